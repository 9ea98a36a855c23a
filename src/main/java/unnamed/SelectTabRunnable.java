/*
 * Runnable that moves the activity's tab indicator to the index given at construction each time it
 * runs.
 */
package unnamed;

import com.britezo.android.vertical_5juntiquan.ui.UserAttentionActivity;

public class SelectTabRunnable implements Runnable {
    final UserAttentionActivity activity;
    final int index;
    
    public SelectTabRunnable( UserAttentionActivity activity, int index ) {
        this.activity = activity;
        this.index = index;
    }
    
    public void run() {
        UserAttentionActivity.getIndicator(activity).setCurrentItem(index);
    }
}
