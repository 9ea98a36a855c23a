package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;

class TopicViewHolder2 {
	RelativeLayout container;
	TextView title;
	CircularImage picture;
	final TopicListAdapter2 owner;
	
	TopicViewHolder2(TopicListAdapter2 topicListAdapter) {
		owner = topicListAdapter;
	}
}
