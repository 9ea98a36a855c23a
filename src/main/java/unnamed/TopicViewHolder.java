/*
 * Caches a topic row's name, round icon and icon container so TopicListAdapter can reuse rows.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;

class TopicViewHolder {

    RelativeLayout picContainer;//加一个容器来让背景可以透明
    CircularImage picView;
    TextView nameView;

}
