/*
 * Card for a single video showing its thumbnail, title, duration and play count. getView reports a
 * video impression, and clicks on the card start full-screen playback. All setup happens in the
 * constructor, and only for a non-null video, so getView and onClick require that a non-null video
 * was given.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.waqu.android.framework.store.model.Video;

/**
 * 单独播放单元卡片
 *
 */
public class SingleVideoCard extends CardEventTracker implements View.OnClickListener {

    private View rootView;

    private Video video;

    private String fromPage;

    private int position;

    protected ImageView thumbnail;

    protected TextView titleView;

    protected TextView durationView;

    protected TextView playCountView;

    protected String playCountText;

    public SingleVideoCard(Context context, Video video, String from, int position) {
        if (video != null) {

            this.video = video;
            this.context = context;
            this.fromPage = from;
            this.position = position;

            // The play-count format string comes from the application's resources, not from the
            // context that was passed in.
            playCountText = WaquApplication.getInstance().getResources().getString(R.string.video_play_count_time);

            rootView = LayoutInflater.from(context).inflate(R.layout.include_card_attention_playlist_single_video, null);
            thumbnail = (ImageView) rootView.findViewById(R.id.video_list_thumbnail);
            titleView = (TextView) rootView.findViewById(R.id.video_title);
            durationView = (TextView) rootView.findViewById(R.id.tv_duration);
            playCountView = (TextView) rootView.findViewById(R.id.tv_play_count);

            rootView.setOnClickListener(this);

            ImageLoader.display(this.video.imgUrl, thumbnail);
            titleView.setText(this.video.title);
            // Duration is multiplied by 1000 in long arithmetic before it is formatted.
            durationView.setText(StringUtils2.formatDuration(this.video.duration * 1000L));
            // The watch count is formatted by CollectionUtils, then inserted into the play-count
            // string.
            playCountView.setText(String.format(playCountText, CollectionUtils.formatCount(this.video.watchCount)));
            applyTextSizes();

        }
    }

    private void applyTextSizes() {
        // Large text mode lets the title wrap to two lines, otherwise it keeps one; requestLayout
        // makes the new line limit take effect.
        if (TextSizeUtils.isLargeMode()) {
            titleView.setMaxLines(2);
        } else {
            titleView.setMaxLines(1);
        }
        titleView.requestLayout();
        TextSizeUtils.applyTextSize(titleView, R.dimen.text_size_15);
        TextSizeUtils.applyTextSize(durationView, R.dimen.text_size_small);
        TextSizeUtils.applyTextSize(playCountView, R.dimen.text_size_10);
    }

    public View getView() {
        // A video without a topic is reported with an empty cid, and fromPage is used as the event
        // action.
        reportVideoEvent(video, video.getTopic() == null ? "" : video.getTopic().cid,
                fromPage, position);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == rootView) {
            // Passes the inherited referCid and query, so they should be set before the user
            // clicks.
            PlayActivity.startPlayFull(context, video , position, fromPage, referCid, query);
        }
    }

}
