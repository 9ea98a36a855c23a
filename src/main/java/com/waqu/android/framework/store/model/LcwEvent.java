/*
 * Card exposure record built from type, hash, refer and rseq; the remaining fields keep their
 * defaults, so isSend starts at 0, unsent.
 */
package com.waqu.android.framework.store.model;

/**
 * 卡片（芯片）曝光事件
 */
public class LcwEvent {

    public Long id;

    /** 卡片类型 */
    public String ct;

    /** 曝光对象的 hash */
    public int hash;

    public String refer;

    public long rseq;

    public int position;

    public String otherinfo;

    /** 0 未发送，1 已发送 */
    public int isSend;

    public LcwEvent() {
    }

    public LcwEvent(String ct, int hash, String refer, long rseq) {
        this.ct = ct;
        this.hash = hash;
        this.refer = refer;
        this.rseq = rseq;
    }
}
