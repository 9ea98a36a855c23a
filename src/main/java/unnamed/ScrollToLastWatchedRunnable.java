/*
 * Delayed step posted by PlaylistVideosTask after a refresh. It restores the activity's
 * last-watched position, but only if the list view reports ready.
 */
package unnamed;

import com.britezo.android.vertical_5juntiquan.ui.PlayListDetailActivity;

class ScrollToLastWatchedRunnable implements Runnable {
    final PlaylistVideosTask task;

    ScrollToLastWatchedRunnable(PlaylistVideosTask playlistVideosTask) {
        this.task = playlistVideosTask;
    }

    @Override
    public void run() {
        if (PlayListDetailActivity.getListView(task.activity).isReady()) {
            task.activity.restoreLastPosition();
        }
    }
}
