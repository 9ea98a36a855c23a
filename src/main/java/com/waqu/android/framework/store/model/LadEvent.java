/*
 * Ad exposure record; the four-argument constructor fills hash, adid, refer and rseq, and the
 * rest, including isSend, keep their defaults, with 0 meaning not sent.
 */
package com.waqu.android.framework.store.model;

/**
 * 广告曝光事件
 */
public class LadEvent {

    public Long id;

    /** 曝光对象的标识（卡片 hash 或时间） */
    public String hash;

    public String adid;

    public String refer;

    public long rseq;

    public int position;

    public String type;

    public String title;

    public String otherinfo;

    /** 0 未发送，1 已发送 */
    public int isSend;

    public LadEvent() {
    }

    public LadEvent(String hash, String adid, String refer, long rseq) {
        this.hash = hash;
        this.adid = adid;
        this.refer = refer;
        this.rseq = rseq;
    }
}
