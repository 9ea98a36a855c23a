package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.waqu.android.framework.Application;

/**
 * 更新包下载的回调：刷新通知栏的进度，下载完成后打开安装界面
 */
class DownloadCallback extends Handler {

	final UpdateManager owner;
	private final int nid;
	private final int whatFlag;
	private final String text2;
	private final Intent installIntent;
	private final String text1;

	/**
	 * @param nid 通知id，也是通知里进度条的id
	 * @param whatFlag 通知里文字的id
	 * @param text2 下载完成时的文字
	 * @param installIntent 安装的Intent
	 * @param text1 下载中的文字，后接百分比
	 */
	DownloadCallback(UpdateManager owner, int nid, int whatFlag, String text2, Intent installIntent, String text1) {
		this.owner = owner;
		this.nid = nid;
		this.whatFlag = whatFlag;
		this.text2 = text2;
		this.installIntent = installIntent;
		this.text1 = text1;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case FileDownloader.STATE_PROGRESS:
			UpdateManager.notification.contentView.setProgressBar(nid, 100, msg.arg1, false);
			UpdateManager.notification.contentView.setTextViewText(whatFlag, text1 + msg.arg1 + "%");
			UpdateManager.notificationManager.notify(nid, UpdateManager.notification);
			break;
		case FileDownloader.STATE_SUCCESS:
			UpdateManager.notification.contentView.setProgressBar(nid, 100, 100, false);
			UpdateManager.notification.contentView.setTextViewText(whatFlag, text2);
			UpdateManager.notificationManager.notify(nid, UpdateManager.notification);
			UpdateManager.notificationManager.cancel(nid);
			Application.getInstance().startActivity(installIntent);
			break;
		case FileDownloader.STATE_FAILED:
			UpdateManager.notificationManager.cancel(nid);
			break;
		}
	}
}
