/*
 * Process-wide Application subclass: it registers a loading drawable with ImageLoader at startup
 * and holds two public strings that other screens can set and read through getInstance.
 */
package com.britezo.android.vertical_5juntiquan;

import com.waqu.android.framework.Application;

import unnamed.ImageLoader;

/**
 * 5军体拳的进程对象
 */
public class WaquApplication extends Application {

    /** 搜索来源，搜索结果页记录后清空 */
    public String searchSource;

    /** 卡片来源 */
    public String cardRefer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the framework's own onCreate has finished.
        ImageLoader.init(R.drawable.bg_video_loading);
    }

    public static WaquApplication getInstance() {
        // The cast works only when the running Application is this class.
        return (WaquApplication) Application.getInstance();
    }
}
