/*
 * Click handler for the topic strip of the recommend screen. It scrolls to and selects the clicked
 * position in both the header and sticky header scrollers, records the chosen topic id, clears the
 * stored card content and reloads cards with type 4. It reports clicks as intercepted while the
 * activity is loading.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;
import com.waqu.android.framework.store.model.Topic;

public class UserRecommendTopicListener implements ItemClickListener{
    final UserRecommendActivity activity;
    
    public UserRecommendTopicListener( UserRecommendActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public boolean isClickIntercepted() {
        return UserRecommendActivity.isLoading(activity);
    }
    
    @Override
    public void onItemClick(View v,  int position) {
        activity.headerView.topicScroller.scrollToPosition(position);
        activity.stickyHeaderView.topicScroller.scrollToPosition(position);
        activity.headerView.topicScroller.selectPosition(position);
        activity.stickyHeaderView.topicScroller.selectPosition(position);

        // The topic is read from the header's adapter, so both scrollers must list the same topics
        // in the same order.
        Topic data = activity.headerView.topicAdapter.getItems().get(position);
        // A topic with a non-empty cid other than "1" is shown in both topic views and becomes the
        // topic id. Otherwise the id becomes "2" and both topic views keep their current topic.
        if (!TextUtils.isEmpty(data.cid) && !"1".equals(data.cid)) {
            activity.headerView.topicView.setTopic(data);
            activity.stickyHeaderView.topicView.setTopic(data);
            UserRecommendActivity.setTopicId(activity, data.cid);
            UserRecommendActivity.setCardContent(activity, null);
            activity.loadCards(4);
        } else {
            UserRecommendActivity.setTopicId(activity, "2");
            UserRecommendActivity.setCardContent(activity, null);
            activity.loadCards(4);
        }
    }
}
