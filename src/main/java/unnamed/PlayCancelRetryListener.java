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
            EventManager.getInstance().recordEvent("pes", new String[]{"wid:" + playView.getVideoOf(playView).wid, "seq:" + playView.getVideoOf(playView).sequenceId, "ctag:"+ playView.getVideoOf(playView).ctag, "try:0"});
        }
        playView.getPlayHelperOf(playView).finishPlay(true);
    }
}
