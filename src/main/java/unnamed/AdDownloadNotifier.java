/*
 * Downloads an ad's APK in the background and shows its progress as a notification. The
 * constructor derives a notification id from the ad's app field. startDownload builds the
 * notification, gives a FileDownloader2 a NotificationProgressListener bound to this object, and
 * records the id in the shared downloadingApps map. The listener reads the notification, manager
 * and id fields back from this object, and startDownload sets all of them before the download
 * thread is started.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.britezo.android.vertical_5juntiquan.R;
import com.waqu.android.framework.Application;
import com.waqu.android.framework.store.model.Ad;

/**
 * 下载广告的代理,使用notification 进行代理
 */
public class AdDownloadNotifier {
    private Context context;
    NotificationManager notificationManager;
    Notification notification;
    int notificationId;
    Ad ad;
    private FileDownloader2 downloader;
    private NotificationProgressListener listener;

    /** 当前正在下载中的应用 */
    static SparseArray<String> downloadingApps = new SparseArray<String>();

    public AdDownloadNotifier(Context context, Ad ad) {
        this.context = context;
        this.ad = ad;
        if (this.ad != null) {
            // The id is a non-negative value taken from the app's hash, so two notifiers for the
            // same app share one id and the second finds it in downloadingApps; with a null ad it
            // stays 0.
            this.notificationId = Math.abs(this.ad.app.hashCode());
        }
    }

    public void startDownload() {
        // Guards against duplicate downloads: it proceeds only when no entry exists for this id.
        // The listener removes the entry on completion or error, so the app can be downloaded
        // again.
        if (StringUtils2.isEmpty(downloadingApps.get(notificationId)) && ad != null) {
            downloader = new FileDownloader2();
            listener = new NotificationProgressListener(this);
            notificationManager = (NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            notification = createNotification();
            notificationManager.notify(notificationId, notification);
            // For example, app "com.example.game" is saved as "com.example.game_prom.apk" under
            // the cached app directory.
            String apkName = ad.app + "_prom.apk";
            downloader.start(ad.apkUrl, CacheStorage.getAppPath(), apkName, listener);
            downloadingApps.put(notificationId, ad.app);
            CollectionUtils.showToast(context, ad.appName + "已开始下载", Toast.LENGTH_SHORT);
        }
    }

    private Notification createNotification() {
        Notification notification = new Notification(R.drawable.app_icon, context.getResources().getString(R.string.app_download_notice), System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.contentView = createRemoteViews();
        notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
        return notification;
    }

    private RemoteViews createRemoteViews() {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.include_notification_download);
        contentView.setTextViewText(R.id.notification_text, ad == null ? "" : ad.appName);
        return contentView;
    }
}
