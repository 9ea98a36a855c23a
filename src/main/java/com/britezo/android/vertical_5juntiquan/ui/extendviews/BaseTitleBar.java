/*
 * Horizontal title bar built in code: a back text on the left, a single-line centered title that
 * takes the remaining width, and a search group of text and icon on the right. Tapping back
 * finishes the hosting activity, so the bar's context must be an Activity. Screens reach the title
 * and the search views through public fields and can hide the back view.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回，中间标题，右边搜索
 */
public class BaseTitleBar extends LinearLayout implements View.OnClickListener {

	private TextView naviView;
	public TextView titleView;
	/**
	 * The whole right-hand group (search text and icon), public so that screens can hide or reuse
	 * it.
	 */
	public View actionView;
	public TextView searchView;
	public ImageView searchIcon;

	public BaseTitleBar(Context context) {
		super(context);
		initView();
	}

	public BaseTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		naviView = new TextView(getContext());
		naviView.setText("返回");
		naviView.setOnClickListener(this);
		titleView = new TextView(getContext());
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine();
		LinearLayout actionLayout = new LinearLayout(getContext());
		actionLayout.setGravity(Gravity.CENTER_VERTICAL);
		searchView = new TextView(getContext());
		searchView.setText("搜索");
		searchIcon = new ImageView(getContext());
		searchIcon.setImageResource(android.R.drawable.ic_menu_search);
		actionLayout.addView(searchView);
		actionLayout.addView(searchIcon);
		actionView = actionLayout;
		addView(naviView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Zero width with weight 1 gives the title whatever width the back view and action group
		// leave.
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
		addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setNaviViewHide() {
		// GONE frees the back view's space, so the title widens into it.
		naviView.setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		// The cast fails for any context that is not an Activity.
		if (v == naviView) {
			((Activity) getContext()).finish();
		}
	}
}
