/*
 * Handles push broadcasts unless the force-install check is true. The extras' "action" integer
 * picks the case. A message payload is parsed as JSON into PushMessageContent and shown as a video
 * notification when it has a wid, or as a web-action notification otherwise. A client id is handed
 * to PushBindRequest for upload. Each notification actually shown is counted by PageTracker and
 * logged as an "slv" event.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.britezo.android.vertical_5juntiquan.content.PushMessageContent;

public class PushMessageNotifier extends PushNotifier {

    /** 个推广播里 action 的取值：透传消息、clientid */
    private static final int GET_MSG_DATA = 10001;
    private static final int GET_CLIENTID = 10002;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ForceInstallHelper.isForceInstalled(WaquApplication.getInstance(), false)) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Any other action value, including the 0 that getInt returns when the key is absent, has
        // no effect.
        switch (bundle.getInt("action")) {
            case GET_MSG_DATA:
                byte[] payload = bundle.getByteArray("payload");
                // The bytes are decoded with the platform default charset. A missing payload or a
                // null parse result drops the message.
                PushMessageContent pushMessage = payload == null ? null : JsonUtils.fromJson(new String(payload), PushMessageContent.class);
                if (pushMessage == null) {
                    return;
                }
                if (pushMessage.wid != null) {
                    showVideoNotification(pushMessage, context);
                } else {
                    showActionNotification(pushMessage, context);
                }
                break;
            case GET_CLIENTID:
                // The client id may be null here, and PushBindRequest then falls back to the
                // stored id.
                new PushBindRequest(bundle.getString("clientid")).start();
                break;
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
        // Both fields are required. actionId also seeds the PendingIntent request code in
        // showLegacyNotification.
        if (pushMessage.actionUrl != null && pushMessage.actionId != null) {
            boolean result = showLegacyNotification(pushMessage, context);
            if (result) {
                PageTracker.recordNotification(context);
                // The event's v field carries actionId, since these messages have no wid.
                EventManager.getInstance().recordEvent("slv", new String[]{
                        "type:" + pushMessage.type,
                        "ctag:" + pushMessage.ctag,
                        "v:" + pushMessage.actionId
                });
            }
        }
    }
}
