/*
 * Feedback record whose Gson-exposed fields are info, type and page source; id is not exposed.
 */
package com.waqu.android.framework.store.model;

import com.google.gson.annotations.Expose;

/**
 * 用户反馈，存在本地等待上传
 */
public class Feedback {

    public Long id;

    @Expose
    public String info;

    @Expose
    public int feedbackType;

    @Expose
    public String pageSource;

    public Feedback() {
    }
}
