/*
 * Broadcast receiver that refreshes its download service when a video broadcast arrives. Unless
 * the video is a zerom one and the zerom queue is empty, it also starts the next pending keep
 * download. Broadcasts without a Video extra are ignored. The public constructor takes a
 * ReceiverMarker that it does not use.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.waqu.android.framework.download.services.AbstractDownloadService;
import com.waqu.android.framework.store.model.Video;
import com.waqu.android.framework.store.model.ZeromVideo;

import java.io.Serializable;

public class DownloadReceiver extends BroadcastReceiver {

	final AbstractDownloadService service;

	private DownloadReceiver(AbstractDownloadService service){
		this.service = service;
	}

	public DownloadReceiver(AbstractDownloadService service,ReceiverMarker marker){
		this(service);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ErrorLogger.log("-------onReceive------ " + intent.getStringExtra("package"));
		// Local-add broadcasts are handled only when their package extra names this app.
		if (VideoDownloadManager.ACTION_LOCAL_ADD.equals(intent.getAction())) {
			String packageName = intent.getStringExtra("package");
			if (!context.getPackageName().equals(packageName)) {
				return;
			}
		}
		Serializable extra = intent.getSerializableExtra("waqu_extra_video");
		if (extra == null || !(extra instanceof Video)) {
			return;
		}
		Video video = (Video) extra;
		if (video instanceof ZeromVideo && DownloadManager.getInstance().isZeromQueueEmpty()) {
			service.refresh();
		} else {
			handleVideo(video);
		}
	}

	private void handleVideo(Video video) {
		service.refresh();
		DownloadManager.getInstance().startNextPendingKeep();
	}
}
