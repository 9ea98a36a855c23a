/*
 * Info bar for a playlist detail list: a topic name area on the left that takes the spare width
 * and a related-playlists label on the right. setPlayList fills in the topic name, and the single
 * listener given to setClickListener serves both areas.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Topic;

/**
 * 趣单详情列表上的信息条：所属话题、相关趣单
 */
public class ListStickyView extends LinearLayout {

	private LinearLayout topicLayout;
	private TextView topicNameView;
	private TextView morePlayListView;

	public ListStickyView(Context context) {
		super(context);
		initView();
	}

	public ListStickyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		topicLayout = new LinearLayout(getContext());
		// The ids let the shared listener tell the topic area from the related label.
		topicLayout.setId(R.id.llayout_topic);
		topicNameView = new TextView(getContext());
		topicLayout.addView(topicNameView);
		morePlayListView = new TextView(getContext());
		morePlayListView.setId(R.id.tv_more_pl);
		morePlayListView.setText("相关趣单");
		addView(topicLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
		addView(morePlayListView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setPlayList(PlayList playList) {
		Topic topic = playList.getTopic();
		// INVISIBLE keeps the area's space, so the right-hand label stays in place when there is
		// no topic.
		topicLayout.setVisibility(topic == null ? View.INVISIBLE : View.VISIBLE);
		// Sets empty text when there is no topic, so an earlier name is not left behind.
		topicNameView.setText(topic == null ? "" : topic.name);
	}

	public void setClickListener(View.OnClickListener listener) {
		topicLayout.setOnClickListener(listener);
		morePlayListView.setOnClickListener(listener);
	}
}
