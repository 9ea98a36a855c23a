/*
 * Keeps the topic scrollers in the header and in the sticky header in step: a scroll of either one
 * is copied to the other with the same offsets.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;

public class UserRecommendScrollListener  implements OnScrollChangedListener{
    final UserRecommendActivity activity;
    
    public UserRecommendScrollListener( UserRecommendActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollChanged(View view, int scrollX, int scrollY) {
        // Views other than these two scrollers are ignored.
        if (view == activity.headerView.topicScroller) {
            activity.stickyHeaderView.topicScroller.scrollTo(scrollX, scrollY);
        } else if (view == activity.stickyHeaderView.topicScroller) {
            activity.headerView.topicScroller.scrollTo(scrollX, scrollY);
        }
    }
}
