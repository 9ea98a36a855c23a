/*
 * Gson model for a playlist page that can carry followed, hot and related playlists with topics.
 * It has two separate text cursors: last_pos for the main list and hot_last_pos for the hot list.
 */
package com.britezo.android.vertical_5juntiquan.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Topic;

import java.util.List;

import unnamed.BaseResponse;

/**
 * 趣单列表：关注的趣单与热门趣单，或相关趣单
 */
public class KeptPlaylistContent extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	public List<PlayList> playlists;

	/**
	 * Paged by hot_last_pos, not by last_pos.
	 */
	@Expose
	public List<PlayList> hotQudans;

	@Expose
	public List<PlayList> relatedQudans;

	@Expose
	public List<Topic> topics;

	/** 下一页的起始位置，"-1" 表示没有更多 */
	@Expose
	public String last_pos;

	/** 热门趣单下一页的起始位置，"-1" 表示没有更多 */
	@Expose
	public String hot_last_pos;
}
