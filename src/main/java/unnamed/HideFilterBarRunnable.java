/*
 * Runnable that hides the fragment's secondary header by setting it to GONE, so it takes no layout
 * space.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.fragments.BaseTopicFilterFragment;

public class HideFilterBarRunnable implements Runnable {

	final BaseTopicFilterFragment fragment;

	public HideFilterBarRunnable(BaseTopicFilterFragment fragment){
		this.fragment = fragment;
	}

	public void run() {
		fragment.secondaryHeader.setVisibility(View.GONE);
	}
}
