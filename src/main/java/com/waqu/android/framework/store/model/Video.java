/*
 * Serializable video record filled from server data through Gson; equality and hashing use wid
 * alone. getTopic resolves the primary topic by taking the part of cid before the first comma and
 * loading it from the local topic table. getPlayList just returns the embedded qudan object; it
 * does not look anything up by the playlist id.
 */
package com.waqu.android.framework.store.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.dao.TopicDao;

import java.io.Serializable;

import unnamed.DaoProvider;

/**
 * 视频：服务端下发的视频信息，同一 wid 即同一视频
 */
public class Video implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    public String wid;

    @Expose
    public String title;

    @Expose
    public String imgUrl;

    @Expose
    public String bigImgUrl;

    @Expose
    public String ctag;

    /** 所属专题 cid，多个用逗号分隔，第一个为主专题 */
    @Expose
    public String cid;

    /** 时长（秒） */
    @Expose
    public int duration;

    @Expose
    public long createTime;

    @Expose
    public int watchCount;

    /** 专辑 id */
    @Expose
    public String albumId;

    /** 趣单 id */
    @Expose
    public String playlist;

    /** 趣单 */
    @Expose
    public PlayList qudan;

    @Expose
    public int flowSeq;

    @Expose
    public boolean isNewlyListed;

    @Expose
    public boolean saved;

    @Expose
    public boolean slow;

    @Expose
    public boolean loop;

    /** 视频尺寸 "宽*高" */
    @Expose
    public String videoSize;

    /** 播放序列号（客户端生成） */
    public long sequenceId;

    /**
     * Kept private behind a getter and setter but still Expose-annotated, so Gson reads and writes
     * it like the public fields.
     */
    @Expose
    private long updateTime;

    public Video() {
    }

    public Video(String wid) {
        this.wid = wid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 视频所属专题（主专题），本地专题表中没有时返回 null
     */
    public Topic getTopic() {
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        // Example: cid "12,34" gives topicId "12", and cid "12" is used as is. A cid that starts
        // with a comma gives an empty key.
        String topicId = cid.contains(",") ? cid.substring(0, cid.indexOf(",")) : cid;
        return DaoProvider.getDao(TopicDao.class).load(topicId);
    }

    /**
     * 视频所在趣单
     */
    public PlayList getPlayList() {
        return qudan;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Video)) {
            return false;
        }
        // A null wid equals only another null wid, consistent with hashCode returning 0 for it.
        return wid == null ? ((Video) o).wid == null : wid.equals(((Video) o).wid);
    }

    @Override
    public int hashCode() {
        return wid == null ? 0 : wid.hashCode();
    }
}
