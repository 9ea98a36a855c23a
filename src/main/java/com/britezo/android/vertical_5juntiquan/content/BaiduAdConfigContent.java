/*
 * Response type for ad configuration; neither it nor its nested Page class declares fields beyond
 * serialVersionUID.
 */
package com.britezo.android.vertical_5juntiquan.content;

import java.io.Serializable;

import unnamed.BaseResponse;

/**
 * 百度原生广告的配置
 */
public class BaiduAdConfigContent extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 一个页面的广告位
	 */
	public static class Page implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
