/*
 * Gson model that holds a list of videos and the topics that go with them, with no paging cursor.
 */
package com.britezo.android.vertical_5juntiquan.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import java.util.List;

import unnamed.BaseResponse;

/**
 * 视频信息
 */
public class KeptVideoContent extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	public List<Video> videos;

	@Expose
	public List<Topic> topics;
}
