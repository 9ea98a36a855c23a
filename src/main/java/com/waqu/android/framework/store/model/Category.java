/*
 * Serializable record with a single Gson-exposed cid field; serialVersionUID is fixed at 1.
 */
package com.waqu.android.framework.store.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 首页分类
 */
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    public String cid;
}
