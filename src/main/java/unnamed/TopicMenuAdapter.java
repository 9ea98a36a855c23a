/*
 * List adapter for a topic menu; each row shows a topic name and a round icon. Rows are recycled
 * through a holder kept in the view tag, so child views are looked up only when a row is first
 * inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;
import com.waqu.android.framework.store.model.Topic;

public class TopicMenuAdapter extends ItemListAdapter<Topic> {

	public TopicMenuAdapter(Context context) {
		super(context);
	}

	@Override  
    public View getView(int position, View convertView, ViewGroup parent) { 
    	TopicMenuViewHolder holder;
    	// A null convertView means a new row: it is inflated and its child views are cached in a
    	// holder on its tag. A recycled row reuses that holder.
    	if (convertView == null) {
    		convertView = LayoutInflater.from(context).inflate(R.layout.list_menu_item_topic, null);
    		holder = new TopicMenuViewHolder(this);
    		holder.title = (TextView) convertView.findViewById(R.id.tv_topic_name);
    		holder.container = (RelativeLayout) convertView.findViewById(R.id.rlayout_topic_pic);
    		holder.picture = (CircularImage) convertView.findViewById(R.id.cir_topic_pic);
    		convertView.setTag(holder);
    	}else {
    		holder = (TopicMenuViewHolder) convertView.getTag();
		}
    	
    	Topic topic = getItems().get(position);
    	holder.title.setText(topic.name);
        // Cids 1 to 3 use built-in icons loaded through ImageLoader, and cid 4 sets its icon
        // resource directly. Every other cid loads a remote image whose address is built from the
        // cid, with a default drawable passed in the options.
        if ("1".equals(topic.cid)) {
            ImageLoader.displayDrawable(R.drawable.ic_headline, holder.picture);
        } else if("2".equals(topic.cid)) {
            ImageLoader.displayDrawable(R.drawable.ic_like, holder.picture);
        } else if("3".equals(topic.cid)) {
            ImageLoader.displayDrawable(R.drawable.ic_hot, holder.picture);
        } else if("4".equals(topic.cid)) {
            holder.picture.setImageResource(R.drawable.ic_add);
        } else {
            // The cid fills the %s placeholder, so cid 57 gives a path ending in 57.jpg.
            String format = "http://img.video.example/topics/icon/%s.jpg";
            ImageLoader.displayWithOptions(String.format(format, topic.cid), holder.picture, R.drawable.topic_default);
        }
    	return convertView;
    }  

}
