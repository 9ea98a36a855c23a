/*
 * Declares nothing of its own and reuses every field of AbstractPlayCardContent.
 */
package com.britezo.android.vertical_5juntiquan.content;

/**
 * 关注更新的视频
 */
public class AttendVideoContent extends AbstractPlayCardContent {

	private static final long serialVersionUID = 1L;
}
