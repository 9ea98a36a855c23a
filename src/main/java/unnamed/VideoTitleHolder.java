/*
 * Holder for a text-only video item. It finds the title and duration views and sets the item's
 * width to BaseViewHolder's computed width, the same width VideoThumbHolder uses.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

public class VideoTitleHolder  extends BaseViewHolder {

    public TextView title;
    public TextView duration;

    public VideoTitleHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void bindViews(final View itemView) {
        title  = (TextView) itemView.findViewById(R.id.tv_video_title);
        duration = (TextView) itemView.findViewById(R.id.tv_video_duration);

        // New LinearLayout params replace any set during inflation. Only the width is fixed; the
        // height wraps the content.
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.width = getItemWidth();
        itemView.setLayoutParams(itemLayoutParams);
    }
}
