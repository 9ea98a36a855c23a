/*
 * Runnable that, when run, sets the activity's cover header view to GONE, so it is hidden and
 * takes no layout space.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.KeptBaseActivity;

public class HideViewRunnable implements Runnable {
    final KeptBaseActivity activity;

    public HideViewRunnable(KeptBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.coverHeaderView.setVisibility(View.GONE);
    }
}
