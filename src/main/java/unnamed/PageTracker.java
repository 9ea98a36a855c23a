/*
 * Records events through EventManager: page views named by the activity class's simple name, and
 * notification shows tagged with the package name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 页面打开与通知展示统计
 */
public class PageTracker {

    public static void trackPage(Activity activity) {
        EventManager.getInstance().recordEvent("pv", "page:" + activity.getClass().getSimpleName());
    }

    public static void recordNotification(Context context) {
        EventManager.getInstance().recordEvent("nshow", "pkg:" + context.getPackageName());
    }
}
