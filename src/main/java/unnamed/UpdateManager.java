/*
 * Handles app self-update. checkUpdate parses a JSON reply into an UpdateInfo and returns it only
 * when its version code is above the running app's. showDownloadNotification posts a progress
 * notification whose tap opens an install intent for the APK, while downloadApk fetches the file.
 * The parsed info is kept in a field of the single shared instance, so checkUpdate must have run
 * on parseable JSON before a download starts.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.RemoteViews;

import com.waqu.android.framework.Application;

import java.io.File;

import org.json.JSONObject;

/**
 * 版本更新管理类
 */
public class UpdateManager {
	/**
	 * Set by every parse, including replies that turn out not to be newer, and reset to null when
	 * parsing fails; downloadApk and showDownloadNotification read it.
	 */
	private UpdateInfo updateInfo;
	private static UpdateManager instance;

	/**
	 * Package-visible statics that keep the last posted notification and its manager after the
	 * posting method returns.
	 */
	static Notification notification;
	static NotificationManager notificationManager;

	private UpdateManager() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances, which would each
	 * hold their own update info.
	 */
	public synchronized static UpdateManager getInstance() {
		if(instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	/**
	 * Returns null both for unparseable input and for a version that is not newer, so callers
	 * cannot tell the two cases apart from the result.
	 */
	public UpdateInfo checkUpdate(String result) {
		UpdateInfo update = parseUpdateInfo(result);
		if (update == null) {
			return null;
		}
		//判断版本是否更新
		if(isNewerVersion(Application.getInstance().getVersionCode(),update.version)){
			return update;
		}
		return null;
	}

	/**
	 * 解析到更新信息
	 */
	private UpdateInfo parseUpdateInfo(String json) {
		// 解析json
		updateInfo = new UpdateInfo();
		try {
			// Expects an object with a soft member holding url, version, min_version, description
			// and must-update; a missing key or a wrong type throws inside the try.
			JSONObject jsonObject = new JSONObject(json);
			JSONObject soft = jsonObject.getJSONObject("soft");

			updateInfo.appName = AppConfig.APP_NAME;
			updateInfo.apkName = AppConfig.APK_NAME;
			updateInfo.url = soft.getString("url");

			updateInfo.version = soft.getInt("version");
			updateInfo.minVersion = soft.getInt("min_version");
			updateInfo.description = soft.getString("description");
			updateInfo.mustUpdate = soft.getBoolean("must-update");
		} catch (Exception e) {
			// Any failure leaves the field null, which is what makes downloadApk stop early.
			updateInfo = null;
			ErrorLogger.log(e);
		}
		return updateInfo;
	}

	/**
	 * 比较前端版本与服务器中版本 分别用code比较，如果前端版本小于服务器中则更新.
	 */
	private boolean isNewerVersion(int localVersion,int remoteVersion) {
		ErrorLogger.log("local version: " + localVersion + " ~~~~~~~~~~~ remote version: " + remoteVersion);
		// Strictly lower means newer: local 12 against remote 13 gives true, while 13 against 13
		// gives false and no update.
		return localVersion < remoteVersion;
	}

	/**
	 * 弹出下载通知.
	 */
	public void showDownloadNotification(final Context context,final int layout,final int nid,
			final int textViewId,final int rid,final int rimg,final String progressText,final String finishedText,
			String ticker, int icon, final Class<?> activityClass) {
			notification = new Notification(icon, ticker,
					System.currentTimeMillis());
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The path is the app files directory plus APK_NAME, an underscore, the version and
			// .apk. For version 13 the name ends in _13.apk, the same name that downloadApk passes
			// to FileDownloader.
			String targetFileStr = Application.getInstance().getFilesDir().getAbsolutePath()
					+ File.separator + AppConfig.APK_NAME + "_" + updateInfo.version + ".apk";
			Intent intent = createInstallIntent(targetFileStr);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
			// replaces its extras. With FLAG_AUTO_CANCEL set above, tapping the notification
			// dismisses it and launches the install intent.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			notification.contentView = new RemoteViews(context.getPackageName(), layout);
			// The progress bar starts at 0 of a maximum of 100 and is not indeterminate.
			notification.contentView.setProgressBar(nid, 100, 0, false);
			notification.contentView.setImageViewResource(rid, rimg);
			notificationManager.notify(nid, notification);
			// The handler receives the notification id, text view id, both texts and the install
			// intent, and is then passed through downloadApk to FileDownloader.
			Handler handler = new DownloadCallback(this,nid,textViewId,finishedText,intent,progressText);
			this.downloadApk(handler);
	}

	public void downloadApk(final Handler handler) {
		// Returns without downloading, logging instead, when the last parse failed or none has
		// run.
		if (updateInfo == null) {
			ErrorLogger.log("the partner's apk not find");
			return;
		}
		FileDownloader fileDownloader = new FileDownloader(Application.getInstance());
		fileDownloader.download(updateInfo.url,AppConfig.APK_NAME + "_" + updateInfo.version + ".apk",handler);
	}

	public Intent createInstallIntent(String targetFile) {
		File file = new File(targetFile);
        Intent intent = new Intent();
        // NEW_TASK is required to start an activity from a non-activity context. ACTION_VIEW on a
        // file URI with the type from CacheStorage lets the system choose the handler for the APK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = CacheStorage.getMimeType(file);
        intent.setDataAndType(Uri.fromFile(file), type);
        return intent;
	}
}
