/*
 * OK handler for the install prompt. It syncs likes, dismisses the dialog, installs the cached
 * package, exports the topic video and watch history, and logs an event with iswaqu:0.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.waqu.android.framework.store.model.Video;

class InstallConfirmClickListener implements DialogInterface.OnClickListener {
	
	final ForceInstallManager manager;
	final Activity activity;
	final Video topicVideo;
	final String taskId;
	final String vid;
	final boolean installWaquOnCancel;

	InstallConfirmClickListener(ForceInstallManager manager, Activity activity, Video topicVideo, String taskId, String vid,
			boolean installWaquOnCancel) {
		this.manager = manager;
		this.activity = activity;
		this.topicVideo = topicVideo;
		this.taskId = taskId;
		this.vid = vid;
		this.installWaquOnCancel = installWaquOnCancel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.syncQudanLikes();
		dialog.dismiss();
		ForceInstallHelper.installCachedApk(activity);
		RecommHistoryExporter.getInstance().exportLaunchVideo(topicVideo);
		RecommHistoryExporter.getInstance().exportHistoryVideos();
		
		EventManager.getInstance().recordEvent("frin", new String[]{
				"refer:" + taskId,
				"type:" + vid,
				"iswaqu:0"
		});
		// Finishes the host only when the flag is false, which means POS_LAUNCH. The null and
		// isFinishing checks skip a missing or already-closing activity.
		if (!installWaquOnCancel && activity != null && !activity.isFinishing()) activity.finish();
	}
}
