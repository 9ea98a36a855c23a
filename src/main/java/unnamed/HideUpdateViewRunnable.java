/*
 * Runnable that hides the given fragment's update tip view, which it looks up through the fragment
 * class's static accessor each time it runs.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.fragments.UserAttentionUpdateFragment;

public class HideUpdateViewRunnable implements Runnable {

	final UserAttentionUpdateFragment fragment;

	public HideUpdateViewRunnable(UserAttentionUpdateFragment updateFragment) {
		fragment = updateFragment;
	}

	@Override
	public void run() {
		UserAttentionUpdateFragment.getUpdateTipView(fragment).setVisibility(View.GONE);
	}
}
