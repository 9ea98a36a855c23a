/*
 * Shows a pre-roll ad panel with an image, a title, a description and a skip text. Countdown state
 * and pending messages live on a PlayPreAdHandler. reset zeroes the counters and drops every
 * message, while pause and resume remove or re-queue the countdown message only while countdown is
 * positive. A skip tap while skippable opens an install prompt through ForceInstallManager, using
 * the activity of the bound PlayView. reportAdEvent stores an ad event through the DAO provider.
 */
package com.britezo.android.vertical_5juntiquan.player;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.widget.PlayView;
import com.waqu.android.framework.store.dao.LadEventDao;
import com.waqu.android.framework.store.model.LadEvent;
import com.waqu.android.framework.store.model.Video;

import unnamed.DaoProvider;
import unnamed.ForceInstallManager;
import unnamed.PlayPreAdHandler;

public class PlayPreAd extends RelativeLayout implements View.OnClickListener {

    /**
     * Message codes for the PlayPreAdHandler.
     */
    private static final int MSG_COUNTDOWN = 111;
    private static final int MSG_SKIP_AD = 112;

    private PlayView playView;

    private RelativeLayout adLayout;
    private ImageView adImage;
    private TextView skipText;
    private TextView adTitle;
    private TextView adDescText;

    private int elapsedSeconds;
    private int startSeconds;
    private int countdown;
    /**
     * While false, taps on the skip text do nothing.
     */
    private boolean skippable = false;

    private Handler handler = new PlayPreAdHandler(this);


    public PlayPreAd(Context context) {
        super(context);
        initViews(context);
    }

    public PlayPreAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.include_play_pread, this);

        adLayout = (RelativeLayout)findViewById(R.id.ad_rlayout);
        adImage = (ImageView)findViewById(R.id.iv_ad_pic);
        skipText = (TextView)findViewById(R.id.tv_jump_ad);
        adTitle = (TextView)findViewById(R.id.tv_ad_title);
        adDescText = (TextView)findViewById(R.id.tv_ad_des);

        skipText.setOnClickListener(this);
    }

    public void bindPlayView(PlayView playView) {
        this.playView = playView;
    }

    public void reset() {
        elapsedSeconds = 0;
        countdown = 0;
        startSeconds = 0;
        // Passing null removes every pending message and posted runnable of this handler, not just
        // the countdown ones.
        handler.removeCallbacksAndMessages(null);
    }

    private void updateSkipState(boolean state) {
    }

    /**
     * Reflects only the inner ad layout, not this view's own visibility.
     */
    public boolean isAdVisible() {
        return adLayout.getVisibility() == View.VISIBLE;
    }

    public void pauseCountdown() {
        if (countdown > 0) {
            // Removes all pending messages, including any skip message, not only MSG_COUNTDOWN.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void resumeCountdown() {
        // The hasMessages check keeps a resume from queueing a second countdown message beside a
        // pending one.
        if (countdown > 0 && !handler.hasMessages(MSG_COUNTDOWN)) {
            handler.sendEmptyMessage(MSG_COUNTDOWN);
        }
    }

    @Override
    public void onClick(View v) {
        // bindPlayView must have been called before a tap; the prompt uses an empty title when the
        // activity has no video.
        if (v == skipText && skippable) {
            Video video = playView.getActivity().getVideo();
            ForceInstallManager.getInstance().showInstallPrompt(playView.getActivity(),
                    video, true, playView.getActivity().getPageName(), ForceInstallManager.POS_PLAY_AD, video == null ? "" : video.title, "adskip");
        }
    }

    private void reportAdEvent(int position, String id, String title, String type) {
        // The event id is the current time in milliseconds as a string; page name and refer
        // sequence come from the bound activity.
        LadEvent adEvent = new LadEvent(String.valueOf(System.currentTimeMillis()),
                id, playView.getActivity().getPageName(), playView.getActivity().getReferSeq());
        adEvent.position = position;
        adEvent.type = type;
        adEvent.title = title;
        DaoProvider.getDao(LadEventDao.class).save(adEvent);
    }
}
