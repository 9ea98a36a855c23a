/*
 * Gson model for app-install prompts: one banner image plus a Descriptions object. Descriptions
 * holds one Desc per placement, and each Desc gives the text shown before and after the app is
 * installed.
 */
package com.britezo.android.vertical_5juntiquan.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.BaseResponse;

/**
 * 推荐安装的应用：各位置的提示文字与横幅图
 */
public class ForceAppContent extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	public Descriptions descriptions;

	@Expose
	public String forceImg;

	/**
	 * 各位置的提示
	 */
	public static class Descriptions implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Each field is one placement; Gson leaves a placement null when the response does not
		 * include it.
		 */
		@Expose
		public Desc launch;

		@Expose
		public Desc feed;

		@Expose
		public Desc srch_qudan;

		@Expose
		public Desc srch_video;

		@Expose
		public Desc qudan_related;

		@Expose
		public Desc qudan_download;

		@Expose
		public Desc qudan_notice;

		@Expose
		public Desc play_ad;

		@Expose
		public Desc play_related;
	}

	/**
	 * 安装前与安装后的提示文字，可含 %s
	 */
	public static class Desc implements Serializable {

		private static final long serialVersionUID = 1L;

		@Expose
		public String beforeInstall;

		@Expose
		public String afterInstall;
	}
}
