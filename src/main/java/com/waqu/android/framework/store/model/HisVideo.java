/*
 * Video subclass for play history that adds position, watch duration and topic ids, plus private
 * URL-list strings reached through getters and setters.
 */
package com.waqu.android.framework.store.model;

import com.google.gson.annotations.Expose;

/**
 * 播放记录，每个 wid 一条
 */
public class HisVideo extends Video {

    private static final long serialVersionUID = 1L;

    /** 上次播放位置（毫秒），-1 表示已播完 */
    @Expose
    public long msec;

    /** 本地观看的最长时长（秒） */
    @Expose
    public long maxWatchDuration;

    /** 导出用的专题 id 列表 */
    @Expose
    public String[] topicids;

    /** 是否看的本地文件 0/1 */
    @Expose
    private int localWatch;

    /** 播放地址（List<PlayUrl> 的 json） */
    @Expose
    private String playUrls;

    /** 下载地址（List<PlayUrl> 的 json） */
    @Expose
    private String downloadUrlStr;

    public HisVideo() {
    }

    /**
     * Copies the listed Video fields one by one; history-only fields keep their defaults, such as
     * msec 0 and localWatch 0, and any Video field not named here stays unset.
     */
    public HisVideo(Video video) {
        wid = video.wid;
        title = video.title;
        imgUrl = video.imgUrl;
        bigImgUrl = video.bigImgUrl;
        ctag = video.ctag;
        cid = video.cid;
        duration = video.duration;
        createTime = video.createTime;
        watchCount = video.watchCount;
        albumId = video.albumId;
        playlist = video.playlist;
        qudan = video.qudan;
        videoSize = video.videoSize;
        sequenceId = video.sequenceId;
    }

    public int getLocalWatch() {
        return localWatch;
    }

    public void setLocalWatch(int localWatch) {
        this.localWatch = localWatch;
    }

    /**
     * Kept as a raw string; this class does no JSON conversion itself.
     */
    public String getPlayUrls() {
        return playUrls;
    }

    public void setPlayUrls(String playUrls) {
        this.playUrls = playUrls;
    }

    public String getDownloadUrlStr() {
        return downloadUrlStr;
    }

    public void setDownloadUrlStr(String downloadUrlStr) {
        this.downloadUrlStr = downloadUrlStr;
    }
}
