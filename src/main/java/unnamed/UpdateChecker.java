package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.R;

/**
 * 检查新版本：有新版本时提示，确认后在通知栏下载安装包并打开安装
 */
public class UpdateChecker extends ApiTask implements DialogInterface.OnClickListener {

	private Activity activity;
	private boolean manual;

	private UpdateChecker(Activity activity, boolean manual) {
		this.activity = activity;
		this.manual = manual;
	}

	/**
	 * @param manual 用户手动检查，已是最新版本时也提示
	 */
	public static void check(Activity activity, boolean manual) {
		// Without a connection no check starts, so even a manual check shows nothing.
		if (NetworkUtils.isNetworkConnected(activity)) {
			new UpdateChecker(activity, manual).start();
		}
	}

	@Override
	protected String generalUrl() {
		return UrlBuilder.build(new RequestParams().getParams(), "https://appupdate.video.example/v4/app/update.json");
	}

	@Override
	protected void onSuccess(Object response) {
		UpdateInfo info = ManagerRegistry.getConfigHelper().checkUpdate((String) response);
		// The request can finish after the user has left the page, and a finishing activity must
		// not get a toast or dialog.
		if (activity.isFinishing()) {
			return;
		}
		// A null result means there is no newer version. Only a manual check tells the user so.
		if (info == null) {
			if (manual) {
				CollectionUtils.showToast(activity, "已是最新版本", Toast.LENGTH_SHORT);
			}
			return;
		}
		// A forced update cannot be cancelled and its second button label is left empty.
		AlertDialogHelper.showConfirmDialog(activity, "发现新版本", info.description, !info.mustUpdate,
				"立即更新", this, info.mustUpdate ? "" : "以后再说", null);
	}

	/**
	 * Only the confirm button carries this listener, so every click here starts the
	 * notification-bar download.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ManagerRegistry.getConfigHelper().showDownloadNotification(activity.getApplicationContext(),
				R.layout.include_notification_download, R.id.notification_pro, R.id.notification_text,
				R.id.notification_icon, R.drawable.app_icon, "正在下载新版本 ", "下载完成",
				activity.getString(R.string.app_download_notice), R.drawable.app_icon, activity.getClass());
	}

	@Override
	protected void onAuthFailure(int statusCode) {
	}

	@Override
	protected void onError(int statusCode, VolleyError error) {
	}
}
