package com.waqu.android.framework.store.model;

import com.google.gson.annotations.Expose;

/**
 * 零流量预缓存的视频
 */
public class ZeromVideo extends DownloadableVideo {

    /**
     * createDay is compared by exact string equality in ZeromVideoDao day queries.
     */
    private static final long serialVersionUID = 1L;

    /** 所属批次的日期 */
    @Expose
    public String createDay;
}
