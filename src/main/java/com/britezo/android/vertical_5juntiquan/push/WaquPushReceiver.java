/*
 * Routes each incoming broadcast to one PushNotifier picked by its action and hands it the same
 * context and intent.
 */
package com.britezo.android.vertical_5juntiquan.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import unnamed.LocalNoticeNotifier;
import unnamed.NoopPushNotifier;
import unnamed.NetworkUtils;
import unnamed.PullNoticeNotifier;
import unnamed.PushMessageNotifier;
import unnamed.PushNotifier;

/**
 * 统一入口
 */
public class WaquPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PushNotifier pushNotifier = null;
		String action = intent.getAction();
		if(action != null) {
			
			if (action.startsWith("com.igexin.sdk.action")) { // 个推
				pushNotifier = new PushMessageNotifier();
				
			} else if (action.startsWith("com.jpush.sdk.action")) { // 极光推送
				pushNotifier = new NoopPushNotifier();
				
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && !NetworkUtils.isNetworkConnected(context)) {
				pushNotifier = new LocalNoticeNotifier();

			} else if(action.equals("com.waqu.android.vertical.WaquPullReceiver")) {
				pushNotifier = new PullNoticeNotifier();
			}

			// A null or unmatched action does nothing.
			if (pushNotifier != null) {
				pushNotifier.onReceive(context, intent);
			}
		}
	}
}
