/*
 * Process-wide singleton holding the lazily built current user, plus the storage root path derived
 * from CacheStorage.
 */
package com.waqu.android.framework.session;

import com.waqu.android.framework.store.model.UserInfo;

import unnamed.CacheStorage;
import unnamed.PrefUtil;
import unnamed.RequestException;
import unnamed.SessionManager;

/**
 * 当前会话：用户与存储根目录
 */
public class Session {

    private static final Session instance = new Session();

    private UserInfo userInfo;

    public static Session getInstance() {
        return instance;
    }

    /**
     * 当前用户；没有登录时是只有 sid 的用户，用户类型随应用设置
     */
    public synchronized UserInfo getUserInfo() throws RequestException {
        // Built once with the session id as uid; the profile is re-read from preferences on every
        // call so that setting changes appear.
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.uid = SessionManager.getSessionId();
        }
        userInfo.profile = PrefUtil.getAppProfile();
        return userInfo;
    }

    /** 存储卷的根目录 */
    public String getRootPath() {
        return CacheStorage.toBaseRootPath(CacheStorage.getFilesPath());
    }
}
