/*
 * Shows a "did you mean" row of suggested keywords: a black title followed by up to three red,
 * underlined, clickable labels in one container inflated from a layout. setRecommonKeys rebuilds
 * that container on each call. Each label's click listener gets this view and the label, and the
 * selection listener set here is reached through getListener.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.OnKeywordSelectedListener;
import unnamed.RecommendKeyClickListener;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;

/**
 * 搜索推荐关键词展示
 */
public class SearchRecommonKeyView extends LinearLayout {

	private LinearLayout keyContainer;

	private OnKeywordSelectedListener listener;

	public SearchRecommonKeyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SearchRecommonKeyView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layer_search_recommon_key, this);
		keyContainer = (LinearLayout) findViewById(R.id.layout_key_content);
	}

	public void setRecommonKeys(List<String> keys) {
		// Null or empty input returns early, so the previous labels and visibility stay as they
		// were.
		if (CollectionUtils.isEmpty(keys)) {
			return;
		}
		setVisibility(View.VISIBLE);
		// Clearing first keeps repeated calls from stacking labels.
		keyContainer.removeAllViews();
		keyContainer.addView(createTitleView());
		for (int i = 0; i < keys.size(); i++) {
			// Only indices 0, 1 and 2 are shown; e.g. five keys give three labels.
			if (i > 2) {
				break;
			}
			View keyView = createKeyView(keys.get(i));
			keyContainer.addView(keyView);
		}
	}

	private TextView createTitleView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, ScreenUtils.dip2px(getContext(), 10), 0);
		TextView titleView = new TextView(getContext());
		titleView.setTextSize(18);
		titleView.setSingleLine();
		titleView.setTextColor(getContext().getResources().getColor(R.color.black));
		titleView.setLayoutParams(lp);
		// Title text means "Is what you are looking for:".
		titleView.setText("您要找的是不是:");
		return titleView;
	}

	private TextView createKeyView(String text) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, ScreenUtils.dip2px(getContext(), 10), 0);
		TextView keyView = new TextView(getContext());
		keyView.setTextSize(18);
		keyView.setTextColor(getContext().getResources().getColor(R.color.red_normal));
		// A 200dp width cap on a single line keeps a long keyword from taking the whole row.
		keyView.setMaxWidth(ScreenUtils.dip2px(getContext(), 200));
		keyView.setSingleLine();
		keyView.setLayoutParams(lp);
		// Adds the underline flag to the existing paint flags instead of replacing them.
		keyView.getPaint().setFlags(keyView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// An empty key still gets a clickable label, just with no text.
		if (StringUtils2.isNotEmpty(text)) {
			keyView.setText(text);
		}
		keyView.setOnClickListener(new RecommendKeyClickListener(this, keyView));
		return keyView;
	}

	public static OnKeywordSelectedListener getListener(SearchRecommonKeyView view) {
		return view.listener;
	}

	public void setOnRecommonKeyClickListener(OnKeywordSelectedListener listener) {
		this.listener = listener;
	}

}
