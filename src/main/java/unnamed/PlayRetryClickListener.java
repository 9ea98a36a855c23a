/*
 * Dialog button handler for retrying playback. When reportStats is set, it records the same "pes"
 * event as the cancel handler but with try:1. It then calls prepareAndPlay(false) on the PlayView.
 */
package unnamed;

import android.content.DialogInterface;

import com.britezo.android.vertical_5juntiquan.ui.widget.PlayView;

public class PlayRetryClickListener implements DialogInterface.OnClickListener{
    final boolean reportStats;
    final PlayView playView;

    public PlayRetryClickListener(PlayView playView, boolean reportStats) {
        this.playView = playView;
        this.reportStats = reportStats;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (reportStats) {
            // 统计点击重试
            EventManager.getInstance().recordEvent("pes", new String[]{"wid:" + playView.getCurrentVideo().wid, "seq:" + playView.getCurrentVideo().sequenceId, "ctag:"+ playView.getCurrentVideo().ctag, "try:1"});
        }
        // The retry happens whether or not the event was recorded.
        playView.prepareAndPlay(false);
    }
}
