/*
 * Gson model of a topic list with extra data, plus static factories that build the fixed,
 * non-server entries shown in topic bars.
 */
package com.britezo.android.vertical_5juntiquan.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Topic;

import java.util.List;
import java.util.Map;

import unnamed.BaseResponse;

/**
 * 专题列表
 */
public class TopicContent extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	public List<Topic> topics;

	/** 儿童专题的 cid */
	@Expose
	public List<String> children;

	/** 已转为趣单的专题：专题 cid -> 趣单 */
	@Expose
	public Map<String, List<PlayList>> tranPlaylists;

	/**
	 * 筛选栏上的固定项："1" 全部，"2" 关注，"3" 热门，"4" 更多
	 */
	public static Topic getTopicByType(String type) {
		// Each call builds a new Topic whose cid is the type, so fixed entries are matched by cid;
		// KeptBaseActivity, for example, maps cid "1" back to showing everything.
		Topic topic = new Topic();
		topic.cid = type;
		if ("1".equals(type)) {
			topic.name = "全部";
		} else if ("2".equals(type)) {
			topic.name = "关注";
		} else if ("3".equals(type)) {
			topic.name = "热门";
		} else if ("4".equals(type)) {
			topic.name = "更多";
		}
		return topic;
	}

	/**
	 * 推荐页专题栏上的固定项："2" 推荐，"4" 热门
	 */
	public static Topic getRecommendTopicByType(String type) {
		// Uses a different table: "4" is named hot here instead of more, and "1" or "3" get no
		// name.
		Topic topic = new Topic();
		topic.cid = type;
		if ("2".equals(type)) {
			topic.name = "推荐";
		} else if ("4".equals(type)) {
			topic.name = "热门";
		}
		return topic;
	}
}
