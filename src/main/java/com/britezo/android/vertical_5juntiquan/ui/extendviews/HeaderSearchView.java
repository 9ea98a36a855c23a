/*
 * Search-box look-alike for list headers, built in code from a search icon and a hint text. It
 * sets no click listener, so the view that owns it attaches one.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表头部的搜索框样式入口，点击由使用者处理
 */
public class HeaderSearchView extends LinearLayout {

	public HeaderSearchView(Context context) {
		super(context);
		initView();
	}

	public HeaderSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(getContext());
		icon.setImageResource(android.R.drawable.ic_menu_search);
		TextView hint = new TextView(getContext());
		hint.setText("搜索视频、趣单");
		// Icon first, then hint, left to right in the horizontal layout.
		addView(icon);
		addView(hint);
	}
}
