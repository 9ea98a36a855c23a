/*
 * Resolves the current video's URL for the PlayView's resolution, using parseByType or parse
 * according to the byType flag. It then has the PlayView handle the online URL.
 */
package unnamed;

import com.britezo.android.vertical_5juntiquan.ui.widget.PlayView;

public class PlayParseRunnable implements Runnable {
    final PlayView playView;
    final boolean byType;

    public PlayParseRunnable(PlayView playView, boolean byType) {
        this.playView = playView;
        this.byType = byType;
    }

    @Override
    public void run() {
        if (byType) {
            playView.getUrlAutherOf(playView).parseByType(playView.getCurrentVideo(), playView.getResoluOf(playView), true);
        } else {
            playView.getUrlAutherOf(playView).parse(playView.getCurrentVideo(), playView.getResoluOf(playView), true);
        }
        // This runs only after the parse call returns, on the same thread that runs this task.
        playView.handleOnlineUrlOf(playView);
    }
}
