/*
 * Updates the download notification of an AdDownloadNotifier as FileDownloader2 reports progress,
 * then hands the finished APK to the installer. It reads and writes the owner's notification,
 * manager and id fields directly. On completion or error it clears the owner's entry in the shared
 * downloadingApps map, so the same app can be downloaded again.
 */
package unnamed;

import android.text.TextUtils;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.WaquApplication;

class NotificationProgressListener implements FileDownloadListener {
  final AdDownloadNotifier owner;

  NotificationProgressListener(AdDownloadNotifier owner) {
    this.owner = owner;
  }

  @Override
  public void onStart(String url, String absPath, int fileTotalSize) {
    owner.notification.contentView.setProgressBar(R.id.notification_pro, 100, 0, false);
  }

  @Override
  public void onProgress(int fileTotalSize, int fileReadSize) {
    // Replacing a zero total with 1 avoids division by zero. In the usual case, 250 of 1000 bytes
    // gives 25.
    if (fileTotalSize == 0) {
      fileTotalSize = 1;
    }
    int downloadPercent = (int) ((fileReadSize * 100L) / fileTotalSize);
    owner.notification.contentView.setProgressBar(R.id.notification_pro, 100, downloadPercent, false);
    owner.notificationManager.notify(owner.notificationId, owner.notification);
  }

  @Override
  public void onComplete(String apkFilePath) {
    owner.notification.contentView.setProgressBar(R.id.notification_pro, 100, 100, false);
    owner.notificationManager.notify(owner.notificationId, owner.notification);
    ApkInstaller.installApk(WaquApplication.getInstance(), apkFilePath);
    // The notification is removed right after the installer is opened. An "addls" event is then
    // recorded, but only for ads that carry an id.
    owner.notificationManager.cancel(owner.notificationId);
    AdDownloadNotifier.downloadingApps.remove(owner.notificationId);
    if (!TextUtils.isEmpty(owner.ad.adid)) {
      EventManager.getInstance().recordEvent("addls", new String[]{"adid:" + owner.ad.adid, "pkg:" + owner.ad.app, "seq:" + owner.ad.seq});
    }
  }

  @Override
  public void onError() {
    AdDownloadNotifier.downloadingApps.remove(owner.notificationId);
  }
}
