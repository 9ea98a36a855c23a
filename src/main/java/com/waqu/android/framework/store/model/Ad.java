/*
 * Gson-mapped promotion record naming an app, its download URL and a seq value.
 */
package com.waqu.android.framework.store.model;

import com.google.gson.annotations.Expose;

/**
 * 应用推广广告
 */
public class Ad {

    @Expose
    public String adid;

    /** 应用包名 */
    @Expose
    public String app;

    @Expose
    public String appName;

    @Expose
    public String apkUrl;

    @Expose
    public int seq;
}
