package com.waqu.android.framework.store.model;

import com.google.gson.annotations.Expose;

/**
 * 可下载的视频：下载状态 0 等待/失败，1 下载中，2 暂停，3 完成，4 无效
 */
public class DownloadableVideo extends Video {

    private static final long serialVersionUID = 1L;

    /**
     * Values 0 to 4 as listed above; ZeromVideoDao queries rely on 3 and 4.
     */
    @Expose
    public int downloadStatus;

    /** 文件大小（字节） */
    @Expose
    public long fileSize;

    /** 0 未看过，1 看过，-1 下载失败 */
    @Expose
    public int scaned;

    @Expose
    public int tryCount;
}
