/*
 * On disconnect it only calls onNetworkLost and returns. When connected but not on Wi-Fi, it stops
 * the zerom downloads before starting the next pending one.
 */
package unnamed;

import android.content.Context;

/**
 * 网络变化：断网时停止全部下载；连上网时继续排队的下载（不是 Wi-Fi 时停止预缓存）
 */
public class NetworkStateTracker {

	public static void onNetworkChanged(Context context) {
		if (!NetworkUtils.isNetworkConnected(context)) {
			DownloadManager.getInstance().onNetworkLost();
			return;
		}
		if (!NetworkUtils.isWifiConnected()) {
			DownloadManager.getInstance().stopZeromDownload();
		}
		DownloadManager.getInstance().startNextPendingKeep();
	}
}
