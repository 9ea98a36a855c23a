/*
 * Decides which of two download services runs: a keep download the user asked for, or a background
 * zerom download. It also decides when an optional load-queue service starts. A keep start stops a
 * running zerom service first, while a zerom start and stopZeromDownload both back off while the
 * keep service runs. Keep downloads need Wi-Fi or mobile data; zerom downloads and the load queue
 * need Wi-Fi. Each zerom stop pairs VideoDownloadManager.shutdown() with stopService, so the
 * running task is cancelled along with the service. When a video finishes, the next queued keep
 * video starts, and an empty keep queue falls through to the load queue.
 */
package unnamed;

import android.content.Intent;

import com.waqu.android.framework.Application;
import com.waqu.android.framework.download.services.KeepDownloadService;
import com.waqu.android.framework.download.services.ZeromDownloadService;
import com.waqu.android.framework.download.services.ZeromLoadQueueService;
import com.waqu.android.framework.store.dao.KeepVideoDao;
import com.waqu.android.framework.store.dao.ZeromVideoDao;
import com.waqu.android.framework.store.model.KeepVideo;
import com.waqu.android.framework.store.model.Video;
import com.waqu.android.framework.store.model.ZeromVideo;

import java.util.List;

public class DownloadManager {

	/**
	 * Package-private; the shared instance is the one DownloadManagerHolder creates.
	 */
	DownloadManager() {
	}

	public static DownloadManager getInstance() {
		return DownloadManagerHolder.INSTANCE;
	}

	/**
	 * 断点缓存队列是否为空
	 */
	public boolean isZeromQueueEmpty() {
		// The zerom queue counts as empty when the DAO returns no pending videos under today's
		// key.
		return CollectionUtils.isEmpty(DaoProvider.getDao(ZeromVideoDao.class).getPendingVideos(AppSignatureUtils.getTodayKey()));
	}

	/**
	 * 启动保存视频下载
	 */
	public synchronized void startKeepDownload(KeepVideo keepLoadVideo){
		// With no connection at all, the request returns without starting anything and nothing
		// keeps it for later.
		if (NetworkUtils.isWifiConnected() || NetworkUtils.isMobileConnected()) {
			// A keep download that is already running is left alone, and this video is not handed
			// to it.
			if (Application.isServiceRunning(
					Application.getInstance(), KeepDownloadService.class.getName())) {
				return;
			}
			// Zerom work yields to keep work: the shared executor's current task is cancelled
			// before the zerom service is stopped.
			if (Application.isServiceRunning(
					Application.getInstance(), ZeromDownloadService.class.getName())) {
				Intent intent = new Intent(Application.getInstance(),
						ZeromDownloadService.class);
				VideoDownloadManager.getInstance().shutdown();
				Application.getInstance().stopService(intent);
			}
			Intent intent = new Intent(Application.getInstance(),
					KeepDownloadService.class);
			intent.putExtra("extra_download", keepLoadVideo);
			Application.getInstance().startService(intent);
		}
	}

	/**
	 * 启动异步视频下载
	 */
	public synchronized void startZeromDownload(ZeromVideo zeromLoadVideo) {
		// Zerom downloads never start on mobile data; only Wi-Fi lets them through.
		if (!NetworkUtils.isWifiConnected()) {
			return;
		}

		// Returns while a keep download runs, so this path never starts zerom alongside keep.
		if (Application.isServiceRunning(
				Application.getInstance(), KeepDownloadService.class.getName())) {
			return;
		}
		Intent intent = new Intent(Application.getInstance(),
				ZeromDownloadService.class);
		intent.putExtra("extra_download", zeromLoadVideo);
		Application.getInstance().startService(intent);
	}

    /**
     * 用户删除了视频
     */
    public void onVideoDeleted(Video video) {
        // Every deletion stops both services, whichever video was deleted; the argument is not
        // read.
        stopAllDownloads();
    }

	/**
	 * 网络中断
	 */
	public void onNetworkLost() {
		stopAllDownloads();
	}

	/**
	 * 结束了一个视频
	 */
	public void onVideoFinished(Video video) {
		// Stops both services, then restarts from the keep queue, falling back to the load queue
		// if the keep queue is empty.
		stopAllDownloads();
		startNextPendingKeep();
	}

	/**
	 * 检查优先级高的下载队列并启动
	 */
	public void startNextPendingKeep() {
		if (NetworkUtils.isWifiConnected() || NetworkUtils.isMobileConnected()) {
			// Low storage blocks both the keep start and the load-queue fallback.
			if (CacheStorage.isStorageLow()) {
				return;
			}
			// Differs from startNextFinishedKeep only in the false flag passed here.
			List<KeepVideo> videos = DaoProvider.getDao(KeepVideoDao.class).getQueuedVideos(false);
			if (!CollectionUtils.isEmpty(videos)) {
				if (Application.isServiceRunning(
						Application.getInstance(), ZeromDownloadService.class.getName())) {
					Intent intent = new Intent(Application.getInstance(),
							ZeromDownloadService.class);
					VideoDownloadManager.getInstance().shutdown();
					Application.getInstance().stopService(intent);
				}
				// If a keep service is already running, the head of the queue is not passed to it.
				if (!Application.isServiceRunning(
						Application.getInstance(), KeepDownloadService.class.getName())) {
					Intent intent = new Intent(Application.getInstance(), KeepDownloadService.class);
					// Only the head of the queue is sent; the rest follow one at a time when
					// onVideoFinished calls back here.
					intent.putExtra("extra_download", videos.get(0));
					Application.getInstance().startService(intent);
				}
			}else{
				// The fallback passes false, so the load queue starts even while a keep service
				// runs.
				startLoadQueue(false);
			}
		}
	}
	
	/**
	 * 检查优先级高的下载队列并启动
	 */
	public void startNextFinishedKeep() {
		if (NetworkUtils.isWifiConnected() || NetworkUtils.isMobileConnected()) {
			if (CacheStorage.isStorageLow()) {
				return;
			}
			// Same flow as startNextPendingKeep, with true passed to getQueuedVideos.
			List<KeepVideo> videos = DaoProvider.getDao(KeepVideoDao.class).getQueuedVideos(true);
			if (!CollectionUtils.isEmpty(videos)) {
				if (Application.isServiceRunning(
						Application.getInstance(), ZeromDownloadService.class.getName())) {
					Intent intent = new Intent(Application.getInstance(),
							ZeromDownloadService.class);
					VideoDownloadManager.getInstance().shutdown();
					Application.getInstance().stopService(intent);
				}
				if (!Application.isServiceRunning(
						Application.getInstance(), KeepDownloadService.class.getName())) {
					Intent intent = new Intent(Application.getInstance(), KeepDownloadService.class);
					intent.putExtra("extra_download", videos.get(0));
					Application.getInstance().startService(intent);
				}
			}else{
				startLoadQueue(false);
			}
		}
	}
	
	/**
	 * 启动视频预先加载
	 */
	public void startLoadQueue(boolean skipWhileKeepDownloading) {
		if (NetworkUtils.isWifiConnected()) {
			// Only callers that pass true are stopped by a running keep download.
			if (skipWhileKeepDownloading && Application.isServiceRunning(
					Application.getInstance(), KeepDownloadService.class.getName())) {
				return;
			}
			// The load queue is opt-in through a preference that defaults to false.
			if (PrefUtil.getPrefBoolean(ZeromLoadQueueService.KEY_LOAD_QUEUE_ENABLED, false)) {
				try {
					Application.getInstance().startService(new Intent(Application.getInstance(), ZeromLoadQueueService.class));
				} catch (SecurityException e) {
					ErrorLogger.log(e);
				}
			}
		}
	}

	public void stopAllDownloads() {
		// Cancels the executor's current task first, then stops both services, whether or not they
		// are running.
		VideoDownloadManager.getInstance().shutdown();
		Application.getInstance().stopService(new Intent(Application.getInstance(), ZeromDownloadService.class));
		Application.getInstance().stopService(new Intent(Application.getInstance(), KeepDownloadService.class));
	}

    public void stopZeromDownload() {
        // Skipped while a keep download runs, because shutdown() cancels whatever task the shared
        // executor holds.
        if (!Application.isServiceRunning(Application.getInstance(), KeepDownloadService.class.getName())) {
            VideoDownloadManager.getInstance().shutdown();
            Application.getInstance().stopService(new Intent(Application.getInstance(), ZeromDownloadService.class));
        }
    }
}
