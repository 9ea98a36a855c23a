/*
 * OK handler for the launch confirm dialog at non-launch positions. It syncs likes, dismisses,
 * launches the app for the topic video, exports watch history and logs an event with iswaqu:1.
 * Unlike VideoLaunchClickListener, it leaves the activity open.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.waqu.android.framework.store.model.Video;

class LaunchConfirmClickListener implements DialogInterface.OnClickListener {
	
	final ForceInstallManager manager;
	final Activity activity;
	final Video topicVideo;
	final String taskId;
	final String vid;

	LaunchConfirmClickListener(ForceInstallManager manager, Activity activity, Video topicVideo, String taskId, String vid) {
		this.manager = manager;
		this.activity = activity;
		this.topicVideo = topicVideo;
		this.taskId = taskId;
		this.vid = vid;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.syncQudanLikes();
		dialog.dismiss();
		ForceInstallHelper.launchRecommendApp(activity, topicVideo);
		RecommHistoryExporter.getInstance().exportHistoryVideos();
		
		EventManager.getInstance().recordEvent("frin", new String[]{
				"refer:" + taskId,
				"type:" + vid,
				"iswaqu:1"
		});
	}
}
