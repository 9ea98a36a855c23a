/*
 * DownloadableVideo subclass adding a keep-download flag and a sequence number, both exposed to
 * Gson.
 */
package com.waqu.android.framework.store.model;

import com.google.gson.annotations.Expose;

/**
 * 用户保存（离线下载）的视频
 */
public class KeepVideo extends DownloadableVideo {

    private static final long serialVersionUID = 1L;

    /** 2 表示用户主动下载 */
    @Expose
    public int keepDownload;

    /** 保存时的序列号 */
    @Expose
    public long seqEvent;
}
