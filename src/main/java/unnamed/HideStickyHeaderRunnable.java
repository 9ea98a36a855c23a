/*
 * Runnable that sets the activity's sticky header view to GONE each time it runs, so the header is
 * hidden and takes no layout space.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;

public class HideStickyHeaderRunnable implements Runnable {
    final UserRecommendActivity activity;
    
    public HideStickyHeaderRunnable( UserRecommendActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.stickyHeaderView.setVisibility(View.GONE);
        
    }
    
}
