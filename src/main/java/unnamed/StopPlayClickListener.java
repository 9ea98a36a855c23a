/*
 * Dialog button handler that stops the player held by the given receiver's play view, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 移动网络提示框：停止播放，离开播放页
 */
public class StopPlayClickListener implements DialogInterface.OnClickListener {

    final NetworkChangeReceiver receiver;

    public StopPlayClickListener(NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        receiver.playView.getPlayer().stop(true);
    }
}
