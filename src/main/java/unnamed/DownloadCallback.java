package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.waqu.android.framework.Application;

/**
 * 更新包下载的进度：刷新通知栏（进度条 nid，文字 textViewId），下载完成后打开安装
 */
class DownloadCallback extends Handler {

	final UpdateManager manager;
	private int nid;
	private int textViewId;
	private String finishedText;
	private Intent intent;
	private String progressText;

	DownloadCallback(UpdateManager manager, int nid, int textViewId, String finishedText, Intent intent, String progressText) {
		this.manager = manager;
		this.nid = nid;
		this.textViewId = textViewId;
		this.finishedText = finishedText;
		this.intent = intent;
		this.progressText = progressText;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case FileDownloader.STATE_START:
			case FileDownloader.STATE_PROGRESS:
				// arg1 is the percentage out of 100; START and PROGRESS share this update.
				UpdateManager.notification.contentView.setProgressBar(nid, 100, msg.arg1, false);
				UpdateManager.notification.contentView.setTextViewText(textViewId, progressText + msg.arg1 + "%");
				UpdateManager.notificationManager.notify(nid, UpdateManager.notification);
				break;
			case FileDownloader.STATE_SUCCESS:
				UpdateManager.notification.contentView.setProgressBar(nid, 100, 100, false);
				UpdateManager.notification.contentView.setTextViewText(textViewId, finishedText);
				UpdateManager.notificationManager.notify(nid, UpdateManager.notification);
				// Starting from the application context requires the intent to carry
				// FLAG_ACTIVITY_NEW_TASK.
				Application.getInstance().startActivity(intent);
				break;
			case FileDownloader.STATE_FAILED:
				// On failure the notification is removed rather than left at partial progress.
				UpdateManager.notificationManager.cancel(nid);
				break;
			default:
				break;
		}
	}
}
