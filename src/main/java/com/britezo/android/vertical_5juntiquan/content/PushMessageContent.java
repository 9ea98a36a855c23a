/*
 * Gson model of a pushed notification: a type, display text, video references (an id and a full
 * Video), and action fields.
 */
package com.britezo.android.vertical_5juntiquan.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.model.Video;

import unnamed.BaseResponse;

/**
 * 通知消息：视频通知或网页通知
 */
public class PushMessageContent extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw type text; this class defines no known values for it.
	 */
	@Expose
	public String type;

	@Expose
	public String title;

	@Expose
	public String desc;

	@Expose
	public String wid;

	@Expose
	public String ctag;

	@Expose
	public String refer;

	@Expose
	public Video notifyVideo;

	@Expose
	public String actionId;

	@Expose
	public String actionUrl;
}
