/*
 * Dialog button handler that, when reportStats is set, records a "pes" event with try:0 and the
 * current video's wid, sequence id and ctag. It then stops the player.
 */
package unnamed;

import android.content.DialogInterface;

import com.britezo.android.vertical_5juntiquan.ui.widget.PlayView;

public class PlayCancelRetryListener implements DialogInterface.OnClickListener{
    final boolean reportStats;
    final PlayView playView;

    public PlayCancelRetryListener(PlayView playView, boolean reportStats) {
        this.playView = playView;
        this.reportStats = reportStats;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 统计点击取消
        if (reportStats) {
            EventManager.getInstance().recordEvent("pes", new String[]{"wid:" + playView.getCurrentVideo().wid, "seq:" + playView.getCurrentVideo().sequenceId, "ctag:"+ playView.getCurrentVideo().ctag, "try:0"});
        }
        // stop(true) runs whether or not the event was recorded.
        playView.getPlayer().stop(true);
    }
}
