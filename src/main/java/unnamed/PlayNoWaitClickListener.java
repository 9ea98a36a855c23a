/*
 * Handler for declining to wait. It always records a "plw" event with wait:0 and the current
 * video's wid, sequence id and ctag, then stops the player with stop(true).
 */
package unnamed;

import android.content.DialogInterface;

import com.britezo.android.vertical_5juntiquan.ui.widget.PlayView;

public class PlayNoWaitClickListener implements DialogInterface.OnClickListener{
    final PlayView playView;

    public PlayNoWaitClickListener(PlayView playView) {
        this.playView = playView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //统计点击不等待
        EventManager.getInstance().recordEvent("plw", new String[]{"wid:" + playView.getCurrentVideo().wid, "seq:" + playView.getCurrentVideo().sequenceId, "ctag:"+ playView.getCurrentVideo().ctag, "wait:0"});
        playView.getPlayer().stop(true);
    }
}
