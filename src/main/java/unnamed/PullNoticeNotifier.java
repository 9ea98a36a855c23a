/*
 * Handles the pull-notice broadcast by starting a PullNoticeRequest. It does so only when the
 * force-install check is false and the "package" extra names this app's own package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.WaquApplication;

public class PullNoticeNotifier extends PushNotifier {

    public static final String ACTION_PULL_RECEIVER = "com.waqu.android.vertical.WaquPullReceiver";
    public static final String PULL_NOTICE_TIME_FLAG = "flag_pull_notice_time";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ForceInstallHelper.isForceInstalled(WaquApplication.getInstance(), false)) {
            String packageName = intent.getStringExtra("package");
            // Calling equals on the app's package name means a missing extra just fails the match
            // instead of throwing.
            if (context.getPackageName().equals(packageName)) {
                requestPullNotice(context);
            }
        }
    }

    private void requestPullNotice(Context context) {
        new PullNoticeRequest(this, context)
                .start(PullNoticeList.class);
    }
}
