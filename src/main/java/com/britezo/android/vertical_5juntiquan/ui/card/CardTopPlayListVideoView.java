/*
 * Shows one video inside a ranked playlist, with a large picture, a rank badge for the top five, a
 * title, a duration, a new-listing tag, the playlist name and a watch count. The picture area's
 * height is fixed once at construction to 0.5625 times the screen width. Binding sets the stored
 * video first, then picks the badge from the host activity's index for the video, then fills the
 * rest and logs a video event. A picture tap plays the video. A topic-row tap opens the playlist
 * detail when the video has a playlist and plays the video otherwise. The action icon opens a
 * VideoActionMenu.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.PlayListDetailActivity;
import com.britezo.android.vertical_5juntiquan.ui.TopPlayListDetailActivity;
import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import unnamed.CollectionUtils;
import unnamed.ForceInstallManager;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;
import unnamed.VideoActionMenu;

public class CardTopPlayListVideoView extends AbstractCard<Video> implements OnClickListener{

    private RelativeLayout picLayout;
    private ImageView videoPic;
    private ImageView actionIcon;
    private TextView durationText;
    private TextView titleText;
    private TextView updateText;
    private TextView saveText;
    private TextView sourceText;

    private RelativeLayout topicLayout;
    private CircularImage topicPic;
    private TextView plTitle;
    private ImageView topLevelIcon;

    private Video video;
    private int position;

    public CardTopPlayListVideoView(Context context, String refer) {
        super(context, refer);
        initView();
    }

    public CardTopPlayListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CardTopPlayListVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_card_top_playlist_video, this);
        picLayout = (RelativeLayout) findViewById(R.id.rlayout_video_pic);
        topicLayout = (RelativeLayout) findViewById(R.id.layout_video_topic);
        videoPic = (ImageView) findViewById(R.id.iv_video_pic);
        actionIcon = (ImageView) findViewById(R.id.img_video_action);
        topicPic = (CircularImage) findViewById(R.id.iv_topic_pic);
        durationText = (TextView) findViewById(R.id.tv_video_duration);
        titleText = (TextView) findViewById(R.id.tv_video_title);
        updateText = (TextView) findViewById(R.id.tv_video_update);
        saveText = (TextView) findViewById(R.id.tv_video_save);
        sourceText = (TextView) findViewById(R.id.tv_video_source);
        plTitle = (TextView) findViewById(R.id.tv_pl_title);
        topLevelIcon = (ImageView) findViewById(R.id.img_top_level);
        
        // Computed only here, from the constructors: a 1080-pixel screen gives 1080 × 0.5625 =
        // 607.5, truncated to a height of 607.
        picLayout.getLayoutParams().height = (int)(ScreenUtils.getScreenWidth(activity) * getCurAspectRatio());
        picLayout.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        actionIcon.setOnClickListener(this);
    }

    @Override
    public void setCardContent(Video video, int position, ViewGroup parent) {
        if (video != null) {
            this.video = video;
            this.position = position;
            // setTopInfo runs after the video field is set, because it passes that video to
            // indexOfVideo.
            setTopInfo();
            bindVideo();
        }
    }

    private void bindVideo() {
        ImageLoader.display(video.bigImgUrl, videoPic);
        titleText.setText(video.title);
        durationText.setText(StringUtils2.formatDuration(video.duration * 1000L));
        
        // Both tags are hidden on every bind, so a recycled view keeps no earlier state. Only a
        // newly listed video shows the update tag, and the save tag is never shown by this card.
        saveText.setVisibility(View.GONE);
        updateText.setVisibility(View.GONE);
        if(video.isNewlyListed){
            updateText.setVisibility(View.VISIBLE);
            updateText.setBackgroundResource(R.drawable.bg_purple_btn);
            updateText.setText("新上榜");
        }
        
        // The topic picture is always hidden here. The topic row shows only the playlist name, and
        // only when qudan is set.
        topicPic.setVisibility(View.GONE);
        plTitle.setVisibility(View.GONE);
        if(video.qudan != null){
            plTitle.setVisibility(View.VISIBLE);
            plTitle.setText(video.qudan.name);
        }

        // The watch count goes through CollectionUtils.formatCount before being formatted into the
        // play-count string resource.
        sourceText.setText(String.format(getResources().getString(
                R.string.video_play_count_time), CollectionUtils.formatCount(video.watchCount)));
        Topic topic = video.getTopic();
        // The event uses the topic's cid, or an empty string when the video has no topic.
        logVideoEvent(video, topic==null ? "" : topic.cid, getCardRefer(), position);
    }

    public void setTopInfo() {
        // A resId of 0 means no rank badge.
        int resId = 0;
        // Outside TopPlayListDetailActivity the index stays 0, so the card shows the first-rank
        // badge.
        int index = 0;
        if (activity instanceof TopPlayListDetailActivity) {
            index = ((TopPlayListDetailActivity) activity).indexOfVideo(video);
        }
        topLevelIcon.setVisibility(View.GONE);

        // Indices 0 to 4 map to the five rank badges. Any other value, such as 5 or -1, leaves
        // resId at 0 and the badge hidden.
        switch (index) {
            case 0:
                resId = R.drawable.ic_bg_top1;
                break;
            case 1:
                resId = R.drawable.ic_bg_top2;
                break;
            case 2:
                resId = R.drawable.ic_bg_top3;
                break;
            case 3:
                resId = R.drawable.ic_bg_top4;
                break;
            case 4:
                resId = R.drawable.ic_bg_top5;
                break;
            default:
                break;
        }

        if (resId != 0) {
            ImageLoader.displayDrawable(resId, topLevelIcon);
            topLevelIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == picLayout){
            playVideo();
        }else if(v == topicLayout){
            // With a playlist attached the detail screen opens through the four-argument start.
            // Without one the tap falls back to playing the video.
            if(video.qudan != null){
                PlayListDetailActivity.start(activity, video.qudan, refer, referCid);
            }else{
                playVideo();
            }
        }else if(v == actionIcon){
            showActionMenu();
        }
    }
    
    /**
     * The list type here is the raw refer field, not getCardRefer().
     */
    public void showActionMenu(){
        VideoActionMenu actionMenu = new VideoActionMenu(activity, position);
        actionMenu.setListener(statsHelper);
        actionMenu.setVideo(video);
        actionMenu.setListType(refer);
        actionMenu.show();
    }
    
    /**
     * A fixed 9:16 height-to-width ratio (9/16 = 0.5625) for the picture area.
     */
    private float getCurAspectRatio(){
        return 0.5625f;
    }

    /**
     * The video plays when shouldSkipForVideo returns true, without passing referCid. Otherwise
     * the install prompt is shown with the POS_QUDAN_RELATED position.
     */
    private void playVideo() {
        if (ForceInstallManager.getInstance().shouldSkipForVideo(activity, video)) {
            PlayActivity.startPlay(activity, video, position, refer);
        } else {
            ForceInstallManager.getInstance().showInstallPrompt(
                    activity, video, true, refer, ForceInstallManager.POS_QUDAN_RELATED,
                    video.title, "ldwc");
        }
    }

}
