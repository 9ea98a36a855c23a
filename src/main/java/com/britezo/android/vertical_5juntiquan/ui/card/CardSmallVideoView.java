/*
 * Abstract base for compact video list cards that share one inflated layout of thumbnail, title,
 * duration, play count, topic row and action icon. setCardContent stores the video and its
 * position, then calls the subclass's setVideoInfo to fill the video fields, then binds the topic
 * row and wires the topic and action-icon clicks. Subclasses fill their views through the
 * protected fields and the preloaded descFormat string. A topic click opens TopicHomeActivity, and
 * an action-icon click builds and shows a VideoActionMenu for the stored video.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.TopicHomeActivity;
import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import unnamed.ImageLoader;
import unnamed.StringUtils2;
import unnamed.VideoActionMenu;

public abstract class CardSmallVideoView extends AbstractCard<Video> implements OnClickListener {

    protected TextView headerFlag;
    protected ImageView thumbnail;
    protected TextView videoTitle;
    protected TextView duration;
    protected TextView playFlag;
    protected TextView playCount;
    protected LinearLayout topicLayout;
    protected TextView topicName;
    protected CircularImage topicImage;
    protected ImageView actionIcon;
    protected Video video;
    protected int position;

    /**
     * Loaded once when the view is built, so subclasses can format descriptions in setVideoInfo
     * without looking up the resource each time.
     */
    protected String descFormat;

    public CardSmallVideoView(Context context, String refer) {
        super(context, refer);
        initView();
    }

    public CardSmallVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CardSmallVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_video_view, this);

        headerFlag = (TextView) findViewById(R.id.tv_header_flag);
        thumbnail = (ImageView) findViewById(R.id.video_list_thumbnail);
        videoTitle = (TextView) findViewById(R.id.video_title);
        duration = (TextView) findViewById(R.id.tv_duration);
        playFlag = (TextView) findViewById(R.id.tv_play_flag);
        playCount = (TextView) findViewById(R.id.tv_play_count);
        topicLayout = (LinearLayout) findViewById(R.id.video_topic_ll);
        topicName = (TextView) findViewById(R.id.tv_video_topic);
        topicImage = (CircularImage) findViewById(R.id.tv_video_topic_img);
        actionIcon = (ImageView) findViewById(R.id.img_video_action);
        descFormat = getResources().getString(R.string.video_desc_play_count_time);
    }

    @Override
    public void setCardContent(Video video, int position, ViewGroup parent) {
        // A null video is ignored, so the earlier binding and click listeners stay as they were.
        if (video != null) {
            this.video = video;
            this.position = position;
            // setVideoInfo runs before bindTopic, so the subclass fields are filled before the
            // event is logged at the end of bindTopic.
            setVideoInfo();
            bindTopic();
            // Listeners are attached only after a video is stored, so the click handler never runs
            // on these views with a null video.
            topicLayout.setOnClickListener(this);
            actionIcon.setOnClickListener(this);
        }
    }

    protected void bindTopic() {
        Topic topic = video.getTopic();
        // The topic row is hidden when the video has no topic. A recycled view therefore never
        // shows the previous video's topic.
        topicLayout.setVisibility(topic == null ? View.GONE : View.VISIBLE);
        if (topic != null) {
            topicName.setText(StringUtils2.isEmpty(topic.name) ? "" : topic.name);
            // The icon URL is built by inserting topic.cid into a fixed pattern, with the
            // topic_default drawable passed along to the loader.
            ImageLoader.displayWithOptions(String.format("http://img.media.example/topics/icon/%s.jpg", topic.cid), topicImage, R.drawable.topic_default);
        }
        // Each bind of a non-null video logs once, using an empty cid when the video has no topic.
        logVideoEvent(video, topic==null ? "" : topic.cid, getCardRefer(), position);
    }

    @Override
    public void onClick(View v) {
        if (v == topicLayout) {
            TopicHomeActivity.start(activity, video.getTopic(), getCardRefer());
        } else if (v == actionIcon) {
            showActionMenu();
        }
    }

    /**
     * The menu gets the stored position, statsHelper as its listener, the current video and the
     * card refer as its list type.
     */
    private void showActionMenu() {
        VideoActionMenu actionMenu = new VideoActionMenu(activity, position);
        actionMenu.setListener(statsHelper);
        actionMenu.setVideo(video);
        actionMenu.setListType(getCardRefer());
        actionMenu.show();
    }

    /**
     * Called from setCardContent after video and position are set and before the topic row is
     * bound.
     */
    public abstract void setVideoInfo();
}
