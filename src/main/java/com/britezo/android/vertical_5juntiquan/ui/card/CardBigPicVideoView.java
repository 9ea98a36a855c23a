/*
 * Big-picture card for one video. Binding sizes the picture area to 16:9 of the screen width,
 * fills the title, duration, source line and update time, and logs a video event each time. The
 * topic avatar, source and play count show only when the topic has a name. Clicks are routed by
 * view: the picture plays the video, the topic or playlist row opens the playlist detail (or plays
 * when there is no playlist), the avatar opens the topic home and the action icon opens a menu.
 * Playback first asks ForceInstallManager whether to skip its install prompt.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent.Card;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.PlayListDetailActivity;
import com.britezo.android.vertical_5juntiquan.ui.TopPlayListDetailActivity;
import com.britezo.android.vertical_5juntiquan.ui.TopicHomeActivity;
import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;
import com.waqu.android.framework.store.model.Topic;

import unnamed.CollectionUtils;
import unnamed.DateFormatter;
import unnamed.ErrorLogger;
import unnamed.ForceInstallManager;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;
import unnamed.VideoActionMenu;

public class CardBigPicVideoView extends AbstractCard<Card> implements View.OnClickListener {

    private RelativeLayout picLayout;
    private RelativeLayout topicLayout;
    private RelativeLayout playlistLayout;
    private ImageView videoPic;
    private ImageView actionIcon;
    private CircularImage topicPic;
    private TextView durationText;
    private TextView titleText;
    private TextView updateTimeText;
    private TextView saveCountText;
    private TextView sourceText;
    private TextView playlistTitleText;
    private TextView playCountText;
    /**
     * Adapter position used for the video log, the action menu and playback.
     */
    private int position;

    public CardBigPicVideoView(Context context, String refer) {
        super(context, refer);
        initView();
    }

    public CardBigPicVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void setCardContent(Card model, int position, ViewGroup parent) {
        // A bind needs a video. If the model or its video is null the call is ignored and the old
        // content stays.
        if (model != null && model.video != null) {
            card = model;
            this.position = position;
            bindData();
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_card_big_pic_video, this);
        picLayout = (RelativeLayout) findViewById(R.id.rlayout_video_pic);
        topicLayout = (RelativeLayout) findViewById(R.id.layout_video_topic);
        playlistLayout = (RelativeLayout) findViewById(R.id.rlayout_video_pl);
        videoPic = (ImageView) findViewById(R.id.iv_video_pic);
        actionIcon = (ImageView) findViewById(R.id.img_video_action);
        topicPic = (CircularImage) findViewById(R.id.iv_topic_pic);
        durationText = (TextView) findViewById(R.id.tv_video_duration);
        titleText = (TextView) findViewById(R.id.tv_video_title);
        updateTimeText = (TextView) findViewById(R.id.tv_video_update);
        saveCountText = (TextView) findViewById(R.id.tv_video_save);
        sourceText = (TextView) findViewById(R.id.tv_video_source);
        playlistTitleText = (TextView) findViewById(R.id.tv_pl_title);
        playCountText = (TextView) findViewById(R.id.tv_video_play_count);

        picLayout.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        topicPic.setOnClickListener(this);
        playlistLayout.setOnClickListener(this);
    }

    private void bindData() {
        Topic topic = card.video.getTopic();
        // Picture height is screen width times 0.5625, truncated. For example, a 1080px screen
        // gives 607.5, which becomes 607.
        picLayout.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(activity) * getCurAspectRatio());
        ImageLoader.display(card.video.bigImgUrl, videoPic);
        titleText.setText(card.video.title);
        // The duration is in seconds and is multiplied as a long to get milliseconds, so 90
        // becomes 90000 without int overflow.
        durationText.setText(StringUtils2.formatDuration(card.video.duration * 1000L));
        // The heading falls back from playlist name to topic name to the video title itself.
        playlistTitleText.setText(card.video.getPlayList() == null ? (topic == null ? card.video.title : topic.name) : card.video.getPlayList().name);
        // A failure while formatting the time is only logged, so the bind continues with the rest
        // of the views.
        try {
            if (card.video.getUpdateTime() > 0) {
                updateTimeText.setVisibility(View.VISIBLE);
                updateTimeText.setText(DateFormatter.formatTime(String.valueOf(card.video.getUpdateTime())) + "更新");
            } else {
                updateTimeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // The save count is always hidden on this card.
        saveCountText.setVisibility(View.GONE);
        if (topic == null || TextUtils.isEmpty(topic.name)) {
            topicPic.setVisibility(View.GONE);
            sourceText.setVisibility(View.GONE);
            playCountText.setVisibility(View.GONE);
        } else {
            topicPic.setVisibility(View.VISIBLE);
            sourceText.setVisibility(View.VISIBLE);
            playCountText.setVisibility(View.VISIBLE);
            playCountText.setText(String.format(getResources().getString(R.string.video_play_count_time), CollectionUtils.formatCount(card.video.watchCount)));
            sourceText.setText("来自:" + topic.name);
            // The topic icon URL is built by inserting the topic cid into a fixed path.
            ImageLoader.display(String.format("http://img.cardvideo.example/topics/icon/%s.jpg", topic.cid), topicPic);
        }

        // The action-icon listener is attached on every bind rather than once during inflation.
        actionIcon.setOnClickListener(this);

        // The topic cid is the log's source, and it is empty when the video has no topic.
        logVideoEvent(card.video, topic == null ? "" : topic.cid, getCardRefer(), position);
    }

    @Override
    public void onClick(View v) {
        if (v == picLayout) {
            playVideo();
        } else if (v == topicLayout || v == playlistLayout) {
            // Without a playlist, tapping the topic or playlist row plays the video instead.
            if (card.video.getPlayList() == null) {
                playVideo();
            } else {
                // Type 2 playlists open the top-playlist screen with the plain refer. Other types
                // open the normal detail screen with the card refer.
                if (card.video.getPlayList().type == 2) {
                    TopPlayListDetailActivity.start(activity, card.video.getPlayList(), refer, "");
                } else {
                    PlayListDetailActivity.start(activity, card.video.getPlayList(), getCardRefer(), "");
                }

            }
        } else if (v == topicPic) {
            Topic topic = card.video.getTopic();
            if (topic != null) {
                TopicHomeActivity.start(activity, topic, refer);
            }
        } else if (v == actionIcon) {
            showActionMenu();
        }
    }

    /**
     * 显示视频操作菜单
     */
    public void showActionMenu() {
        // The menu reports back through statsHelper and is labelled with this card's refer as its
        // list type.
        VideoActionMenu actionMenu = new VideoActionMenu(activity, position);
        actionMenu.setListener(statsHelper);
        actionMenu.setVideo(card.video);
        actionMenu.setListType(refer);
        actionMenu.show();
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // When the manager says to skip its prompt, the video plays at once. Otherwise it shows
        // its install prompt for the feed position instead of playing.
        if (ForceInstallManager.getInstance().shouldSkipForVideo(activity, card.video)) {
            PlayActivity.startPlay(activity, card.video, position, refer);
        } else {
            ForceInstallManager.getInstance().showInstallPrompt(activity, card.video, true,
                    refer, ForceInstallManager.POS_FEED, activity.getString(R.string.app_name), "ldwc");
        }
    }

    /**
     * A fixed 16:9 ratio (9/16 = 0.5625) of height to width.
     */
    private float getCurAspectRatio() {
        return 0.5625f;
    }
}
