/*
 * Binds a locally stored video into the small video card layout and hides the header flag. On
 * first display it marks the video as seen and saves that change when the video is a ZeromVideo.
 * It then fills the thumbnail, title, duration and play-count text.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.waqu.android.framework.store.dao.ZeromVideoDao;
import com.waqu.android.framework.store.model.DownloadableVideo;
import com.waqu.android.framework.store.model.ZeromVideo;

import unnamed.CollectionUtils;
import unnamed.DaoProvider;
import unnamed.DateFormatter;
import unnamed.ImageLoader;
import unnamed.StringUtils2;
import unnamed.VideoCardAdapter;

public class CardNativeVideoView extends CardSmallVideoView {

    public CardNativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardNativeVideoView(Context context, String refer, VideoCardAdapter statsHelper) {
        super(context, refer);
        // Stores the given adapter as the stats helper after the base constructor has run.
        this.statsHelper = statsHelper;
    }

    @Override
    public void setVideoInfo() {
        headerFlag.setVisibility(View.GONE);
        // The bound video must be a DownloadableVideo, or this cast throws.
        DownloadableVideo dv = (DownloadableVideo) video;
        // Only the first bind of an unseen video changes and persists the flag; later binds skip
        // the write.
        if (dv.scaned == 0) {
            dv.scaned = 1;
            if (dv instanceof ZeromVideo) {
                DaoProvider.getDao(ZeromVideoDao.class).update((ZeromVideo) dv);
            }
        }
        ImageLoader.display(video.imgUrl, thumbnail);
        videoTitle.setText(video.title);
        // Converts seconds to milliseconds in long arithmetic.
        duration.setText(StringUtils2.formatDuration(video.duration * 1000L));
        playCount.setText(String.format(descFormat, CollectionUtils.formatCount(video.watchCount), DateFormatter.formatTime(String.valueOf(video.createTime))));

    }
}
