/*
 * Initializes the Vitamio media library with the application context, then increments the stored
 * launch counter, which counts from 0 when unset.
 */
package unnamed;

import com.britezo.android.vertical_5juntiquan.ui.LaunchActivity;

import io.vov.vitamio.Vitamio;

public class LaunchInitRunnable implements Runnable {
    final LaunchActivity activity;

    public LaunchInitRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Vitamio.initialize(activity.getApplicationContext());
        PrefUtil.putPrefInt("flag_app_launch_count", PrefUtil.getPrefInt("flag_app_launch_count", 0) + 1);
    }
}
