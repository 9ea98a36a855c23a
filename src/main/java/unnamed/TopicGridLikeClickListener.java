/*
 * Toggles a topic's like from a grid cell. It reads the stored state from TopicDao and calls
 * TopicActions.toggleLike with the opposite value as its last argument. It then updates the
 * button's text and background straight away, without waiting for the adapter to rebind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.Topic;

class TopicGridLikeClickListener implements View.OnClickListener {

    final TopicGridAdapter adapter;
    final Topic topic;
    final TextView likeButton;

    TopicGridLikeClickListener(TopicGridAdapter adapter, Topic topic, TextView likeButton) {
        this.adapter = adapter;
        this.topic = topic;
        this.likeButton = likeButton;
    }

    @Override
    public void onClick(View v) {
        // The direction is decided by the DAO at click time, not by the button's current label.
        if (DaoProvider.getDao(TopicDao.class).isLiked(topic.cid)) {
            //已关注
            if (adapter.context instanceof UserRecommendActivity) {
                // An unlike passes false as the last argument. The selected topic id goes along
                // only from UserRecommendActivity, and an empty string is sent elsewhere.
                TopicActions.toggleLike(topic, false, true, null, adapter.source, ((UserRecommendActivity) adapter.context).getSelectedTopicId(), false);
            } else {
                TopicActions.toggleLike(topic, false, true, null, adapter.source, "", false);
            }

            likeButton.setText(R.string.app_btn_like);
            likeButton.setBackgroundResource(R.drawable.bg_attention_btn);
        } else {
            //未关注
            String referCid = "";
            if (adapter.context instanceof UserRecommendActivity) {
                referCid = ((UserRecommendActivity) adapter.context).getSelectedTopicId();
            }
            // A like passes true, with referCid left empty unless the context is
            // UserRecommendActivity.
            TopicActions.toggleLike(topic, false, true, null, adapter.source, referCid, true);
            likeButton.setText(R.string.app_btn_liked);
            likeButton.setBackgroundResource(R.drawable.bg_attention_btn_sel);
        }
    }
}
