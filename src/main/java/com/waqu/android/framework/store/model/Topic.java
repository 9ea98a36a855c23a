/*
 * Serializable topic record. Equality and hashing use cid alone, so two Topic objects with the
 * same cid match in sets and maps whatever their counts or liked flag.
 */
package com.waqu.android.framework.store.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 专题（频道），同一 cid 即同一专题
 */
public class Topic implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    public String cid;

    @Expose
    public String name;

    /** 相关专题权重 "cid:分值" */
    @Expose
    public String cf;

    /** 最近更新时间 */
    @Expose
    public long lastUpdate;

    @Expose
    public int likeCount;

    @Expose
    public int qudanCount;

    /** 用户是否喜欢（关注）了该专题，只存在本地 */
    public boolean liked;

    public Topic() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Topic)) {
            return false;
        }
        // Two topics with a null cid count as equal, which matches hashCode returning 0 for a null
        // cid.
        return cid == null ? ((Topic) o).cid == null : cid.equals(((Topic) o).cid);
    }

    @Override
    public int hashCode() {
        return cid == null ? 0 : cid.hashCode();
    }
}
