package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchBaseFragment;

/**
 * Keeps the two topic scrollers in step. scrollTo to an unchanged position fires no scroll change,
 * so the mirroring does not loop.
 */
public class SearchBaseScrollListener implements OnScrollChangedListener {

	public SearchBaseScrollListener(SearchBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged(View view, int left, int top) {
		if (view == this.fragment.topicHeaderView.topicScroller) {
			this.fragment.secondTopicHeaderView.topicScroller.scrollTo(left, top);
		} else if (view == this.fragment.secondTopicHeaderView.topicScroller) {
			this.fragment.topicHeaderView.topicScroller.scrollTo(left, top);
		}
	}

	final SearchBaseFragment fragment;

}
