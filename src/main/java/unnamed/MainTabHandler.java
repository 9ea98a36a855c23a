/*
 * Routes messages to the main tab activity. A message can select a tab and optionally scroll the
 * attention area, refresh the attention tab, or show the offline notice.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.britezo.android.vertical_5juntiquan.ui.MainTabActivity;

public class MainTabHandler extends Handler {
    final MainTabActivity activity;

    public MainTabHandler(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MainTabActivity.MSG_SELECT_TAB:
                // arg1 is the tab index. For tab 0, an arg2 of 0 or 1 picks the attention position
                // to scroll to, and any other arg2 leaves the scroll alone.
                MainTabActivity.selectTabWithFlag(activity, false, msg.arg1);
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 0) {
                        MainTabActivity.scrollAttentionToTab(activity, 0);
                    } else if (1 == msg.arg2) {
                        MainTabActivity.scrollAttentionToTab(activity, 1);
                    }
                }
                break;
            case MainTabActivity.MSG_REFRESH_ATTENTION:
                MainTabActivity.refreshAttentionTab(activity);
                break;
            case MainTabActivity.MSG_OFFLINE_NOTICE:
                MainTabActivity.showOfflineNoticeFor(activity);
                break;
        }
        // Every message, including unknown what codes, is also passed on to the base Handler.
        super.handleMessage(msg);
    }
}
