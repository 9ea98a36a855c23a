/*
 * Shared base for Gson-mapped responses that carry a video list, a load type and a flag for
 * jumping to the video that is playing.
 */
package com.britezo.android.vertical_5juntiquan.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.model.Video;

import java.util.List;

import unnamed.BaseResponse;

/**
 * 播放页头部的视频列表
 */
public abstract class AbstractPlayCardContent extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/** 1 首次加载，2 向前加载，3 向后加载 */
	@Expose
	public int loadType;

	/** 是否定位到正在播放的视频 */
	@Expose
	public boolean needLocate;

	@Expose
	public List<Video> videos;
}
