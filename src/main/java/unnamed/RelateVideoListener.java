/*
 * Callback for related-video events on the play screen. Count changes update the related-video
 * fragment's sticky state, and a dismissal with countEnd set closes the screen.
 */
package unnamed;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.fragments.RelateVideoFragment;

public class RelateVideoListener implements RelateListener {
    final PlayActivity activity;

    private RelateVideoListener(PlayActivity activity) {
        this.activity = activity;
    }

    public RelateVideoListener(PlayActivity activity, VideoInfoTask task) {
        this(activity);
    }

    @Override
    public void onRelateCountChanged(int visibleChildCount) {
        // Nothing runs once the activity is finishing, so a closing screen's fragment is left
        // alone.
        if (!activity.isFinishing()) {
            RelateVideoFragment relateVideoFragment = (RelateVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_relate_video);
            if (relateVideoFragment != null) {
                relateVideoFragment.updateSticky(visibleChildCount);
            }
            // When exactly one child is visible, the fragment's adapter is refreshed as well as
            // its sticky state.
            if (visibleChildCount == 1 && relateVideoFragment != null) {
                relateVideoFragment.refreshAdapter();
            }
        }
    }

    @Override
    public void onRelateDismissed(boolean countEnd) {
        // A dismissal without countEnd leaves the screen open.
        if (countEnd) {
            activity.finish();
        }
    }

    @Override
    public void onRelateReset() {
    }
}
