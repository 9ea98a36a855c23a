/*
 * Picks the next video for the play screen: the related-video fragment supplies it when visible,
 * otherwise the local-video fragment is asked, and the result records which tab it came from.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.fragments.BasePlayFragment;

/**
 * 播放队列：下一个视频先从显示着的相关视频列表取，取不到时从本地视频列表取
 */
public class VideoQueue {

    private final PlayActivity activity;

    public VideoQueue(PlayActivity activity) {
        this.activity = activity;
    }

    public NextVideoInfo getNextVideoInfo() {
        NextVideoInfo info = new NextVideoInfo();
        FragmentManager fm = activity.getSupportFragmentManager();
        BasePlayFragment relateFragment = (BasePlayFragment) fm.findFragmentById(R.id.frame_relate_video);
        if (relateFragment != null && relateFragment.isVisible()) {
            info.tab = PlayActivity.RELATE_TAB;
            info.video = relateFragment.getNextVideo();
        }
        // Also reached when the related list is visible but has no next video; the tab is then
        // overwritten with LOCAL_TAB, and the video stays null if no local fragment exists.
        if (info.video == null) {
            BasePlayFragment localFragment = (BasePlayFragment) fm.findFragmentById(R.id.frame_local_video);
            info.tab = PlayActivity.LOCAL_TAB;
            info.video = localFragment == null ? null : localFragment.getNextVideo();
        }
        return info;
    }
}
