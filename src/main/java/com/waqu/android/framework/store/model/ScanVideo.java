/*
 * Video subtype with no extra fields, keeping Video's wid-based equality.
 */
package com.waqu.android.framework.store.model;

/**
 * 列表浏览到的视频
 */
public class ScanVideo extends Video {

    private static final long serialVersionUID = 1L;

    public ScanVideo() {
    }

    public ScanVideo(String wid) {
        super(wid);
    }
}
