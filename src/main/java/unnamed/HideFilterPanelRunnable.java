/*
 * Runnable that sets the fragment's secondary header to GONE, so the header is hidden and takes no
 * layout space.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.fragments.BaseTopicFilterFragment;

public class HideFilterPanelRunnable implements Runnable {

	final BaseTopicFilterFragment fragment;

	public HideFilterPanelRunnable(BaseTopicFilterFragment fragment){
		this.fragment = fragment;
	}

	public void run() {
		fragment.secondaryHeader.setVisibility(View.GONE);
	}
}
