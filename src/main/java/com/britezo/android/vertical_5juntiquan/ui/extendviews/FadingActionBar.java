package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

/**
 * 详情页顶部的标题栏，背景随列表滑动渐显；右边三个操作按钮
 */
public class FadingActionBar extends LinearLayout {

	public TextView titleView;
	public ImageButton firstActionButton;
	public ImageButton secondActionButton;
	public TextView thirdActionButton;

	public FadingActionBar(Context context) {
		super(context);
		initView();
	}

	public FadingActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		// Children align right and are centred vertically.
		setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		titleView = new TextView(getContext());
		titleView.setSingleLine();
		thirdActionButton = new TextView(getContext());
		// The ids let callers find the buttons with findViewById.
		thirdActionButton.setId(R.id.imgbtn_third_action);
		thirdActionButton.setGravity(Gravity.CENTER);
		firstActionButton = new ImageButton(getContext());
		firstActionButton.setId(R.id.imgbtn_fisrt_action);
		firstActionButton.setBackgroundColor(Color.TRANSPARENT);
		secondActionButton = new ImageButton(getContext());
		secondActionButton.setId(R.id.imgbtn_second_action);
		secondActionButton.setBackgroundColor(Color.TRANSPARENT);
		// A zero width with weight 1 lets the title take the leftover space. In add order, the
		// third button sits left of the first and second.
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
		addView(thirdActionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(firstActionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(secondActionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The bar starts in the transparent style, with a white title.
		setTitleStyle(true);
	}

	/**
	 * @param transparent 背景透明时标题用白字，不透明时用黑字
	 */
	public void setTitleStyle(boolean transparent) {
		titleView.setTextColor(transparent ? Color.WHITE : Color.BLACK);
	}
}
