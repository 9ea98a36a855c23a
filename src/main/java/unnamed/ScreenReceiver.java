/*
 * Sets screenOn from whether the action is ACTION_SCREEN_ON and pauses playView for any other
 * action. isScreenOn reads that flag, which starts as true.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.ui.widget.PlayView;

/**
 * 锁屏时暂停播放，并记下屏幕是否亮着
 */
public class ScreenReceiver extends BroadcastReceiver {

    final PlayView playView;

    private boolean screenOn = true;

    public ScreenReceiver(PlayView playView) {
        this.playView = playView;
    }

    public static boolean isScreenOn(ScreenReceiver receiver) {
        return receiver.screenOn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than screen-on, not only screen-off, marks the screen as off.
        screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
        if (!screenOn) {
            playView.pause();
        }
    }
}
