/*
 * Dialog button listener that resumes the receiver's playView for whichever button it is attached
 * to, ignoring which.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 移动网络提示框：继续播放
 */
public class ContinuePlayClickListener implements DialogInterface.OnClickListener {

    final NetworkChangeReceiver receiver;

    public ContinuePlayClickListener(NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        receiver.playView.resume();
    }
}
