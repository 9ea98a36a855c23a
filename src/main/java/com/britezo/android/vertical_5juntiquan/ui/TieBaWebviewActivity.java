/*
 * Web view screen for sharing; startShare passes the Message to CommonWebviewActivity under the
 * same extra_message key.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.app.Activity;
import android.content.Intent;

import com.waqu.android.framework.store.model.Message;

/**
 * 分享到百度贴吧的网页
 */
public class TieBaWebviewActivity extends CommonWebviewActivity {

	public static void startShare(Activity activity, Message message) {
		Intent intent = new Intent(activity, TieBaWebviewActivity.class);
		intent.putExtra("extra_message", message);
		activity.startActivity(intent);
	}
}
