/*
 * List of topics with a round icon and a name in each row, recycling rows through TopicViewHolder.
 * Whether a built-in drawable replaces the downloaded icon depends on the cid. It also depends on
 * whether the context is UserRecommendActivity. Other cids load an image from a URL built from the
 * cid. Calling setShowBackground(false) makes the icon container transparent and dims the name.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;
import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;
import com.waqu.android.framework.store.model.Topic;

public class TopicListAdapter extends ItemListAdapter<Topic> {

    private boolean showBackground = true;

    public TopicListAdapter(Context context) {
        super(context);
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        // The holder is created together with the view and kept in its tag, so recycled rows skip
        // the three lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_topic, null);
            holder = new TopicViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_topic_name);
            holder.picContainer = (RelativeLayout) convertView.findViewById(R.id.rlayout_topic_pic);
            holder.picView = (CircularImage) convertView.findViewById(R.id.cir_topic_pic);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        Topic topic = getItems().get(position);
        holder.nameView.setText(topic.name);
        // Inside UserRecommendActivity only cids "2" and "4" use built-in drawables, headline and
        // hot, while "1" and "3" load from the URL.
        if (context instanceof UserRecommendActivity) {
            if ("2".equals(topic.cid)) {
                ImageLoader.displayDrawable(R.drawable.ic_headline, holder.picView);
            } else if ("4".equals(topic.cid)) {
                ImageLoader.displayDrawable(R.drawable.ic_hot, holder.picView);
            } else {
                ImageLoader.displayWithOptions(String.format("http://img.media.example/topics/icon/%s.jpg", topic.cid), holder.picView, R.drawable.topic_default);
            }
        } else {
            // Everywhere else cids "1" to "4" map to headline, like, hot and add in that order. So
            // cid "2" gets ic_like here but ic_headline in the branch above.
            if ("1".equals(topic.cid)) {
                ImageLoader.displayDrawable(R.drawable.ic_headline, holder.picView);
            } else if ("2".equals(topic.cid)) {
                ImageLoader.displayDrawable(R.drawable.ic_like, holder.picView);
            } else if ("3".equals(topic.cid)) {
                ImageLoader.displayDrawable(R.drawable.ic_hot, holder.picView);
            } else if ("4".equals(topic.cid)) {
                ImageLoader.displayDrawable(R.drawable.ic_add, holder.picView);
            } else {
                ImageLoader.displayWithOptions(String.format("http://img.media.example/topics/icon/%s.jpg", topic.cid), holder.picView, R.drawable.topic_default);
            }
        }
        // Applied on each bind while the flag is false; the true case changes neither the
        // container nor the text colour.
        if (!showBackground) {
            holder.picContainer.setBackgroundResource(R.drawable.transparent);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.transparent_light));
        }
        return convertView;
    }
}
