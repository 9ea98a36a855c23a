/*
 * Plain serializable holder for a web message's title and url; both fields carry Gson's Expose
 * annotation.
 */
package com.waqu.android.framework.store.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 网页消息：标题和链接
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    public String title;

    @Expose
    public String url;

    public Message() {
    }
}
