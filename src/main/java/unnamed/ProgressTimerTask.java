/*
 * Timer task that reports a downloader's byte progress against the video's file size on each tick.
 * Once the downloader is cancelled, it cancels itself.
 */
package unnamed;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

	final Downloader downloader;

	ProgressTimerTask(Downloader downloader){
		this.downloader = downloader;
	}

	@Override
	public void run() {
		if (downloader.cancelled) {
			cancel();
		} else {
			// 只上报进度
			VideoDownloadManager.getInstance().notifyStatus(downloader.video, 1, downloader.downloadedSize,
					downloader.video.fileSize);
		}
	}
}
