package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.waqu.android.framework.Application;

/**
 * 更新包下载的进度：刷新通知栏（进度条 nid，文字 whatFlag），下载完成后打开安装
 */
class DownloadCallback extends Handler {

	final UpdateManager manager;
	private int nid;
	private int whatFlag;
	private String text2;
	private Intent intent;
	private String text1;

	DownloadCallback(UpdateManager manager, int nid, int whatFlag, String text2, Intent intent, String text1) {
		this.manager = manager;
		this.nid = nid;
		this.whatFlag = whatFlag;
		this.text2 = text2;
		this.intent = intent;
		this.text1 = text1;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case FileDownloader.STATE_START:
			case FileDownloader.STATE_PROGRESS:
				UpdateManager.notification.contentView.setProgressBar(nid, 100, msg.arg1, false);
				UpdateManager.notification.contentView.setTextViewText(whatFlag, text1 + msg.arg1 + "%");
				UpdateManager.notificationManager.notify(nid, UpdateManager.notification);
				break;
			case FileDownloader.STATE_SUCCESS:
				UpdateManager.notification.contentView.setProgressBar(nid, 100, 100, false);
				UpdateManager.notification.contentView.setTextViewText(whatFlag, text2);
				UpdateManager.notificationManager.notify(nid, UpdateManager.notification);
				Application.getInstance().startActivity(intent);
				break;
			case FileDownloader.STATE_FAILED:
				UpdateManager.notificationManager.cancel(nid);
				break;
			default:
				break;
		}
	}
}
