package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchBaseFragment;

public class SearchBaseScrollListener implements OnScrollChangedListener {

	public SearchBaseScrollListener(SearchBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged(View view, int left, int top) {
		if (view == this.fragment.topicHeaderView.tabScrollView) {
			this.fragment.secondTopicHeaderView.tabScrollView.scrollTo(left, top);
		} else if (view == this.fragment.secondTopicHeaderView.tabScrollView) {
			this.fragment.topicHeaderView.tabScrollView.scrollTo(left, top);
		}
	}

	final SearchBaseFragment fragment;

}
