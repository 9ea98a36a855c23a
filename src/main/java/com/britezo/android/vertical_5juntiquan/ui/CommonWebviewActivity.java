/*
 * Shows a Message's URL in the shared web view layout, titled with the message title, and closes
 * at once when the extra or its URL is missing. openMessage is the entry point that packs the
 * message under the key onCreate reads.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.britezo.android.vertical_5juntiquan.R;
import com.waqu.android.framework.store.model.Message;

import unnamed.StringUtils2;

public class CommonWebviewActivity extends BaseWebviewActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before titleBar is touched, because BaseActivity.setContentView assigns
		// it.
		setContentView(R.layout.layer_common_webview);

		Message message = (Message) getIntent().getSerializableExtra("extra_message");
		if(message != null && !StringUtils2.isEmpty(message.url)) {
			titleBar.setNaviViewHide();
			titleBar.titleView.setText(message.title);
			
			forwardButton = (ImageView) findViewById(R.id.forward);
			backwardButton = (ImageView) findViewById(R.id.backward);
			refreshButton = (ImageView) findViewById(R.id.refresh);
			webView = (WebView) findViewById(R.id.common_webview);
			progressBar = (ProgressBar) findViewById(R.id.progress_bar);
			
			forwardButton.setOnClickListener(this);
			backwardButton.setOnClickListener(this);
			refreshButton.setOnClickListener(this);
			
			loadPage(message.url);
		} else {
			// Unlike ActionWebviewActivity, a missing message just closes the screen, with no
			// fallback.
			finish();
		}
	}

	public static void openMessage(Context context, Message message) {
		Intent intent = new Intent(context, CommonWebviewActivity.class);
		// The extra key must stay equal to the one read in onCreate.
		intent.putExtra("extra_message", message);
		context.startActivity(intent);
	}

	@Override
	public String getPageName() {
		return "pcwv";
	}
}
