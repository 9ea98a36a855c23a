/*
 * Gson-mapped startup sync response: a list of typed actions, each with a count and titles, plus a
 * config marker.
 */
package com.britezo.android.vertical_5juntiquan.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import unnamed.BaseResponse;

/**
 * 启动时同步的操作
 */
public class BootStrapContent extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@Expose
	public List<Action> actions;

	/** 下次请求带上的配置标识 */
	@Expose
	public String conf_op;

	/**
	 * 一类操作：1 趣单，2 专辑，3 下线的趣单，4 下线的专辑
	 */
	public static class Action implements Serializable {

		private static final long serialVersionUID = 1L;

		@Expose
		public int type;

		@Expose
		public int count;

		/**
		 * Nothing here ties count to titles.size(); they are separate server fields.
		 */
		@Expose
		public List<String> titles;
	}
}
