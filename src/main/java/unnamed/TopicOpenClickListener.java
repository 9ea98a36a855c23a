/*
 * Opens the topic home screen for the topic in a TopicView, passing a referral page, the view's
 * source position and, inside UserRecommendActivity, the selected topic id. It then resets the
 * source position.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.britezo.android.vertical_5juntiquan.ui.TopicHomeActivity;
import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.TopicView;

public class TopicOpenClickListener implements android.view.View.OnClickListener {

    final TopicView view;

    public TopicOpenClickListener(TopicView view) {
        this.view = view;
    }

    public void onClick(View v) {
        // Without a topic the click does nothing.
        if (view.topic != null) {
            String categoryId = "";
            if (view.getContext() instanceof UserRecommendActivity) {
                categoryId = ((UserRecommendActivity) view.getContext()).getSelectedTopicId();
            }
            // The context must be an Activity and a BaseActivity; the referral falls back to the
            // page name when the view's source refer is null.
            TopicHomeActivity.start((Activity) view.getContext(), view.topic,
                    TopicView.getSourceRefer(view) == null ? ((BaseActivity)view.getContext()).getPageName() : TopicView.getSourceRefer(view), 
                            TopicView.getSourcePos(view), categoryId);
            // Reset after start has read the position, so the next open from this view passes 0
            // unless it is set again.
            TopicView.updateSourcePos(view, 0);
        }
    }
}
