/*
 * Holds the shared state and cancel flag for downloaders, and subclasses implement download.
 * Segment threads add bytes through the synchronized addDownloadedSize. scheduleProgress starts a
 * ProgressTimerTask that first runs after one second and then repeats every second.
 */
package unnamed;

import com.waqu.android.framework.parser.VideoResolu;
import com.waqu.android.framework.store.model.DownloadableVideo;

import java.io.File;
import java.util.Timer;

/**
 * 下载器
 * 
 */
public abstract class Downloader {

	protected DownloadableVideo video;
	protected VideoResolu resolu;
	protected File targetFile;
	protected String url;
	protected long downloadedSize = 0;

	protected boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	protected synchronized void addDownloadedSize(long bytes) {
		this.downloadedSize += bytes;
	}

	protected void scheduleProgress(Timer timer) {
		timer.schedule(new ProgressTimerTask(this), 1000L, 1000L);
	}

	public abstract boolean download(String downloadURL);
}
