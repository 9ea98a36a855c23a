/*
 * Holder for a horizontal video thumbnail item. It finds the thumbnail, title and duration views
 * and sizes both the video area and the whole item to BaseViewHolder's computed item width.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

public class VideoThumbHolder extends BaseViewHolder {

    public ImageView thumbnail;
    public TextView title;
    public TextView duration;
    public RelativeLayout videoLayout;

    public VideoThumbHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void bindViews(final View itemView) {
        thumbnail = (ImageView) itemView.findViewById(R.id.video_list_thumbnail);
        title  = (TextView) itemView.findViewById(R.id.tv_video_title);
        duration = (TextView) itemView.findViewById(R.id.tv_duration);
        videoLayout = (RelativeLayout) itemView.findViewById(R.id.layout_video_view);
        // This runs inside the base constructor, after context is assigned, so getItemWidth can
        // already read the screen metrics.
        videoLayout.getLayoutParams().width = getItemWidth();
        // The height keeps a 375:240 ratio with the width; for example, a width of 375 gives a
        // height of 240.
        videoLayout.getLayoutParams().height = getItemWidth() * 240 / 375;

        // The item's params are replaced with new LinearLayout params so that the item's width
        // matches the video area.
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.width = getItemWidth();
        itemView.setLayoutParams(itemLayoutParams);
    }
}
