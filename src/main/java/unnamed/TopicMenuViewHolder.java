/*
 * Caches one topic row's child views so a recycled row skips the lookups; owner holds the adapter
 * that created it.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;

class TopicMenuViewHolder {
	RelativeLayout container;
	TextView title;
	CircularImage picture;
	final TopicMenuAdapter owner;
	
	TopicMenuViewHolder(TopicMenuAdapter adapter) {
		owner = adapter;
	}
}
