/*
 * Holds the current user's id, token and profile, with two derived checks: no token means a
 * sid-only user, and any profile other than general_child, including null, counts as adult.
 */
package com.waqu.android.framework.store.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

/**
 * 当前用户
 */
public class UserInfo {

    @Expose
    public String uid;

    /** 登录令牌，未登录的 sid 用户没有 */
    @Expose
    public String token;

    /** 用户类型 general_adult / general_child ... */
    @Expose
    public String profile;

    /**
     * 是否未登录（只有 sid）的用户
     */
    public boolean isSidUser() {
        return TextUtils.isEmpty(token);
    }

    /**
     * 是否成人模式
     */
    public boolean isAdult() {
        return !"general_child".equals(profile);
    }
}
