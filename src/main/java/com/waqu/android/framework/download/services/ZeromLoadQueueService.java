/*
 * Started service that first frees space by deleting stored entries from the end of the queried
 * list, and stops at once if space stays short. It then stamps today's key as queryParam and
 * starts a DataflowRequest. Static helpers let the response side read that key, insert new videos
 * tagged with it and stop the service.
 */
package com.waqu.android.framework.download.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.waqu.android.framework.store.dao.ZeromVideoDao;
import com.waqu.android.framework.store.model.ZeromVideo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

import unnamed.AppSignatureUtils;
import unnamed.DaoProvider;
import unnamed.DataflowRequest;
import unnamed.DataflowResponse;
import unnamed.KeepVideoStorage;
import unnamed.RequestParams;
import unnamed.ZeromVideoDeleter;

/**
 * 预缓存队列：空间不够时删掉最早的预缓存视频，取当天要预缓存的视频列表（0dataflowList）存起来，
 * 再由 DataflowRequest 启动第一个视频的下载
 */
public class ZeromLoadQueueService extends Service {

	/** 预缓存开关 */
	public static final String KEY_LOAD_QUEUE_ENABLED = "flag_load_queue_enabled";

	/** 这次取到的视频所属的批次（当天） */
	private String queryParam;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!freeSpace()) {
			stopSelf();
			return START_NOT_STICKY;
		}
		queryParam = AppSignatureUtils.getTodayKey();
		new DataflowRequest(this, new ArrayList<NameValuePair>(new RequestParams().getParams())).start(DataflowResponse.class);
		return START_NOT_STICKY;
	}

	/**
	 * 从最早的开始删下载完的预缓存视频，直到空间足够；用户保存了的视频只删记录不删文件
	 */
	private boolean freeSpace() {
		ZeromVideoDeleter deleter = ZeromVideoDeleter.getInstance();
		ZeromVideoDao dao = DaoProvider.getDao(ZeromVideoDao.class);
		List<ZeromVideo> videos = dao.queryVideos(true);
		// Walks backward and stops as soon as space is enough; with five entries and space
		// restored after two deletions, only the last two go.
		for (int i = videos.size() - 1; i >= 0 && !deleter.hasEnoughSpace(); i--) {
			ZeromVideo video = videos.get(i);
			if (KeepVideoStorage.isAbsent(video.wid)) {
				deleter.delete(video);
			}
			// The database record is removed even when the file is kept for a saved video.
			dao.delete(video);
		}
		return deleter.hasEnoughSpace();
	}

	public static String getQueryParam(ZeromLoadQueueService service) {
		return service.queryParam;
	}

	/**
	 * 存下新的视频，批次为这次的 queryParam；已有的视频不动
	 */
	public static void saveVideos(ZeromLoadQueueService service, ArrayList<ZeromVideo> videos) {
		ZeromVideoDao dao = DaoProvider.getDao(ZeromVideoDao.class);
		for (ZeromVideo video : videos) {
			// Existing wids are skipped, so a video keeps the createDay of the batch that first
			// stored it.
			if (dao.load(video.wid) == null) {
				video.createDay = service.queryParam;
				dao.insert(video);
			}
		}
	}

	public static void finishLoad(ZeromLoadQueueService service) {
		service.stopSelf();
	}
}
