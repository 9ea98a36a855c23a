/*
 * Activity base that logs a "pt" event on each pause with the page name, the current visit
 * sequence and the milliseconds since the last resume. The sequence starts at construction time
 * and is renewed only by resetPageState. Subclasses name the page by overriding getPageName.
 */
package com.waqu.android.framework.analytics;

import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import unnamed.EventManager;

/**
 * 带统计的页面基类：页面名、本次访问序号 rseq、停留时长
 */
public class AnalyticsActivity extends FragmentActivity {

    /** 本次页面访问的序号，统计中的 rseq */
    private long referSeq = System.currentTimeMillis();

    /** 自动记录页面停留时长 */
    private boolean autoAnalytics = true;

    private long resumeTime;

    /**
     * 页面名，统计中的 refer，子类覆盖
     */
    public String getPageName() {
        return "";
    }

    public long getReferSeq() {
        return referSeq;
    }

    /**
     * 开始新的一次页面访问（页面内容整个换掉时，如播放页换视频）
     */
    public void resetPageState() {
        // The current time becomes the new sequence, so events after this call group under a new
        // visit.
        referSeq = System.currentTimeMillis();
    }

    public void setAutoAnalytics(boolean autoAnalytics) {
        this.autoAnalytics = autoAnalytics;
    }

    /**
     * 默认样式：状态栏不透明；关掉后状态栏透明，页面头图延伸到状态栏下
     */
    public void setDefaultStyleEnabled(boolean enabled) {
        if (enabled) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (autoAnalytics) {
            // Resumed at 1000 and paused at 4500 gives t:3500; setAutoAnalytics(false) suppresses
            // the event.
            EventManager.getInstance().recordEvent("pt", "refer:" + getPageName(), "rseq:" + referSeq,
                    "t:" + (System.currentTimeMillis() - resumeTime));
        }
    }
}
