/*
 * RecyclerView adapter for text-only video rows. Each row shows a title and a second line built
 * from the duration and the watch count. The video set through setVideo is drawn in the highlight
 * colour on both lines. Every bind also logs an LdwEvent through logEvent.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;
import com.waqu.android.framework.store.model.Video;

public class PlayHeaderNoPicAdapter extends VideoListAdapter {

    public PlayHeaderNoPicAdapter(Context context, String source) {
        super(context, source);
    }

    @Override
    protected View createItemView() {
        return View.inflate(context, R.layout.list_item_play_header_no_pic, null);
    }

    @Override
    protected BaseViewHolder createHolder(View view, int viewType) {
        return new VideoTitleHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (!CollectionUtils.isEmpty(getItems())) {
            // This local shadows the inherited field, so the comparison below uses this.video to
            // mean the highlighted video.
            Video video = getItems().get(position);
            VideoTitleHolder titleHolder = (VideoTitleHolder) holder;
            titleHolder.title.setText(video.title);
            // Both text colours are set on every bind, because recycled holders still carry the
            // previous row's colours.
            if (this.video != null && this.video.equals(video)) {
                titleHolder.title.setTextColor(context.getResources().getColor(R.color.blue_normal));
                titleHolder.duration.setTextColor(context.getResources().getColor(R.color.blue_normal));
            } else {
                titleHolder.title.setTextColor(context.getResources().getColor(R.color.text_color_back));
                titleHolder.duration.setTextColor(context.getResources().getColor(R.color.text_color_back));
            }
            // The string resource is a format with two slots. The first takes the duration
            // multiplied by 1000 and formatted, and the second takes the formatted watch count.
            titleHolder.duration.setText(String.format(context.getString(R.string.video_duration_count), StringUtils2.formatDuration(video.duration * 1000l), CollectionUtils.formatCount(video.watchCount)));

            logEvent(video, video.getTopic() == null ? "" : video.getTopic().cid, source, position);
        }
    }
}
