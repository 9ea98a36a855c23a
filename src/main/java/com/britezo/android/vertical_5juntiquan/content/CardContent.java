/*
 * Gson model of one page of a card feed: a list of Card entries, a text paging cursor and a list
 * of topics. Each Card's ct field selects its layout. The payload fields a card fills (a video,
 * playlists, topics, search entries or one of two ad shapes) depend on that style.
 */
package com.britezo.android.vertical_5juntiquan.content;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import java.io.Serializable;
import java.util.List;

import unnamed.BaseResponse;

/**
 * 卡片流（推荐首页、专题主页、搜索结果）
 */
public class CardContent extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	public List<Card> cards;

	/** 下一页的起始位置，"-1" 表示没有更多 */
	@Expose
	public String last_pos;

	@Expose
	public List<Topic> topics;

	/**
	 * 一张卡片，ct 决定卡片的样式
	 */
	public static class Card implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Kept as raw text; this class never checks its value.
		 */
		@Expose
		public String ct;

		@Expose
		public String title;

		/** 关注更新的日期，空表示今天 */
		@Expose
		public String date;

		/** 广告样式：0 单图，其他多图 */
		@Expose
		public int ad_type;

		@Expose
		public Video video;

		@Expose
		public PlayList playlist;

		@Expose
		public List<PlayList> playlists;

		/**
		 * A list of videos, separate from the single video field above.
		 */
		@Expose
		public List<Video> kVideos;

		@Expose
		public Topic topic;

		@Expose
		public List<Topic> topics;

		/** 搜索结果中的趣单 */
		@Expose
		public List<PlAlbumCard> infos;

		/** 淘宝商品广告 */
		@Expose
		public CardAd ad;

		@Expose
		public Advert advert;

		/**
		 * 卡片中要显示的专题
		 */
		public List<Topic> getCardTopicsByTc(List<Topic> topics) {
			// Returns the argument list itself and does not read the card's own topics field.
			return topics;
		}
	}

	/**
	 * Wraps one playlist so that each search-result entry maps to an object.
	 */
	public static class PlAlbumCard implements Serializable {

		private static final long serialVersionUID = 1L;

		@Expose
		public PlayList playList;
	}

	/**
	 * 淘宝商品广告
	 */
	public static class CardAd implements Serializable {

		private static final long serialVersionUID = 1L;

		@Expose
		public String adid;

		@Expose
		public String title;

		/** 折扣价 */
		@Expose
		public float zkPrice;

		/** 原价 */
		@Expose
		public float reservePrice;

		/**
		 * The ad_type of the enclosing Card picks single-image or multi-image display for this
		 * list.
		 */
		@Expose
		public List<String> images;

		@Expose
		public String url;
	}

	/**
	 * A second ad shape that holds only an image.
	 */
	public static class Advert implements Serializable {

		private static final long serialVersionUID = 1L;

		@Expose
		public String img;
	}
}
