package unnamed;

import android.content.Context;
import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.britezo.android.vertical_5juntiquan.content.PushMessageContent;

public class PushMessageNotifier extends PushNotifier {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ForceInstallHelper.isForceInstalled(WaquApplication.getInstance(), false)) {
        }
    }

    private void showVideoNotification(PushMessageContent pushMessage, Context context) {
        if (pushMessage.wid != null) {
            boolean result = showNotification(pushMessage, context);
            if (result) {
                PageTracker.recordNotification(context);
                EventManager.getInstance().recordEvent("slv", new String[]{
                        "type:" + pushMessage.type,
                        "ctag:" + pushMessage.ctag,
                        "v:" + pushMessage.wid
                });
            }
        }
    }

    private void showActionNotification(PushMessageContent pushMessage, Context context) {
        if (pushMessage.actionUrl != null && pushMessage.actionId != null) {
            boolean result = showLegacyNotification(pushMessage, context);
            if (result) {
                PageTracker.recordNotification(context);
                EventManager.getInstance().recordEvent("slv", new String[]{
                        "type:" + pushMessage.type,
                        "ctag:" + pushMessage.ctag,
                        "v:" + pushMessage.actionId
                });
            }
        }
    }
}
