/*
 * Toggles whether the topic shown in a TopicView is liked. It reads the current state from the
 * topic store, calls toggleLike with the topic and a referral page, then flips the like button's
 * label and background. Any exception is logged instead of being thrown from the click.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.TopicView;
import com.waqu.android.framework.store.dao.TopicDao;

public class TopicLikeClickListener implements android.view.View.OnClickListener {

    final TopicView view;

    public TopicLikeClickListener(TopicView view){
        this.view = view;
    }

    public void onClick(View view) {
        try {
            if (this.view.topic != null) {
                // The liked state is read before the toggle, so it describes the state the click
                // changes away from.
                boolean liked = DaoProvider.getDao(TopicDao.class).isLiked(this.view.topic.cid);
                String referCid = "";
                // The referring topic id is filled in only when the view sits in a
                // UserRecommendActivity; otherwise it stays empty.
                if(this.view.getContext() instanceof UserRecommendActivity)
                    referCid = ((UserRecommendActivity)this.view.getContext()).getSelectedTopicId();
                if(liked) {
                    // The referral is the view's refer value, or the host activity's page name
                    // when that is null. The context must be a BaseActivity here, or the cast
                    // throws and is logged.
                    TopicActions.toggleLike(this.view.topic, true, true, TopicView.getFeedbackListener(this.view), 
                            TopicView.getRefer(this.view) == null ? ((BaseActivity)this.view.getContext()).getPageName() : TopicView.getRefer(this.view), referCid, false);
                } else {
                    // For a topic not yet liked, the second argument is true only when the view
                    // has no feedback listener, and the last argument is true, unlike the liked
                    // branch.
                    TopicActions.toggleLike(this.view.topic, TopicView.getFeedbackListener(this.view) == null,
                            true, TopicView.getFeedbackListener(this.view),
                            TopicView.getRefer(this.view) == null ? ((BaseActivity)this.view.getContext()).getPageName() : TopicView.getRefer(this.view), referCid, true);
                }
                // The button shows the opposite of the state read before the toggle: a previously
                // unliked topic now shows the liked text and selected background.
                this.view.likeButton.setText(!liked ? R.string.app_btn_liked : R.string.app_btn_like);
                this.view.likeButton.setBackgroundResource(!liked ? R.drawable.bg_attention_btn_sel : R.drawable.bg_attention_btn);
            }
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }

}
