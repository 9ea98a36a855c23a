/*
 * Binds a small related-video row: setVideoInfo fills the thumbnail, title, duration in
 * milliseconds and a watch-count and creation-time line from video, with no last-watched marker.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BaseCardListAdapter;
import unnamed.CollectionUtils;
import unnamed.DateFormatter;
import unnamed.ImageLoader;
import unnamed.StringUtils2;

/**
 * 专辑相关小视频
 */
public class CardRelateVideoView extends CardSmallVideoView{

    /**
     * Keeps the given adapter as statsHelper; the constructor with attrs leaves it unset.
     */
    public CardRelateVideoView(Context context, String refer, BaseCardListAdapter statsHelper) {
        super(context, refer);
        this.statsHelper = statsHelper;
    }

    public CardRelateVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoInfo() {
        ImageLoader.display(video.imgUrl, thumbnail);
        videoTitle.setText(video.title);
        // Seconds times 1000L gives milliseconds as a long, e.g. 45 becomes 45000.
        duration.setText(StringUtils2.formatDuration(video.duration * 1000L));
        playCount.setText(String.format(descFormat, CollectionUtils.formatCount(video.watchCount),
                DateFormatter.formatTime(String.valueOf(video.createTime))));
    }
}
