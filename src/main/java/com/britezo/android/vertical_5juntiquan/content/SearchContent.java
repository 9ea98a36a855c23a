/*
 * Gson model of a search page: result cards that reuse CardContent.Card, topics for the filter
 * bar, suggested keywords and a text cursor.
 */
package com.britezo.android.vertical_5juntiquan.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.model.Topic;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;

/**
 * 搜索结果
 */
public class SearchContent extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	public List<CardContent.Card> sr;

	@Expose
	public List<Topic> topics;

	/** 无结果时推荐的关键词 */
	@Expose
	public List<String> corrects;

	@Expose
	public String last_pos;

	/**
	 * 专题筛选栏的专题（新列表，调用方会在前面加上"全部"）
	 */
	public List<Topic> getFilterTopicList() {
		// Returns a copy, so when the caller puts the all entry in front the stored topics stay
		// unchanged; null topics give null, not an empty list.
		return topics == null ? null : new ArrayList<Topic>(topics);
	}
}
