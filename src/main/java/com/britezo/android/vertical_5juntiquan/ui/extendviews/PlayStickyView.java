/*
 * Vertical strip that stacks a title line over a VideoDescActionBar; setVideo fills both from one
 * Video, and refresh passes straight through to the action bar.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.waqu.android.framework.store.model.Video;

/**
 * 播放页相关视频列表顶上的视频信息：标题和分享、收藏按钮
 */
public class PlayStickyView extends LinearLayout {

	private TextView titleView;
	private VideoDescActionBar actionBar;

	public PlayStickyView(Context context) {
		super(context);
		// Vertical so the title sits above the action bar, each filling the width and wrapping its
		// height.
		setOrientation(VERTICAL);
		titleView = new TextView(context);
		actionBar = new VideoDescActionBar(context);
		actionBar.setVideoDesc();
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(actionBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setVideo(Video video) {
		titleView.setText(video.title);
		actionBar.setCurVideo(video);
	}

	public void refresh() {
		actionBar.refresh();
	}
}
