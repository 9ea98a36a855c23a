/*
 * Wraps a single video from a feed card. setCardContent records the card, position and parent.
 * renderVideo then replaces the container's child with a fresh VideoCard view built from the
 * card's video. A video event is logged only when the host is the search result screen.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.SearchResultActivity;
import com.waqu.android.framework.store.model.Topic;

import unnamed.VideoCard;

public class CardCommonSingleVideoView extends AbstractCard<CardContent.Card> {

	public LinearLayout container;
	public CardContent.Card content;
	public ViewGroup parent;
	public int position;

	public CardCommonSingleVideoView(Context context, String refer) {
		super(context, refer);
		initView();
	}

	public CardCommonSingleVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@Override
	public void setCardContent(CardContent.Card content, int position, ViewGroup parent) {
		this.content = content;
		this.position = position;
		this.parent = parent;
		renderVideo();
		trackSearchTopic();
	}

	/**
	 * Nothing is drawn when the card has no video or the inflated layout has no container view.
	 */
	protected void renderVideo() {
		if (content.video != null && container != null) {
			// Clearing first keeps exactly one video view in the container when the same card view
			// is rebound.
			container.removeAllViews();
			VideoCard videoCard = new VideoCard(activity, content.video, position, 0, this.getCardRefer());
			// Whenever a stats helper is set, its header id takes priority over the card's own
			// query.
			videoCard.query = statsHelper == null ? query : statsHelper.getHeaderId();
			videoCard.referWid = referWid;
			videoCard.referCid = referCid;
			container.addView(videoCard.getView());
		}
	}

	protected void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.list_item_common_video, this);
		container = (LinearLayout) findViewById(R.id.ll_context);
	}

	private void trackSearchTopic() {
		// A video without a topic is still logged, with an empty topic id.
		if (content.video != null && activity instanceof SearchResultActivity) {
			Topic topic = content.video.getTopic();
			logVideoEvent(content.video, topic == null ? "" : topic.cid, this.getCardRefer() , position);
		}
	}
}
