/*
 * Runnable that picks the starting tab of the attention screen. It chooses tab 1 when the saved
 * update count is zero or below and a network is connected. For example, a count of 3 or no
 * network selects tab 0.
 */
package unnamed;

import com.britezo.android.vertical_5juntiquan.ui.UserAttentionActivity;

public class SelectDefaultTabRunnable implements Runnable {
    final UserAttentionActivity activity;
    
    public SelectDefaultTabRunnable( UserAttentionActivity activity ) {
        this.activity = activity;
    }
    
    public void run() {
        if (PrefUtil.getPrefInt("flag_update_video_count", 0) <= 0 && NetworkUtils.isNetworkConnected(activity)) {
            UserAttentionActivity.getViewPager(activity).setCurrentItem(1);
        } else {
            UserAttentionActivity.getViewPager(activity).setCurrentItem(0);
        }
    }
}
