/*
 * Keeps the topic scrollers in the header and in its cover copy in step. Scrolling either one
 * moves the other to the same offsets, and other views are ignored.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.KeptBaseActivity;

public class ScrollSyncListener implements OnScrollChangedListener {
    final KeptBaseActivity activity;

    public ScrollSyncListener(KeptBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(View who, int l, int t) {
        if (who == activity.headerView.topicScroller) {
            activity.coverHeaderView.topicScroller.scrollTo(l, t);
        } else if (who == activity.coverHeaderView.topicScroller) {
            activity.headerView.topicScroller.scrollTo(l, t);
        }
    }
}
