/*
 * Progress row for one thread of a multi-threaded download of url.
 */
package com.waqu.android.framework.store.model;

/**
 * 多线程下载中每个线程的进度
 */
public class MTDownloadSplitter {

    public Long id;

    public String url;

    public int threadId;

    /** 已下载长度 */
    public long downloadLength;

    /** 文件大小 */
    public long fileSize;
}
