/*
 * Runnable that sets the given fragment's second topic header view to GONE when run, holding the
 * fragment until then.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchBaseFragment;

public class HideSecondTopicHeaderRunnable implements Runnable {

	public HideSecondTopicHeaderRunnable(SearchBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.secondTopicHeaderView.setVisibility(View.GONE);
	}

	final SearchBaseFragment fragment;

}
