/*
 * Exposure record built from plid, hash and refer; other fields are set directly, and isSend marks
 * whether the record has been uploaded.
 */
package com.waqu.android.framework.store.model;

/**
 * 趣单曝光事件
 */
public class LPlwEvent {

    public Long id;

    public String plid;

    /** 曝光对象的 hash */
    public int hash;

    public String refer;

    public int position;

    public String query;

    public String referCid;

    public String referWid;

    /** 更新数 */
    public int syb;

    public String cid;

    public String ctag;

    /** 是否热门 0/1 */
    public int hot;

    /** 首个视频的 wid */
    public String wids;

    public long rseq;

    /** 0 未发送，1 已发送 */
    public int isSend;

    public LPlwEvent() {
    }

    /**
     * Numeric fields stay at 0, so isSend starts as unsent.
     */
    public LPlwEvent(String plid, int hash, String refer) {
        this.plid = plid;
        this.hash = hash;
        this.refer = refer;
    }
}
