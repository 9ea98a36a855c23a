/*
 * Gson model of followed updates: cards that reuse CardContent.Card, their topics, and a text
 * sequence cursor.
 */
package com.britezo.android.vertical_5juntiquan.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.model.Topic;

import java.util.List;

import unnamed.BaseResponse;

/**
 * 关注的更新
 */
public class UserAttentionContent extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	public List<CardContent.Card> data;

	@Expose
	public List<Topic> topics;

	/** 下一页的序号，"-1" 表示没有更多 */
	@Expose
	public String lastSeq;
}
