/*
 * FutureTask for a VideoDownloadTask whose cancel first stops that task's downloader and then does
 * the normal FutureTask cancel. The constructor casts the callable, so it must be a
 * VideoDownloadTask.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class DownloadFutureTask extends FutureTask<Boolean> {

	final VideoDownloadManager manager;
	private VideoDownloadTask task;

	public DownloadFutureTask(VideoDownloadManager manager, Callable<Boolean> callable) {
		super(callable);
		this.manager = manager;
		task = (VideoDownloadTask) callable;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		if (task != null) {
			task.cancel();
		}
		return super.cancel(mayInterruptIfRunning);
	}
}
