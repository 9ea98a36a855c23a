/*
 * Builds and binds a playlist card showing its title, update time, follow button, a count summary
 * and up to three video covers. Each time its view is fetched, it reports a playlist impression.
 * The constructor inflates the layout, finds and sizes the views, binds the data, then registers
 * this object as click listener, so every click goes through one onClick that branches on the
 * clicked view. Clicks open a playlist detail screen, play a video, or toggle following through
 * LikeApi, whose AttentionListener callbacks update the follow button.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.PlayListDetailActivity;
import com.britezo.android.vertical_5juntiquan.ui.TopPlayListDetailActivity;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Video;

/**
 * 收藏展区空间 -- 非编辑模式
 * 
 */
public class PlaylistGridCard extends CardEventTracker implements
        View.OnClickListener, AttentionListener {

    // 页面外水平空间
    private static final int SPACE = 15;

    /**
     * Inflated once in the constructor without a parent; getView returns this same instance every
     * time.
     */
    private View rootView;

    private PlayList playlist;

    /**
     * Used as the event action and passed as the source page to every screen started from this
     * card.
     */
    private String fromPage;

    /**
     * The card's position in its list, reported with events and passed on when a video is played.
     */
    private int position;

    protected TextView playlistTitle;

    protected TextView attentionButton;

    protected RelativeLayout firstVideoLayout;

    protected RelativeLayout secondVideoLayout;

    protected RelativeLayout thirdVideoLayout;

    protected ImageView firstVideoCover;

    protected ImageView secondVideoCover;

    protected ImageView thirdVideoCover;

    protected TextView firstVideoTitle;

    protected TextView secondVideoTitle;

    protected TextView firstVideoDuration;

    protected TextView secondVideoDuration;

    protected TextView likeCountView;

    protected TextView videoCountView;

    protected TextView updateView;
    
    /**
     * The context must be assigned before inflation and before initViews, since getCoverSize reads
     * it. The views must exist before bindData fills them.
     */
    public PlaylistGridCard(Context context, PlayList playlist,
            String fromPage, int position) {

        this.playlist = playlist;
        this.context = context;
        this.fromPage = fromPage;
        this.position = position;

        rootView = LayoutInflater.from(context).inflate(
                R.layout.include_card_single_playlist_view, null);
        initViews();
        bindData();
        firstVideoLayout.setOnClickListener(this);
        secondVideoLayout.setOnClickListener(this);
        thirdVideoLayout.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    private void initViews() {
        playlistTitle = (TextView) rootView.findViewById(R.id.tv_pl_title);
        firstVideoLayout = (RelativeLayout) rootView
                .findViewById(R.id.rlayout_first_video);
        secondVideoLayout = (RelativeLayout) rootView
                .findViewById(R.id.rlayout_second_video);
        thirdVideoLayout = (RelativeLayout) rootView
                .findViewById(R.id.rlayout_third_video);
        attentionButton = (TextView) rootView.findViewById(R.id.tv_pl_attention);
        updateView = (TextView) rootView.findViewById(R.id.tv_playlist_update);

        // The third cell is a square of the cover size; the first two have the same height and are
        // 375/240 as wide. With a cover size of 240 px, they come out 375 by 240 px.
        thirdVideoLayout.getLayoutParams().width = getCoverSize();
        thirdVideoLayout.getLayoutParams().height = getCoverSize();
        firstVideoLayout.getLayoutParams().width = getCoverSize() * 375
                / 240;
        firstVideoLayout.getLayoutParams().height = getCoverSize();
        secondVideoLayout.getLayoutParams().width = getCoverSize() * 375
                / 240;
        secondVideoLayout.getLayoutParams().height = getCoverSize();

        firstVideoTitle = (TextView) rootView.findViewById(R.id.tv_first_title);
        secondVideoTitle = (TextView) rootView.findViewById(R.id.tv_second_title);
        firstVideoDuration = (TextView) rootView.findViewById(R.id.tv_first_duration);
        secondVideoDuration = (TextView) rootView.findViewById(R.id.tv_second_duration);
        firstVideoCover = (ImageView) rootView.findViewById(R.id.iv_first_video);
        secondVideoCover = (ImageView) rootView.findViewById(R.id.iv_second_video);
        thirdVideoCover = (ImageView) rootView.findViewById(R.id.iv_third_video);
        likeCountView = (TextView) rootView.findViewById(R.id.tv_playlist_like_count);
        videoCountView = (TextView) rootView.findViewById(R.id.tv_video_count);
    }

    private int getCoverSize() {
        // Screen metrics are set up on first use, when screenWidth is still 0.
        if (ScreenUtils.screenWidth == 0) {
            ScreenUtils.init(context);
        }
        // Takes the screen width less 15 dp of margin on each side and scales it by 240/990. For
        // example, a 1080 px screen where 30 dp is 90 px gives (1080 - 90) * 240 / 990 = 240 px.
        return (ScreenUtils.screenWidth - ScreenUtils.dip2px(context, SPACE * 2)) * 240 / 990;
    }

    private void bindData() {
        playlistTitle.setText(playlist.name);
        updateView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
        // Update text is set only for a positive timestamp; otherwise the view keeps the text it
        // already has.
        if (playlist.update > 0) {
            updateView.setText(DateFormatter.formatTime(String.valueOf(playlist.update)) + "更新");
        }

        // Button text and background follow the liked flag at bind time; later changes arrive
        // through the attention callbacks.
        attentionButton
                .setText(playlist.liked ? context
                        .getString(R.string.playlist_attention_sel) : context
                        .getString(R.string.playlist_attention_nor));
        attentionButton.setBackgroundResource(playlist.liked ? R.drawable.bg_attention_btn_sel
                : R.drawable.bg_attention_btn);
        // The like-count line needs the topic name, so it is left unset when the playlist has no
        // topic.
        if (playlist.getTopic() != null) {
            String text = context.getResources().getString(R.string.pl_topic_like_count);
            likeCountView.setText(String.format(text, playlist.favCount, playlist.getTopic().name));
        }

        // Counts above 9999 are capped, so 12000 shows as 9999.
        videoCountView.setText(String.valueOf(playlist.total > 9999 ? 9999 : playlist.total));

        // Each of the three slots shows the loading placeholder when its video is missing or null;
        // the first two also hide their title and duration then.
        if (!CollectionUtils.isEmpty(playlist.videos)) {
            if (playlist.videos.get(0) != null) {
                firstVideoTitle.setVisibility(View.VISIBLE);
                firstVideoDuration.setVisibility(View.VISIBLE);
                firstVideoTitle.setText(playlist.videos.get(0).title);
                // Duration is multiplied by 1000 in long arithmetic before it is formatted.
                firstVideoDuration.setText(StringUtils2.formatDuration(playlist.videos.get(0).duration * 1000L));
                ImageLoader.display(playlist.videos.get(0).imgUrl, firstVideoCover);
            } else {
                firstVideoTitle.setVisibility(View.GONE);
                firstVideoDuration.setVisibility(View.GONE);
                firstVideoCover.setImageResource(R.drawable.bg_video_loading);
            }

            // The size check comes before get(1), so a one-video list falls to the placeholder
            // branch instead of indexing past the end.
            if (playlist.videos.size() > 1 && playlist.videos.get(1) != null) {
                secondVideoTitle.setVisibility(View.VISIBLE);
                secondVideoDuration.setVisibility(View.VISIBLE);
                secondVideoTitle.setText(playlist.videos.get(1).title);
                secondVideoDuration.setText(StringUtils2.formatDuration(playlist.videos.get(1).duration * 1000L));
                ImageLoader.display(playlist.videos.get(1).imgUrl, secondVideoCover);
            } else {
                secondVideoTitle.setVisibility(View.GONE);
                secondVideoDuration.setVisibility(View.GONE);
                secondVideoCover.setImageResource(R.drawable.bg_video_loading);
            }

            if (playlist.videos.size() > 2 && playlist.videos.get(2) != null) {
                ImageLoader.display(playlist.videos.get(2).imgUrl, thirdVideoCover);
            } else {
                thirdVideoCover.setImageResource(R.drawable.bg_video_loading);
            }
        } else {
            // With no videos at all, all three covers show the placeholder; titles and durations
            // are left untouched.
            firstVideoCover.setImageResource(R.drawable.bg_video_loading);
            secondVideoCover.setImageResource(R.drawable.bg_video_loading);
            thirdVideoCover.setImageResource(R.drawable.bg_video_loading);
        }
    }

    /**
     * Every call records another impression before returning the view.
     */
    public View getView() {
        reportPlaylistEvent(playlist, fromPage, position);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == rootView) {
            // Playlist type 2 opens the top playlist detail screen and any other type opens the
            // regular one. The last argument names the clicked area: name, vpic or num.
            if (playlist.type == 2) {
                TopPlayListDetailActivity.start(context, playlist, fromPage, referCid,
                        "name");
            } else {
                PlayListDetailActivity.start(context, playlist, fromPage, referCid,
                        "name");
            }
        } else if (v == firstVideoLayout) {
            // An empty video list opens the detail screen instead of playing.
            if (CollectionUtils.isEmpty(playlist.videos) || playlist.videos.size() == 0) {
                // 视频列表为空
                if (playlist.type == 2) {
                    TopPlayListDetailActivity.start(context, playlist, fromPage, referCid,
                            "vpic");
                } else {
                    PlayListDetailActivity.start(context, playlist, fromPage, referCid,
                            "vpic");
                }
            } else {
                playVideo(playlist.videos.get(0));
            }
        } else if (v == secondVideoLayout) {
            // The second video is played only when at least two exist; otherwise the detail screen
            // opens.
            if (!CollectionUtils.isEmpty(playlist.videos) && playlist.videos.size() > 1) {
                playVideo(playlist.videos.get(1));
            } else {
                if (playlist.type == 2) {
                    TopPlayListDetailActivity.start(context, playlist, fromPage, referCid,
                            "vpic");
                } else {
                    PlayListDetailActivity.start(context, playlist, fromPage, referCid,
                            "vpic");
                }
            }
        } else if (v == thirdVideoLayout) {
            // The third cell always opens the detail screen, tagged num.
            if (playlist.type == 2) {
                TopPlayListDetailActivity.start(context, playlist, fromPage, referCid,
                        "num");
            } else {
                PlayListDetailActivity.start(context, playlist, fromPage, referCid,
                        "num");
            }
        } else if (v == attentionButton) {
            // Following is toggled through LikeApi with this card as listener, and the button
            // changes only when a callback below is invoked.
            if (playlist != null) {
                if (playlist.liked) {
                    LikeApi.unlike(context, playlist, fromPage, this, "");
                } else {
                    LikeApi.like(context, playlist, fromPage, this, "");
                }
            }
        }
    }

    private void playVideo(Video video) {
        // When the install check allows skipping, playback starts directly. Otherwise an install
        // prompt is shown, carrying the search query with code 4 when a query is set, or the video
        // title with code 9.
        if (ForceInstallManager.getInstance()
                .shouldSkipForVideo(context, video)) {
            PlayActivity.startPlayWithReferCid(context, video, position, fromPage, referCid);
        } else {
            if (!StringUtils2.isEmpty(query)) {
                // The prompt needs the context to be a BaseActivity.
                ForceInstallManager.getInstance().showInstallPrompt((BaseActivity) context, video, true,
                        fromPage, 4, query, "ldwc");
            } else {
                ForceInstallManager.getInstance().showInstallPrompt((BaseActivity) context, video, true,
                        fromPage, 9, video.title, "ldwc");
            }
        }
    }

    @Override
    public void onAttentionAdded() {
        // Shows the followed state, the reverse of onAttentionRemoved.
        attentionButton.setText(context.getString(R.string.playlist_attention_sel));
        attentionButton.setBackgroundResource(R.drawable.bg_attention_btn_sel);
    }

    @Override
    public void onAttentionRemoved() {
        attentionButton.setText(context.getString(R.string.playlist_attention_nor));
        attentionButton.setBackgroundResource(R.drawable.bg_attention_btn);
    }
}
