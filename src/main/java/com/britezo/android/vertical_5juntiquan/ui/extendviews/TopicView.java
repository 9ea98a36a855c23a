/*
 * Shows one topic as a row: round icon, name, a like button and a line with either the like count
 * or the last update time. setTopic stores the topic and binds name, icon and like state, while
 * refresh reads only the like state again from TopicDao. Clicks on the row and on the button go to
 * listeners that get this view, and refer, sourceRefer, sourcePos and the feedback listener are
 * stored here and exposed through static getters.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.Topic;

import unnamed.DateFormatter;
import unnamed.DaoProvider;
import unnamed.CollectionUtils;
import unnamed.ImageLoader;
import unnamed.OnTopicLikedFeedbackListener;
import unnamed.TopicLikeClickListener;
import unnamed.TopicOpenClickListener;

/**
 * 话题视图
 */
public class TopicView extends LinearLayout {

	public Topic topic;

	public CircularImage topicImage;
	public TextView nameView;
	public TextView likeCountView;
	public TextView likeButton;

	private OnTopicLikedFeedbackListener feedbackListener;
	private String refer;
	private String sourceRefer;
	private int sourcePos;

	private boolean hideLikeButton;

	public TopicView(Context context, boolean hideLikeButton) {
		super(context);
		// Set before initView so the button's first visibility follows it; the attribute
		// constructor leaves it false, so the button shows.
		this.hideLikeButton = hideLikeButton;
		initView();
	}

	public TopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void setOnTopicLikedFeedbackRecomTopics(OnTopicLikedFeedbackListener listener) {
		feedbackListener = listener;
	}

	public static OnTopicLikedFeedbackListener getFeedbackListener(TopicView view) {
		return view.feedbackListener;
	}

	public static String getSourceRefer(TopicView view) {
		return view.sourceRefer;
	}

	public static int getSourcePos(TopicView view) {
		return view.sourcePos;
	}

	public static String getRefer(TopicView view) {
		return view.refer;
	}

	public void setSourcePos(int pos) {
		sourcePos = pos;
	}

	public void setSourceRefer(String reffer) {
		this.sourceRefer = reffer;
	}

	public void setRefer(String reffer) {
		this.refer = reffer;
	}

	public static int updateSourcePos(TopicView view, int sourcePos) {
		view.sourcePos = sourcePos;
		return view.sourcePos;
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.include_topic_view, this);

		topicImage = (CircularImage) findViewById(R.id.img_topic);
		nameView = (TextView) findViewById(R.id.tv_topic_name);
		likeCountView = (TextView) findViewById(R.id.tv_like);
		likeButton = (TextView) findViewById(R.id.tv_like_btn);
		// Visibility is fixed here from the flag; later changes go through setHideLikeButton.
		likeButton.setVisibility(hideLikeButton ? View.GONE : View.VISIBLE);

		setOnClickListener(new TopicOpenClickListener(this));
		likeButton.setOnClickListener(new TopicLikeClickListener(this));
	}

	public void setTopic(Topic topic) {
		this.topic = topic;
		// A null topic is stored but nothing is rebound, so the old name and icon stay on screen
		// and refresh does nothing.
		if (this.topic != null) {
			bindTopic();
		}
	}

	public void setHideLikeButton(boolean hide) {
		hideLikeButton = hide;
		likeButton.setVisibility(hideLikeButton ? View.GONE : View.VISIBLE);
	}

	private void bindTopic() {
		nameView.setText(topic.name);

		// The icon address is built from the topic cid, with topic_default passed as the default
		// image.
		ImageLoader.displayWithOptions(String.format("http://img.waqu.com/topics/icon/%s.jpg", topic.cid), topicImage, R.drawable.topic_default);

		updateLikeState();
	}

	public void refresh() {
		if (topic != null) {
			updateLikeState();
		}
	}

	private void updateLikeState() {
		// Queried from TopicDao on every call, so the view follows like changes made elsewhere.
		// Liked shows the formatted lastUpdate plus "updated"; not liked shows the formatted
		// likeCount plus "people like".
		boolean hasLiked = DaoProvider.getDao(TopicDao.class).isLiked(topic.cid);
		String likeCount = hasLiked ? (DateFormatter.formatTime(String.valueOf(topic.lastUpdate)) + "更新") : (CollectionUtils
				.formatCount(topic.likeCount) + "人喜欢");
		likeCountView.setText(likeCount);
		likeButton.setText(hasLiked ? R.string.app_btn_liked : R.string.app_btn_like);
		likeButton.setBackgroundResource(hasLiked ? R.drawable.bg_attention_btn_sel : R.drawable.bg_attention_btn);
	}

}
