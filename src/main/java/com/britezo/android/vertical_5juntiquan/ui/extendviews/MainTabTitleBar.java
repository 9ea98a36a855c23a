/*
 * Title bar for a main-screen tab; setUserCenterView hides the navigation and action views
 * inherited from BaseTitleBar, leaving only the title text.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 主界面分页的标题栏
 */
public class MainTabTitleBar extends BaseTitleBar {

	public MainTabTitleBar(Context context) {
		super(context);
	}

	public MainTabTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * “我的”分页：只显示标题
	 */
	public void setUserCenterView() {
		setNaviViewHide();
		actionView.setVisibility(GONE);
		titleView.setText("我的");
	}
}
