/*
 * Callable that DownloadFutureTask wraps, one per video. It skips videos already cached, resolves
 * a play URL for the preferred resolution and downloads it with MultiThreadDownloader. It tries
 * further resolved URLs only while the failure came before a file size was known. Each exit after
 * the cache check goes through reportDownloadEnd. cancel stops the current downloader and sets a
 * volatile flag that the retry loop checks.
 */
package unnamed;

import android.text.TextUtils;

import com.waqu.android.framework.Application;
import com.waqu.android.framework.parser.VideoResolu;
import com.waqu.android.framework.store.dao.KeepVideoDao;
import com.waqu.android.framework.store.dao.ZeromVideoDao;
import com.waqu.android.framework.store.model.DownloadableVideo;
import com.waqu.android.framework.store.model.KeepVideo;
import com.waqu.android.framework.store.model.ZeromVideo;

import java.util.concurrent.Callable;

/**
 * 下载任务
 */
class VideoDownloadTask implements Callable<Boolean> {

	final VideoDownloadManager manager;
	private DownloadableVideo video;
	private VideoResolu resolu;
	private volatile boolean cancelled;
	private Downloader downloader;
	/**
	 * Network type when the task was created, compared again in cancel.
	 */
	private int networkType = -1;

	public VideoDownloadTask(VideoDownloadManager manager, DownloadableVideo video) {
		this.manager = manager;
		this.video = video;
		this.networkType = NetworkUtils.getNetworkType();
	}

	public void cancel() {
		if (downloader != null) {
			downloader.cancel();
		}
		// A KeepVideo gets status 2 only if some network is up and its type matches the one at
		// creation; otherwise it gets 0. Other videos get 2 only on Wi-Fi.
		if (video instanceof KeepVideo) {
			if ((NetworkUtils.isWifiConnected() || NetworkUtils.isMobileConnected()) && networkType == NetworkUtils.getNetworkType()) {
				video.downloadStatus = 2;
			} else {
				video.downloadStatus = 0;
			}
		} else {
			if (NetworkUtils.isWifiConnected()) {
				video.downloadStatus = 2;
			} else {
				video.downloadStatus = 0;
			}
		}
		cancelled = true;
	}

	@Override
	public Boolean call() {
		return download();
	}

	public Boolean download() {
		// A video already cached returns true without a status notification or an end report.
		if (CacheStorage.isDownloaded(video.wid)) {
			return true;
		}
		// Any video that isn't a ZeromVideo must be a KeepVideo, or the cast throws.
		if (video instanceof ZeromVideo) {
			video.sequenceId = System.currentTimeMillis();
		} else {
			video.sequenceId = ((KeepVideo) video).seqEvent;
		}
		manager.notifyStatus(video, 0, -1, -1);
		// The resolution preference defaults to normal when unset.
		String resoluType = PrefUtil.getPrefString("flag_download_resolu", "normal");

		if (video instanceof KeepVideo) {
			EventManager.getInstance().recordEvent("dvs", "wid:" + video.wid, "ctag:" + video.ctag,
					"seq:" + video.sequenceId, "ru:" + resoluType, "dt:" + manager.getVideoType(video),
					"d:" + video.duration * 1000l);
		}

		// With no network, the end is reported with code 0 before any URL is resolved.
		if (!NetworkUtils.isNetworkConnected(Application.getInstance())) {
			video.downloadStatus = 0;
			manager.reportDownloadEnd(false, video, resolu, 0);
			return false;
		}

		if (video instanceof KeepVideo) {
			EventManager.getInstance().recordEvent("dstep", "wid:" + video.wid, "seq:" + video.sequenceId,
					"ctag:" + video.ctag, "step:1", "dt:" + manager.getVideoType(video));
		}

		resolu = new VideoResolu(video.wid, resoluType);
		manager.videoUrlAuther.parse(video, resolu, false);
		if (resolu.playUrl == null || TextUtils.isEmpty(resolu.playUrl.url)) {
			video.downloadStatus = 0;
			manager.reportDownloadEnd(false, video, resolu, 1);
			return false;
		}
		ErrorLogger.log("----wid: " + video.wid);
		video.fileSize = 0;
		while (true) {
			if (downloadPlayUrl()) {
				manager.reportDownloadEnd(true, video, resolu, 2);
				return true;
			}
			if (cancelled) {
				manager.reportDownloadEnd(false, video, resolu, 2);
				return false;
			}
			// After a MultiThreadDownloader attempt, retryable is true only if no file size was
			// obtained, so the next index is parsed. A failure after sizing ends the task.
			if (resolu.retryable) {
				resolu.index++;
				manager.videoUrlAuther.parseByType(video, resolu, false);
			}
			if (!resolu.retryable || resolu.playUrl == null || TextUtils.isEmpty(resolu.playUrl.url)) {
				manager.reportDownloadEnd(false, video, resolu, 1);
				return false;
			}
		}
	}

	private boolean downloadPlayUrl() {
		// 更新状态和时间
		video.downloadStatus = 1;
		video.setUpdateTime(System.currentTimeMillis());
		// 保存到数据库
		if (video instanceof KeepVideo) {
			DaoProvider.getDao(KeepVideoDao.class).saveOrUpdate((KeepVideo) video);
		} else if (video instanceof ZeromVideo) {
			DaoProvider.getDao(ZeromVideoDao.class).update((ZeromVideo) video);
		}

		boolean downloadSuccess = false;
		// Play URLs of type 8 are not downloaded and count as a failed attempt. Each attempt
		// builds a new downloader and keeps it in the field, so cancel reaches the one in
		// progress.
		if (resolu.playUrl != null && resolu.playUrl.type != 8) {
			downloader = new MultiThreadDownloader(video, resolu);
			downloadSuccess = downloader.download(resolu.playUrl.url);
		}
		return downloadSuccess;
	}
}
