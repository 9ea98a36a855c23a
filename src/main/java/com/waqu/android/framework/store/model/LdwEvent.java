/*
 * Video exposure record; the constructor sets wid, cid, ctag, hash and refer, and leaves rseq at
 * 0, all three boolean flags false and isSend at 0 until they are set directly.
 */
package com.waqu.android.framework.store.model;

/**
 * 视频曝光事件
 */
public class LdwEvent {

    public Long id;

    public String wid;

    public String cid;

    public String ctag;

    /** 曝光对象的 hash */
    public int hash;

    public String refer;

    public int position;

    public String query;

    public String referCid;

    public String referWid;

    public long rseq;

    public boolean offlineable;

    public boolean keepable;

    public boolean autoOffline;

    /** 0 未发送，1 已发送 */
    public int isSend;

    public LdwEvent() {
    }

    public LdwEvent(String wid, String cid, String ctag, int hash, String refer) {
        this.wid = wid;
        this.cid = cid;
        this.ctag = ctag;
        this.hash = hash;
        this.refer = refer;
    }
}
