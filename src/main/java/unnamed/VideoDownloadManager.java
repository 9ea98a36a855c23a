/*
 * Runs video downloads one at a time on a single-thread executor that can be replaced, and records
 * how each one ends. download first checks the cache: a video already present has its files moved
 * to the current downloads path if needed and is marked finished at once. Otherwise it submits a
 * DownloadFutureTask wrapping a VideoDownloadTask and remembers it so shutdown can cancel it.
 * reportDownloadEnd logs a "dve" event, saves the new state through the zerom or keep DAO, and
 * notifies the Handler and broadcast receivers. Zerom videos are never sent to the Handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.waqu.android.framework.Application;
import com.waqu.android.framework.parser.VideoResolu;
import com.waqu.android.framework.parser.VideoUrlAuther;
import com.waqu.android.framework.store.dao.KeepVideoDao;
import com.waqu.android.framework.store.dao.ZeromVideoDao;
import com.waqu.android.framework.store.model.DownloadableVideo;
import com.waqu.android.framework.store.model.KeepVideo;
import com.waqu.android.framework.store.model.Video;
import com.waqu.android.framework.store.model.ZeromVideo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoDownloadManager {

	public static final String EXTRA_VIDEO = "waqu_extra_video";
	public static final String EXTRA_RESULT = "extra_result";
	public static final String FLAG_DOWNLOAD_RESOLU = "flag_download_resolu";

	public static final String ACTION_LOCAL_ADD = AppConfig.actionPrefix + "action_change_local_add";
	public static final String ACTION_LOCAL_REDUCE = AppConfig.actionPrefix + "action_change_local_reduce";
	
	public static final int BUFFER_SIZE = 4096;
	public static final int MIN_FILE_SIZE = 100 * 1024;

	private ExecutorService executor;
	private static VideoDownloadManager instance;
	VideoUrlAuther videoUrlAuther = new VideoUrlAuther();
	/**
	 * The last task submitted; shutdown cancels it with interruption allowed.
	 */
	private DownloadFutureTask currentTask;
	/**
	 * Receives status messages for non-zerom videos; null until setHandler is called.
	 */
	private Handler handler;

	private VideoDownloadManager() {
		// With a single thread, submitted downloads run strictly in order.
		executor = Executors.newFixedThreadPool(1);
	}

	public synchronized static VideoDownloadManager getInstance() {
		if (instance == null) {
			instance = new VideoDownloadManager();
		}
		return instance;
	}

	/** Stops the ExecutorService */
	public void shutdown() {
		// Cancels the tracked task, then stops the executor and interrupts its worker; tasks still
		// queued are discarded, and the next download builds a new executor.
		if(currentTask!=null){
			currentTask.cancel(true);
		}
		executor.shutdown();
		executor.shutdownNow();
	}

	/**
	 * 下载视频
	 */
	public void download(DownloadableVideo video) {
		// Fast path: a cached video with both paths known finishes with no network work; otherwise
		// it falls through and is downloaded again.
		if (CacheStorage.isDownloaded(video.wid)) {
            String userPath = CacheStorage.getUserDownloadPath(video.wid);
            String sdCardPath = CacheStorage.getRealDownloadsPath();
			if (!TextUtils.isEmpty(sdCardPath) && !TextUtils.isEmpty(userPath)) {
                // Files found under a different path are moved, without force, into the current
                // downloads directory.
                if (!sdCardPath.equals(userPath)) {
                    moveVideoFile(userPath, sdCardPath, video.wid, false);
                }
                // 3 is also the value reportDownloadEnd stores on success; the size is measured
                // after the move.
                video.downloadStatus = 3;
                video.fileSize = CacheStorage.getSizeWithPrefix(video.wid, sdCardPath);
                if (video instanceof ZeromVideo) {
                    DaoProvider.getDao(ZeromVideoDao.class).update((ZeromVideo)video);
                } else if (video instanceof KeepVideo) {
                    DaoProvider.getDao(KeepVideoDao.class).saveOrUpdate((KeepVideo)video);
                    KeepVideoStorage.saveVideo((KeepVideo) video);
                }
				// The handler gets status 2 with an unknown downloaded size (-1) and the total
				// size.
				notifyStatus(video, 2, -1L, video.fileSize);
				sendChangeBroadcast(video, true);
				return;
			}
		}
		
		// Replaces an executor closed by shutdown, so downloads work again after a stop.
		if(executor.isShutdown()){
			executor = Executors.newFixedThreadPool(1);
		}
		// currentTask is overwritten, so shutdown cancels only the latest submission.
		currentTask = new DownloadFutureTask(this, new VideoDownloadTask(this, video));
		executor.submit(currentTask);
		ImageLoader.loadFile(video.imgUrl, null);
	}

	private void sendChangeBroadcast(Video video, boolean isAdd) {
		// The action is always ACTION_LOCAL_ADD; receivers tell success from failure by the
		// boolean in EXTRA_RESULT.
		Intent localIntent = new Intent(ACTION_LOCAL_ADD);
		localIntent.putExtra(EXTRA_VIDEO, video);
		localIntent.putExtra(EXTRA_RESULT, isAdd);
		localIntent.putExtra("package", Application.getInstance().getPackageName());
		Application.getInstance().sendBroadcast(localIntent);
	}

    /**
     * 移动视频文件
     */
    private void moveVideoFile(String from, String to, String wid, boolean force) {
        CacheStorage.moveFilesWithPrefix(from, to, wid, force);
    }

    /**
     * "z" for zerom, "d" for keep, empty otherwise; sent as the dt field.
     */
    String getVideoType(Video video) {
        if (video instanceof ZeromVideo) {
            return "z";
        } else if (video instanceof KeepVideo) {
            return "d";
        }
        return "";
    }

	/**
	 * In the event, r is 3 on success and otherwise the current downloadStatus, and d is the
	 * duration in milliseconds. finfo is empty on success, "user_stop" when a play URL exists and
	 * the status isn't 4, and "all_fail" otherwise.
	 */
	protected void reportDownloadEnd(boolean result, DownloadableVideo video, VideoResolu videoResolu, int fstep) {
        //record event
        EventManager.getInstance().recordEvent("dve",
                "wid:" + video.wid,
                "ctag:" + video.ctag,
                "seq:" + video.sequenceId,
                "r:" + (result ? 3 : video.downloadStatus),
                "ft:" + videoResolu.resoluType,
                "d:" + video.duration * 1000L,// duration unit ms
                "h:" +  (videoResolu.playUrl == null ? "" : CollectionUtils.getHost(videoResolu.playUrl.url)),
                "dt:" + getVideoType(video),
                "fstep:" + fstep,
                "ru:" + videoResolu.resolu,
                "finfo:" + (result ? "" :
                            (videoResolu.playUrl != null && !TextUtils.isEmpty(videoResolu.playUrl.url) ?
                             (video.downloadStatus != 4 ? "user_stop": "all_fail") : "all_fail")));
        
		ErrorLogger.log("---------download.end "+video.wid+" result: "+result );
		if (result) {
			video.downloadStatus = 3;
			video.setUpdateTime(System.currentTimeMillis());
			if (video instanceof ZeromVideo) {
				DaoProvider.getDao(ZeromVideoDao.class).update((ZeromVideo)video);
				DaoProvider.getDao(ZeromVideoDao.class).refreshDay(((ZeromVideo)video).createDay);
				ImageLoader.loadFile(((ZeromVideo)video).bigImgUrl, null);
			} else if (video instanceof KeepVideo) {
				DaoProvider.getDao(KeepVideoDao.class).saveOrUpdate((KeepVideo)video);
				KeepVideoStorage.saveVideo((KeepVideo) video);
			}
			// With no downloads path, the handler gets status 3 and the return skips the
			// broadcast, although the video was already saved as finished.
			if(TextUtils.isEmpty(CacheStorage.getRealDownloadsPath())){
				notifyStatus(video, 3, -1L, -1L);
				return;
			}else{
				notifyStatus(video, 2, -1L, video.fileSize);
			}
		} else {
			if (video instanceof ZeromVideo) {
				// On a false result the status may already be 3; then tryCount is left alone.
				// Otherwise tryCount rises, and a zerom video is also marked scaned -1.
				if (video.downloadStatus != 3) {
					video.scaned = -1;
					video.tryCount++;
				}
				DaoProvider.getDao(ZeromVideoDao.class).update((ZeromVideo)video);
			} else if (video instanceof KeepVideo) {
				if (video.downloadStatus != 3) {
					video.tryCount++;
				}
				DaoProvider.getDao(KeepVideoDao.class).saveOrUpdate((KeepVideo) video);
			}
			// On failure, status 3 goes to the handler before the broadcast.
			notifyStatus(video, 3, -1L, -1L);
		}
		sendChangeBroadcast(video, result);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void notifyStatus(DownloadableVideo video, int status, long downloadedSize, long totalSize) {
		if(handler != null && !(video instanceof ZeromVideo)){
			// Sizes are sent in units of 1000 bytes, cut to int: a total of 2,500,000 bytes
			// becomes 2500, and -1 becomes 0.
			handler.sendMessage(handler.obtainMessage(status, (int) (downloadedSize / 1000), (int)(totalSize / 1000), video));
		}
	}
}
