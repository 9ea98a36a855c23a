/*
 * Button handler for the launch-position icon dialog. It syncs likes, dismisses, launches the app
 * for the topic video, exports watch history, finishes the activity if it is still running, then
 * logs an event with iswaqu:1.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.waqu.android.framework.store.model.Video;

class VideoLaunchClickListener implements DialogInterface.OnClickListener {
	
	final ForceInstallManager manager;
	final Activity activity;
	final Video topicVideo;
	final String taskId;

	VideoLaunchClickListener(ForceInstallManager manager, Activity activity, Video topicVideo, String taskId) {
		this.manager = manager;
		this.activity = activity;
		this.topicVideo = topicVideo;
		this.taskId = taskId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.syncQudanLikes();
		dialog.dismiss();
		ForceInstallHelper.launchRecommendApp(activity, topicVideo);
		RecommHistoryExporter.getInstance().exportHistoryVideos();
		if (activity != null && !activity.isFinishing()) activity.finish();

		// This event has no type entry because this listener is given no vid.
		EventManager.getInstance().recordEvent("frin", new String[]{
				"refer:" + taskId,
				"iswaqu:1"
		});
	}
}
