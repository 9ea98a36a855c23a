/*
 * Forwards each message's what code to PlayController.hideTip for its controller, so a delayed
 * message hides the matching tip.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.britezo.android.vertical_5juntiquan.player.PlayController;

/**
 * 手势层的消息：到时隐藏音量、进度、亮度提示
 */
public class PlayControllerHandler extends Handler {

    final PlayController controller;

    public PlayControllerHandler(PlayController controller, PrivateConstructorTag tag) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        PlayController.hideTip(controller, msg.what);
    }
}
