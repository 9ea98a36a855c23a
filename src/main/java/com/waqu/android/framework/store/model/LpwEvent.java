/*
 * One exposure record for a topic; the four-argument constructor sets cid, hash, refer and rseq,
 * leaving id null and isSend at 0, meaning unsent.
 */
package com.waqu.android.framework.store.model;

/**
 * 专题曝光事件
 */
public class LpwEvent {

    public Long id;

    public String cid;

    /** 曝光对象的 hash */
    public int hash;

    public String refer;

    public long rseq;

    /** 0 未发送，1 已发送 */
    public int isSend;

    public LpwEvent() {
    }

    public LpwEvent(String cid, int hash, String refer, long rseq) {
        this.cid = cid;
        this.hash = hash;
        this.refer = refer;
        this.rseq = rseq;
    }
}
