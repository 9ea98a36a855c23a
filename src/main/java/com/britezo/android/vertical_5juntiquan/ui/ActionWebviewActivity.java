/*
 * Opens the action page carried by a PushMessageContent extra in the shared web view layout and
 * records a clv event with its action id and type. When the extra or its URL is missing, it falls
 * back to LaunchActivity. Its finish() also opens LaunchActivity when this is the last remaining
 * activity.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.britezo.android.vertical_5juntiquan.content.PushMessageContent;

import unnamed.EventManager;
import unnamed.PageTracker;
import unnamed.StringUtils2;

public class ActionWebviewActivity extends BaseWebviewActivity {

	private String actionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before any titleBar use, because BaseActivity.setContentView is what
		// assigns titleBar.
		setContentView(R.layout.layer_common_webview);

		PushMessageContent pmc = (PushMessageContent) getIntent().getSerializableExtra("notification_extra_msg");
		if(pmc != null && !StringUtils2.isEmpty(pmc.actionUrl)) {
			titleBar.setNaviViewHide();
			titleBar.titleView.setText(pmc.title);

			forwardButton = (ImageView) findViewById(R.id.forward);
			backwardButton = (ImageView) findViewById(R.id.backward);
			refreshButton = (ImageView) findViewById(R.id.refresh);
			webView = (WebView) findViewById(R.id.common_webview);
			progressBar = (ProgressBar) findViewById(R.id.progress_bar);

			forwardButton.setOnClickListener(this);
			backwardButton.setOnClickListener(this);
			refreshButton.setOnClickListener(this);

			// actionId is set only on this path, and finish() depends on it.
			actionId = pmc.actionId;

			loadPage(pmc.actionUrl);
			PageTracker.trackPage(this);

			EventManager.getInstance().recordEvent("clv", new String[]{"v:" + actionId, "type:" + pmc.type});
		} else {
			// actionId stays null here, so the finish() override does not start LaunchActivity a
			// second time.
			LaunchActivity.startWithRefer(activity, getPageName());
			finish();
		}
	}

	@Override
	public void finish() {
		// The count still includes this activity, since BaseActivity removes it only in onDestroy,
		// so 1 means it is the only one left.
		if(StringUtils2.isNotEmpty(actionId) && WaquApplication.getInstance().getActivityCount() == 1) {
			LaunchActivity.startWithRefer(activity, getPageName());
		}
		super.finish();
	}

	@Override
	public String getPageName() {
		return "pawv";
	}
}
