/*
 * Gson model of server-side settings: card sizes, feature switches and timing values. All fields
 * are primitives, so a field missing from the response reads as 0 or false.
 */
package com.britezo.android.vertical_5juntiquan.content;

import com.google.gson.annotations.Expose;

import unnamed.BaseResponse;

/**
 * 服务端配置
 */
public class ServiceConfigContent extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/** 趣单卡片的趣单数 */
	@Expose
	public int card_mplaylist_size;

	@Expose
	public int card_zvideo_size;

	@Expose
	public int card_mvideo_size;

	/** 专题卡片的专题数 */
	@Expose
	public int card_htopic_size;

	@Expose
	public boolean ad_enable;

	@Expose
	public int play_index_timeout;

	/** 拉取通知的间隔（小时） */
	@Expose
	public int pull_hour;

	@Expose
	public boolean ignore_search;
}
