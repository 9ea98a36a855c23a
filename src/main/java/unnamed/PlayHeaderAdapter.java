/*
 * RecyclerView adapter that shows videos as thumbnail rows with a title and a duration. The row
 * whose video equals the one set through setVideo is shown in the highlight colour. Each bind
 * first stores the row's video and position in fields. bindVideo then reads those fields, and an
 * LdwEvent is logged with the video's topic cid.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;
import com.waqu.android.framework.store.model.Video;

public class PlayHeaderAdapter extends VideoListAdapter {

    /**
     * Set by onBindViewHolder just before bindVideo reads it, so it only ever holds the most
     * recently bound row.
     */
    private Video currentVideo;
    private int position;

    public PlayHeaderAdapter(Context context, String source) {
        super(context, source);
    }

    @Override
    public View createItemView() {
        return View.inflate(context, R.layout.list_item_play_header, null);
    }

    @Override
    protected BaseViewHolder createHolder(View view, int viewType) {
        return new VideoThumbHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // With an empty list nothing is bound or logged, and a video without a topic is logged
        // with an empty column.
        if (!CollectionUtils.isEmpty(getItems())) {
            currentVideo = getItems().get(position);
            this.position = position;
            bindVideo((VideoThumbHolder) holder);
            logEvent(currentVideo, currentVideo.getTopic() == null ? "" : currentVideo.getTopic().cid, source, this.position);
        }
    }

    private void bindVideo(VideoThumbHolder holder) {
        ImageLoader.display(currentVideo.imgUrl, holder.thumbnail);
        holder.title.setText(currentVideo.title);
        // The duration is multiplied by 1000L as a long before formatting, so a value of 95 is
        // passed on as 95000.
        holder.duration.setText(StringUtils2.formatDuration(currentVideo.duration * 1000l));
        // Only the row equal to the inherited video gets blue_normal. Every other row is reset to
        // black because holders are recycled and would otherwise keep an earlier row's colour.
        if (video != null && video.equals(currentVideo)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.blue_normal));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.black));
        }
    }
}
