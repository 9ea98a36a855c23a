/*
 * Plain holder pairing an icon with a label; the empty constructor leaves both null.
 */
package com.waqu.android.framework.store.model;

import android.graphics.drawable.Drawable;

/**
 * 可分享到的应用：图标和名称
 */
public class AppInfo {

    public Drawable icon;

    public String label;

    public AppInfo() {
    }

    public AppInfo(Drawable icon, String label) {
        this.icon = icon;
        this.label = label;
    }
}
