/*
 * Lazily created singleton that checks free space and discards cached zerom videos. delete removes
 * the video's cache, broadcasts ACTION_LOCAL_REDUCE with the video as an extra and returns its
 * recorded fileSize.
 */
package unnamed;

import android.content.Intent;

import com.waqu.android.framework.Application;
import com.waqu.android.framework.store.model.ZeromVideo;

/**
 * 缓存清理器
 */
public class ZeromVideoDeleter {

	public static final String DISK_COUNT_KEY = "zerom_disk_count";

	/**
	 * 30 MB; available space must be strictly greater than this to count as enough.
	 */
	private static final int MIN_FREE_SPACE = 30 * 1024 * 1024;

	private ZeromVideoDeleter() {

	}

	private static ZeromVideoDeleter instance;

	public static synchronized ZeromVideoDeleter getInstance() {
		if (instance == null) {
			instance = new ZeromVideoDeleter();
		}
		return instance;
	}

	/**
	 * 空间是否足够
	 */
	public boolean hasEnoughSpace() {
		if (CacheStorage.getAvailableRootSpace() > MIN_FREE_SPACE) {
			return true;
		}
		return false;
	}

	/**
	 * 清理下载的非保留缓存
	 */
	public long delete(ZeromVideo v) {
		ErrorLogger.log("-----------deleted: " + v.wid);
		CacheStorage.discardVideo(v.wid);
		Intent intent = new Intent(VideoDownloadManager.ACTION_LOCAL_REDUCE);
		intent.putExtra("waqu_extra_video", v);
		Application.getInstance().sendBroadcast(intent);
		return v.fileSize;
	}
}
