package com.waqu.android.framework.store.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 播放/下载地址
 */
public class PlayUrl implements Serializable {

    /**
     * Fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    public String url;

    /** 地址类型，8 表示不可下载 */
    @Expose
    public int type;
}
