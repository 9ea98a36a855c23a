/*
 * Web view screen for a goods ad detail; start passes the Message to CommonWebviewActivity under
 * the extra_message key.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.app.Activity;
import android.content.Intent;

import com.waqu.android.framework.store.model.Message;

/**
 * 淘宝商品广告的详情网页
 */
public class TaoBaoDetailWebViewActivity extends CommonWebviewActivity {

	public static void start(Activity activity, Message message) {
		Intent intent = new Intent(activity, TaoBaoDetailWebViewActivity.class);
		intent.putExtra("extra_message", message);
		activity.startActivity(intent);
	}
}
