/*
 * Base for cards that show one Video. Each constructor inflates the shared video layout and finds
 * its container. setCardContent stores the video, position and parent, then calls the subclass's
 * bindVideo. After that it logs a video event, which happens only inside the search result screen.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.SearchResultActivity;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

/**
 * 视频卡片基类
 */
public abstract class CardCommonVideoItemView extends AbstractCard<Video> {

    public LinearLayout container;
    public Video video;
    public ViewGroup parent;
    public int position;

    public CardCommonVideoItemView(Context context, String refer) {
        super(context, refer);
        initView();
    }

    public CardCommonVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void setCardContent(Video content, int position, ViewGroup parent) {
        this.video = content;
        this.position = position;
        this.parent = parent;
        bindVideo();
        trackTopic();
    }

    /**
     * Called on every bind after the fields are updated, so implementations read video, position
     * and parent from them.
     */
    protected abstract void bindVideo();

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_common_video, this);
        container = (LinearLayout) findViewById(R.id.ll_context);
    }

    private void trackTopic() {
        // A video without a topic is still logged, with an empty topic id.
        if (video != null && activity instanceof SearchResultActivity) {
            Topic topic = video.getTopic();
            logVideoEvent(video, topic == null ? "" : topic.cid, this.getCardRefer(), position);
        }
    }
}
