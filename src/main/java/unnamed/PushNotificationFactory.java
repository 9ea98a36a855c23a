/*
 * Builds video notifications from a push message. createNotification adds an expanded big-text
 * style and createCompatNotification leaves it out; both share createBuilder for the tap intent,
 * title, text, sound and lights. The text comes from desc, falling back to the video title.
 * onNotificationShown separately counts displays in a preference.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.PushMessageContent;
import com.britezo.android.vertical_5juntiquan.ui.MainTabActivity;

/**
 * 视频通知：点开后由 MainTabActivity 打开播放页
 */
public class PushNotificationFactory {

    public static Notification createNotification(Context context, PushMessageContent content) {
        String text = getText(context, content);
        return createBuilder(context, content, text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .build();
    }

    public static Notification createCompatNotification(Context context, PushMessageContent content) {
        return createBuilder(context, content, getText(context, content)).build();
    }

    /** 记录展示过的通知数 */
    public static void onNotificationShown() {
        // The counter starts from 0 when it has not been stored yet.
        PrefUtil.putPrefInt(Constants.FLAG_PUSH_NUMBER, PrefUtil.getPrefInt(Constants.FLAG_PUSH_NUMBER, 0) + 1);
    }

    private static Notification.Builder createBuilder(Context context, PushMessageContent content, String text) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notification_extra_wid", content.wid);
        intent.putExtra("notification_extra", content.notifyVideo);
        intent.putExtra("notification_refer", content.refer);
        // The wid hash is the request code, so each video gets its own PendingIntent, and a repeat
        // for the same wid replaces the extras. content.wid must be non-null here.
        PendingIntent contentIntent = PendingIntent.getActivity(context, content.wid.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // An empty push title falls back to the app name.
        String title = StringUtils2.isEmpty(content.title) ? context.getString(R.string.app_name) : content.title;
        return new Notification.Builder(context)
                .setSmallIcon(R.drawable.app_icon)
                .setTicker(text)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true);
    }

    private static String getText(Context context, PushMessageContent content) {
        if (!StringUtils2.isEmpty(content.desc)) {
            return content.desc;
        }
        // With neither desc nor notifyVideo, the text is empty.
        return content.notifyVideo == null ? "" : content.notifyVideo.title;
    }
}
