package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.LoadErrorListener;

/**
 * 列表加载状态视图：加载中、无数据、无网络、加载完成（隐藏）、加载出错
 */
public class LoadStatusView extends LinearLayout implements View.OnClickListener {

	public static final int STATUS_LOADING = 0;
	public static final int STATUS_NO_DATA = 1;
	public static final int STATUS_NO_NET = 2;
	public static final int STATUS_LOADED = 3;
	public static final int STATUS_ERROR = 4;

	/**
	 * Read by callers to tell whether a load is in progress.
	 */
	public int status = STATUS_LOADING;

	private ProgressBar progressBar;
	private TextView tipView;
	private Button actionButton;
	private LoadErrorListener loadErrorListener;

	public LoadStatusView(Context context) {
		super(context);
		initView();
	}

	public LoadStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// Clickable so touches on it do not reach the views beneath.
		setClickable(true);
		progressBar = new ProgressBar(getContext());
		tipView = new TextView(getContext());
		tipView.setGravity(Gravity.CENTER);
		actionButton = new Button(getContext());
		actionButton.setOnClickListener(this);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(actionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// A new view starts in the loading state.
		setStatus(STATUS_LOADING, null);
	}

	public void setLoadErrorListener(LoadErrorListener listener) {
		loadErrorListener = listener;
	}

	/**
	 * @param status 0 加载中，1 无数据，2 无网络，3 加载完成，4 加载出错
	 * @param refer  所在页面
	 */
	public void setStatus(int status, String refer) {
		this.status = status;
		// Only LOADED hides the whole view. Every other status keeps it visible.
		setVisibility(status == STATUS_LOADED ? GONE : VISIBLE);
		progressBar.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
		tipView.setVisibility(status == STATUS_LOADING ? GONE : VISIBLE);
		actionButton.setVisibility(status == STATUS_LOADING ? GONE : VISIBLE);
		// LOADING and LOADED leave the earlier text in place.
		if (status == STATUS_NO_DATA) {
			setLoadStatusTv("暂无内容", "刷新");
		} else if (status == STATUS_NO_NET) {
			setLoadStatusTv("网络不给力，请检查网络设置", "重试");
		} else if (status == STATUS_ERROR) {
			setLoadStatusTv("加载失败", "重试");
		}
	}

	/**
	 * 设置提示文字和按钮文字
	 */
	public void setLoadStatusTv(String tip, String buttonText) {
		tipView.setText(tip);
		actionButton.setText(buttonText);
	}

	@Override
	public void onClick(View v) {
		// Without a listener, the button does nothing.
		if (loadErrorListener == null) {
			return;
		}
		// NO_DATA goes to onNoDataRetry. No network, error and any other status go to
		// onErrorRetry.
		if (status == STATUS_NO_DATA) {
			loadErrorListener.onNoDataRetry();
		} else {
			loadErrorListener.onErrorRetry();
		}
	}
}
