/*
 * Records a launch event tagged with the activity class's simple name, then asynchronously flushes
 * queued events.
 */
package unnamed;

import android.app.Activity;

/**
 * 启动统计：记录一次启动，并上传之前积攒的事件
 */
public class StartupTracker {

    public static void track(Activity activity) {
        EventManager.getInstance().recordEvent("launch", "page:" + activity.getClass().getSimpleName());
        EventManager.getInstance().flushAsync();
    }
}
