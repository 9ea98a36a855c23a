/*
 * Allows downloads on Wi-Fi or mobile data, as long as CacheStorage does not report low storage.
 */
package com.waqu.android.framework.download.services;

import unnamed.CacheStorage;
import unnamed.NetworkUtils;

/**
 * 用户保存的视频的下载服务：Wi-Fi 或移动网络下都下载
 */
public class KeepDownloadService extends AbstractDownloadService {

	@Override
	protected boolean canDownload() {
		return (NetworkUtils.isWifiConnected() || NetworkUtils.isMobileConnected()) && !CacheStorage.isStorageLow();
	}
}
