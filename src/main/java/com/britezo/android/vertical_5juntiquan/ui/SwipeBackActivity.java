/*
 * Activity base that finishes itself when a touch starting near the left edge drags far enough to
 * the right. The check runs in dispatchTouchEvent, before child views see the event.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.view.MotionEvent;

/**
 * 可从屏幕左边缘向右滑动关闭的界面
 */
public abstract class SwipeBackActivity extends BaseActivity {

	private boolean swipeBackEnabled = true;
	private boolean tracking;
	private float downX;
	private float downY;

	public void setSwipeBackEnabled(boolean enabled) {
		swipeBackEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (swipeBackEnabled) {
			float density = getResources().getDisplayMetrics().density;
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// Only a touch starting within 20 dp of the left edge is tracked; at density 2
				// that means x below 40 px.
				tracking = downX < 20 * density;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				// Needs a rightward drag of more than a third of the window width, more horizontal
				// than vertical; on a 1080 px window dx must exceed 360.
				if (tracking && dx > getWindow().getDecorView().getWidth() / 3
						&& Math.abs(ev.getY() - downY) < dx) {
					tracking = false;
					finish();
					return true;
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
