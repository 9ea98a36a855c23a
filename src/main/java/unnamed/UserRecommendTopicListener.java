package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;
import com.waqu.android.framework.store.model.Topic;

public class UserRecommendTopicListener implements ItemClickListener{
    final UserRecommendActivity activity;
    
    public UserRecommendTopicListener( UserRecommendActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public boolean isTopicSelectable() {
        return UserRecommendActivity.isLoading(activity);
    }
    
    @Override
    public void onItemClick(View v,  int position) {
        activity.headerView.scrollView.selectIndex(position);
        activity.stickyHeaderView.scrollView.selectIndex(position);
        activity.headerView.scrollView.markSelected(position);
        activity.stickyHeaderView.scrollView.markSelected(position);

        Topic data = (Topic) activity.headerView.adapter.getItems().get(position);
        if (!TextUtils.isEmpty(data.cid) && !"1".equals(data.cid)) {
            activity.headerView.topicCard.setTopic(data);
            activity.stickyHeaderView.topicCard.setTopic(data);
            UserRecommendActivity.setTopicId(activity, data.cid);
            UserRecommendActivity.setCardContent(activity, (CardContent) null);
            activity.loadCards(4);
        } else {
            UserRecommendActivity.setTopicId(activity, "2");
            UserRecommendActivity.setCardContent(activity, (CardContent) null);
            activity.loadCards(4);
        }
    }
}
