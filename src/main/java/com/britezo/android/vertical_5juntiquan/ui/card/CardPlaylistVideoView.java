/*
 * Binds a small video row for playlist lists and marks the row whose video equals the adapter's
 * current video with the "上次观看" label. It overrides setVideoInfo to fill the thumbnail, title,
 * duration and a formatted watch-count and creation-time line.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BaseCardListAdapter;
import unnamed.CollectionUtils;
import unnamed.DateFormatter;
import unnamed.ImageLoader;
import unnamed.MixedCardAdapter;
import unnamed.StringUtils2;

/**
 * 专辑视频
 */
public class CardPlaylistVideoView extends CardSmallVideoView {

    /**
     * setVideoInfo casts statsHelper to MixedCardAdapter, so this constructor must receive one.
     */
    public CardPlaylistVideoView(Context context, String refer, BaseCardListAdapter statsHelper) {
        super(context, refer);
        this.statsHelper = statsHelper;
    }

    public CardPlaylistVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoInfo() {
        if (video != null) {
            //上次观看
            if (((MixedCardAdapter) statsHelper).currentVideo != null
                    && ((MixedCardAdapter) statsHelper).currentVideo.equals(video)) {
                playFlag.setText("上次观看");
                playFlag.setVisibility(View.VISIBLE);
            } else {
                playFlag.setVisibility(View.GONE);
            }
            ImageLoader.display(video.imgUrl, thumbnail);
            videoTitle.setText(video.title);
            // Converts seconds to milliseconds: 90 becomes 90000, and the L suffix keeps the
            // product a long.
            duration.setText(StringUtils2.formatDuration(video.duration * 1000L));
            playCount.setText(String.format(descFormat, CollectionUtils.formatCount(video.watchCount),
                    DateFormatter.formatTime(String.valueOf(video.createTime))));
        }
    }
}
