/*
 * Base for tab screens, adding a back-press interval check and a refresh hook.
 */
package com.britezo.android.vertical_5juntiquan.ui;

/**
 * Tab下Activity所需的公共逻辑
 */
public abstract class BaseTabActivity extends BaseActivity {

	public long lastBackTime;

	public boolean isTabActivity() {
		return true;
	}

	/**
	 * 判断间隔时间是否大于2s
	 */
	public boolean isIntervalElapsed() {
		// lastBackTime starts at 0, so the first call returns true. A second call within 2000 ms
		// returns false without resetting it.
		if(System.currentTimeMillis() - lastBackTime > 2000L) {
			lastBackTime = System.currentTimeMillis();
			return true;
		}
		return false;
	}

	public abstract void refreshData();

	/**
	 * 返回键：返回false表示本页已处理，主页不再处理
	 */
	public boolean handleBackKey() {
		return true;
	}
}
