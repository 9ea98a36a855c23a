/*
 * Playlist data as received through Gson, with counts, flags and its videos. Its only behavior is
 * getTopic, which looks up the owning topic in the local topic table by cid.
 */
package com.waqu.android.framework.store.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.dao.TopicDao;

import java.io.Serializable;
import java.util.List;

import unnamed.DaoProvider;

/**
 * 趣单（type 为 2 时是榜单）
 */
public class PlayList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    public String id;

    @Expose
    public String name;

    @Expose
    public String ctag;

    /** 所属专题 cid */
    @Expose
    public String cid;

    @Expose
    public String image;

    @Expose
    public int type;

    @Expose
    public int favCount;

    @Expose
    public int total;

    /** 最近更新时间 */
    @Expose
    public long update;

    @Expose
    public long dailyLastUpdate;

    @Expose
    public int updateVideoCount;

    @Expose
    public int update_count;

    @Expose
    public boolean updateSign;

    @Expose
    public boolean hot;

    @Expose
    public boolean liked;

    @Expose
    public boolean isPinned;

    @Expose
    public boolean makeQudan;

    @Expose
    public String lastVideoWid;

    @Expose
    public List<Video> videos;

    /**
     * 趣单所属专题，本地专题表中没有时返回 null
     */
    public Topic getTopic() {
        // A null or empty cid returns before any DAO call; otherwise the result of load is
        // returned as is, which is null when no row matches.
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        // Unlike Video.getTopic, cid is used whole here, so a comma-separated value would be
        // looked up as one key.
        return DaoProvider.getDao(TopicDao.class).load(cid);
    }
}
