/*
 * Base for broadcast-driven notifiers: subclasses implement onReceive and call one of two posting
 * methods. showNotification builds through PushNotificationFactory, choosing the method by
 * platform version, and posts under an id taken from the clock. showLegacyNotification builds a
 * titled notification that opens ActionWebviewActivity with the message attached. Only the first
 * can return false.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.PushMessageContent;
import com.britezo.android.vertical_5juntiquan.ui.ActionWebviewActivity;
import com.waqu.android.framework.Application;

public abstract class PushNotifier {
    public abstract void onReceive(Context context, Intent intent);

    public boolean showNotification(PushMessageContent pushMessageContent, Context context) {
        Notification notification = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = PushNotificationFactory.createNotification(context, pushMessageContent);
            } else {
                notification = PushNotificationFactory.createCompatNotification(context, pushMessageContent);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        if (notification == null) {
            return false;
        }

        long tsLong = System.currentTimeMillis();
        NotificationManager manager = (NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the current millisecond value with its first four digits dropped. A 13-digit
        // value such as 1234567890123 leaves 567890123, which fits in an int, so notifications
        // posted in different milliseconds get different ids.
        manager.notify(Integer.parseInt(String.valueOf(tsLong).substring(4, String.valueOf(tsLong).length())), notification);
        PushNotificationFactory.onNotificationShown();
        return true;
    }

    public boolean showLegacyNotification(PushMessageContent pushMessageContent, Context context) {
        // 创建一个NotificationManager的引用
        String title = pushMessageContent.title;
        // This first Notification only carries the defaults value that is copied into the builder
        // below; it is then replaced.
        Notification notification = new Notification(R.drawable.app_icon, title, System.currentTimeMillis());
        NotificationManager manager = (NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // 设置通知的事件消息
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;// 默认在通知到来时声音、指示灯。
        notification.flags = Notification.FLAG_AUTO_CANCEL;//提醒完成后清除
        Intent intent = new Intent();
        intent.putExtra("notification_extra_msg", pushMessageContent);
        intent.setClass(Application.getInstance(), ActionWebviewActivity.class);
        // The request code is actionId's hash, so messages with the same actionId share one
        // PendingIntent. FLAG_UPDATE_CURRENT replaces its extras with the newest message.
        PendingIntent contentIntent = PendingIntent.getActivity(context, pushMessageContent.actionId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 设置通知栏显示内容
        notification = new Notification.Builder(Application.getInstance()).setSmallIcon(R.drawable.app_icon).setTicker(title)
                .setContentTitle(title).setContentText(pushMessageContent.desc).setContentIntent(contentIntent)
                .setDefaults(notification.defaults).setAutoCancel(true).build();
        // 发送通知
        long ts = System.currentTimeMillis();
        // Here five leading digits are dropped, so 1234567890123 gives 67890123.
        manager.notify(Integer.parseInt(String.valueOf(ts).substring(5)), notification);
        return true;
    }
}
