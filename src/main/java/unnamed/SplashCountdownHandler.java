/*
 * Drives the launch screen's skip-ad countdown: message 2 ticks once a second, and message 1 jumps
 * to the main screen.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.britezo.android.vertical_5juntiquan.ui.LaunchActivity;

public class SplashCountdownHandler extends Handler {
    final LaunchActivity activity;

    public SplashCountdownHandler(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LaunchActivity.jumpToMain(activity);
                // Dropping all pending messages stops any tick still queued after the jump.
                removeCallbacksAndMessages(null);
                return;
            case 2:
                if (LaunchActivity.getSkipAdView(activity) != null) {
                    // The label shows the count before it is decremented, so a countdown of 3
                    // shows 3, 2, 1 and 0, then jumps.
                    LaunchActivity.getSkipAdView(activity).setText("跳过广告  " + LaunchActivity.getCountdown(activity) + "秒");
                }
                if (LaunchActivity.getCountdown(activity) > 0) {
                    LaunchActivity.decrementCountdown(activity);
                    sendEmptyMessageDelayed(2, 1000);
                    return;
                }
                sendEmptyMessage(1);
                return;
            default:
                return;
        }
    }
}
