/*
 * Splash screen: it starts init work on a background thread, may adopt a profile passed by the app
 * that launched it, and drives a countdown through SplashCountdownHandler. The static helpers let
 * other classes read and decrement the countdown, reach the skip view and call the private
 * jumpToMain. jumpToMain opens the main tab screen, may start playback, and finishes this screen.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

import unnamed.LaunchInitRunnable;
import unnamed.PrefUtil;
import unnamed.SplashCountdownHandler;
import unnamed.StringUtils2;

/**
 * 启动页：开屏倒计时，可跳过，结束后进入主页
 */
public class LaunchActivity extends BaseActivity implements View.OnClickListener {

	/** 倒计时秒数 */
	private int countdown = 3;

	private TextView skipAdView;

	/**
	 * Created in onCreate and cleared in onDestroy.
	 */
	private SplashCountdownHandler handler;

	/**
	 * 从其它页面回到应用（如播放页是最后一个页面时）
	 */
	public static void startWithRefer(Activity activity, String refer) {
		Intent intent = new Intent(activity, LaunchActivity.class);
		// Only refer is set here, so the recommend-install extras read by this screen stay unset
		// for this start.
		intent.putExtra("refer", refer);
		activity.startActivity(intent);
	}

	public static void jumpToMain(LaunchActivity activity) {
		activity.jumpToMain();
	}

	public static TextView getSkipAdView(LaunchActivity activity) {
		return activity.skipAdView;
	}

	public static int getCountdown(LaunchActivity activity) {
		return activity.countdown;
	}

	public static void decrementCountdown(LaunchActivity activity) {
		// No lower bound is applied; callers decide when the count has run out.
		activity.countdown--;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_launch);
		skipAdView = (TextView) findViewById(R.id.tv_skip_ad);
		skipAdView.setOnClickListener(this);
		// Runs off the main thread so the startup work does not hold up the splash UI.
		new Thread(new LaunchInitRunnable(this)).start();
		// 由推荐安装的应用启动时，沿用它的用户身份
		String profile = getIntent().getStringExtra("app_force_recomm_profile");
		// The stored profile is replaced only when the flag is set and the profile is non-empty.
		if (getIntent().getBooleanExtra("app_force_recomm", false) && StringUtils2.isNotEmpty(profile)) {
			PrefUtil.setAppProfile(profile);
		}
		handler = new SplashCountdownHandler(this);
		// Starts the countdown; SplashCountdownHandler interprets message codes 2 and 1.
		handler.sendEmptyMessage(2);
	}

	@Override
	public String getPageName() {
		return "plaunch";
	}

	@Override
	public void onClick(View v) {
		if (v == skipAdView) {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown messages so none are handled after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 进入主页；由推荐安装的应用带着视频启动时，接着播放该视频
	 */
	private void jumpToMain() {
		// Guards against running twice, for example when both the skip click and the countdown
		// lead here; the first call has already called finish.
		if (isFinishing()) {
			return;
		}
		MainTabActivity.start(this);
		String wid = getIntent().getStringExtra("app_force_recomm_wid");
		// Playback opens on top of the main screen started just before it.
		if (getIntent().getBooleanExtra("app_force_recomm", false) && StringUtils2.isNotEmpty(wid)) {
			PlayActivity.startPlayByIds(this, wid, getIntent().getStringExtra("app_force_recomm_pid"), getIntent().getStringExtra("refer"));
		}
		// Closes the splash so back navigation does not return to it.
		finish();
	}
}
