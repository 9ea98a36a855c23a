package unnamed;

import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchBaseFragment;

/**
 * Its only effect is to clear the fragment's feedbackPending flag.
 */
public class SearchBaseResetListener implements ResetCallback {

	public SearchBaseResetListener(SearchBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReset() {
		fragment.feedbackPending = false;
	}

	final SearchBaseFragment fragment;

}
