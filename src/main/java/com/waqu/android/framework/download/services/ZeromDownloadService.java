/*
 * Allows downloads only while Wi-Fi is connected and ZeromVideoDeleter reports enough space;
 * mobile data alone blocks them.
 */
package com.waqu.android.framework.download.services;

import unnamed.NetworkUtils;
import unnamed.ZeromVideoDeleter;

/**
 * 预缓存视频的下载服务：只在 Wi-Fi 下载
 */
public class ZeromDownloadService extends AbstractDownloadService {

	@Override
	protected boolean canDownload() {
		return NetworkUtils.isWifiConnected() && ZeromVideoDeleter.getInstance().hasEnoughSpace();
	}
}
