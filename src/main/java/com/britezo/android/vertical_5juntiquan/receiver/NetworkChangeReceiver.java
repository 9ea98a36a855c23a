/*
 * Reports every received broadcast to NetworkStateTracker. On a connectivity change, it restarts
 * the push binding request when a connection exists and a stored retry flag is set.
 */
package com.britezo.android.vertical_5juntiquan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import unnamed.ErrorLogger;
import unnamed.NetworkStateTracker;
import unnamed.NetworkUtils;
import unnamed.PrefUtil;
import unnamed.PushBindRequest;

/**
 * 网络状态变化监听广播
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		ErrorLogger.log("---------------NetworkChangeReceiver.action: " + action);
		NetworkStateTracker.onNetworkChanged(context);

		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			retryBindOnNetwork(context);
		}
	}

	private void retryBindOnNetwork(Context context) {
		// bind_error_retry defaults to false, so nothing is restarted unless true has been stored.
		if(NetworkUtils.isNetworkConnected(context) && PrefUtil.getPrefBoolean("bind_error_retry", false)) {
			new PushBindRequest().start();
		}
	}
}
