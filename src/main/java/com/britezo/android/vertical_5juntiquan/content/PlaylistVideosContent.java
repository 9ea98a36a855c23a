/*
 * Playlist video page: on top of the inherited video list it adds the playlist, its topics, the
 * last watched video id and int paging positions. Because these positions are ints, the -1 end
 * marker is compared as a number here, not as text.
 */
package com.britezo.android.vertical_5juntiquan.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Topic;

import java.util.List;

/**
 * 趣单的视频
 */
public class PlaylistVideosContent extends AbstractPlayCardContent {

	private static final long serialVersionUID = 1L;

	@Expose
	public PlayList playlist;

	@Expose
	public List<Topic> topics;

	/** 上次看到的视频 */
	@Expose
	public String last_watch_wid;

	/** 本页第一个视频的位置 */
	@Expose
	public int start_pos;

	/** 下一页的起始位置，-1 表示没有更多 */
	@Expose
	public int last_pos;
}
