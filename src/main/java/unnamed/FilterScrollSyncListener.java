/*
 * Mirrors a scroll change from either header's topic scroller onto the same scroller in the
 * fragment's other header, so both headers show the same scroll position.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.fragments.BaseTopicFilterFragment;

public class FilterScrollSyncListener implements OnScrollChangedListener {

	final BaseTopicFilterFragment fragment;

	public FilterScrollSyncListener(BaseTopicFilterFragment fragment){
		this.fragment = fragment;
	}

	// Keeps both header scroll views at the same scroll position
	public void onScrollChanged(View view, int x, int y) {
		// Only the two scrollers are matched; a scroll from any other view is ignored.
		if(view == fragment.primaryHeader.topicScroller) {
			fragment.secondaryHeader.topicScroller.scrollTo(x, y);
		} else if(view == fragment.secondaryHeader.topicScroller) {
			fragment.primaryHeader.topicScroller.scrollTo(x, y);
		}
	}
}
