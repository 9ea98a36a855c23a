/*
 * Started service that runs one video download at a time. onStartCommand reads the video, checks
 * the subclass's canDownload and hands the job to the shared VideoDownloadManager with a Handler
 * on this service. Messages drive a per-video ongoing notification. A receiver for the local add
 * and reduce actions calls refresh to stop the service, and onDestroy unregisters it and clears
 * the manager's handler.
 */
package com.waqu.android.framework.download.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.britezo.android.vertical_5juntiquan.R;
import com.waqu.android.framework.store.model.DownloadableVideo;

import unnamed.DownloadReceiver;
import unnamed.ReceiverMarker;
import unnamed.VideoDownloadManager;

/**
 * 下载服务：把 Intent 中的视频（extra_download）交给 VideoDownloadManager 下载，一次一个；
 * 本地视频增减（下载结束）时由 DownloadReceiver 调 refresh 结束服务
 */
public abstract class AbstractDownloadService extends Service implements Handler.Callback {

	private DownloadReceiver receiver;
	private boolean downloading;
	private NotificationManager notificationManager;
	private Notification notification;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new DownloadReceiver(this, new ReceiverMarker());
		IntentFilter filter = new IntentFilter(VideoDownloadManager.ACTION_LOCAL_ADD);
		filter.addAction(VideoDownloadManager.ACTION_LOCAL_REDUCE);
		registerReceiver(receiver, filter);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// While a download runs, further start requests are ignored, so their videos are dropped
		// rather than queued.
		if (downloading) {
			return START_NOT_STICKY;
		}
		DownloadableVideo video = intent == null ? null : (DownloadableVideo) intent.getSerializableExtra("extra_download");
		// 没有网络或存储不足时不下载
		if (video == null || !canDownload()) {
			stopSelf();
			return START_NOT_STICKY;
		}
		downloading = true;
		// The handler is created in onStartCommand, which runs on the main thread, so download
		// messages arrive there.
		VideoDownloadManager.getInstance().setHandler(new Handler(this));
		VideoDownloadManager.getInstance().download(video);
		return START_NOT_STICKY;
	}

	/**
	 * 网络与存储是否允许下载
	 */
	protected abstract boolean canDownload();

	/**
	 * 本地视频有增减：这次下载已结束，停止服务
	 */
	public void refresh() {
		stopSelf();
	}

	/**
	 * 下载状态：0 开始，1 进度（arg1 已下载 KB，arg2 总共 KB），2 完成，3 失败或停止
	 */
	@Override
	public boolean handleMessage(Message msg) {
		DownloadableVideo video = (DownloadableVideo) msg.obj;
		// The notification id comes from the wid hash, so the start, progress and end messages for
		// one video update the same entry.
		int id = video.wid.hashCode();
		switch (msg.what) {
			case 0:
				notification = new Notification(R.drawable.app_icon, getString(R.string.app_download_notice), System.currentTimeMillis());
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notification.contentView = new RemoteViews(getPackageName(), R.layout.include_notification_download);
				notification.contentView.setTextViewText(R.id.notification_text, video.title);
				notificationManager.notify(id, notification);
				break;
			case 1:
				if (notification != null) {
					// The maximum is arg2 and the current value is arg1; for example, 2048 of
					// 10240 KB shows a fifth full. Progress that arrives before a start message is
					// skipped because no notification exists yet.
					notification.contentView.setProgressBar(R.id.notification_pro, msg.arg2, msg.arg1, false);
					notificationManager.notify(id, notification);
				}
				break;
			// Any other code, such as completion, failure or stop, removes the notification.
			default:
				notificationManager.cancel(id);
				break;
		}
		return true;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		VideoDownloadManager.getInstance().setHandler(null);
		super.onDestroy();
	}
}
