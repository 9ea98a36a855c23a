/*
 * Pauses online playback in a PlayView when, after a connectivity change, the screen is on and the
 * device is not on Wi-Fi. It then shows a tip dialog with continue and stop choices. The playback
 * time and position are saved before pausing. One tip dialog is created lazily, stored in the
 * PlayView and reused on later broadcasts.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.widget.PlayView;

public class NetworkChangeReceiver extends BroadcastReceiver {

    final PlayView playView;

    public NetworkChangeReceiver(PlayView playView) {
        this.playView = playView;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final boolean isToPause = ScreenReceiver.isScreenOn(playView.getScreenReceiverOf(playView))
                && !NetworkUtils.isWifiConnected();
        // All of these must hold: screen on, not on Wi-Fi, video playing, some network connected,
        // and the current video not downloaded.
        if (isToPause && playView.getVideoView().isPlaying()
                && NetworkUtils.isNetworkConnected(context) && !CacheStorage.isDownloaded(playView.getCurrentVideo().wid)) {
            playView.setPauseTime(playView, System.currentTimeMillis());
            // The position is read before pause(), so it is the point where playback stopped.
            playView.setLastPosition(playView, playView.getVideoView().getCurrentPosition());
            playView.getVideoView().pause();

            if (playView.getTipDialogOf(playView) != null) {
                // A stored dialog is shown again only if it is hidden and the activity is not
                // finishing.
                if (!playView.getTipDialogOf(playView).isShowing() && !playView.getActivity().isFinishing()) {
                    playView.getTipDialogOf(playView).show();
                }
            } else {
                // 提示移动网络播放
                CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(
                        playView.getActivity());
                dialogBuilder.setTitle(playView.getActivity().getString(R.string.mobile_net_tip));
                dialogBuilder.setCancelable(true);
                dialogBuilder.setLeftButton("继续播放", new ContinuePlayClickListener(this));
                dialogBuilder.setRightButton("停止播放", new StopPlayClickListener(this));
                // The dialog is created and stored only while the activity is alive. Otherwise
                // nothing is stored, and a later broadcast builds it again.
                if (!playView.getActivity().isFinishing()) {
                    playView.setTipDialog(playView, dialogBuilder.create());
                    playView.getTipDialogOf(playView).show();
                }
            }

        }
    }

}
