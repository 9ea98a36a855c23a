/*
 * Reads the position when run, not at construction, so an instance posted for later scrolls to the
 * video that is current at that time.
 */
package unnamed;

import com.britezo.android.vertical_5juntiquan.player.view.AbstractPlayHeaderView;

/**
 * 横向视频列表滚到正在播放的视频
 */
public class LocateVideoRunnable implements Runnable {

    final AbstractPlayHeaderView headerView;

    public LocateVideoRunnable(AbstractPlayHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void run() {
        headerView.videoList.scrollToPosition(headerView.getCurVideoPos());
    }
}
