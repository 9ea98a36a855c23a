/*
 * Handles a tap on a topic grid icon by opening TopicHomeActivity for that topic, but only while
 * the adapter is clickable. It reads the adapter's clickable flag, context and source at click
 * time, so a later setClickable call also affects rows that are already shown.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.britezo.android.vertical_5juntiquan.ui.TopicHomeActivity;
import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;
import com.waqu.android.framework.store.model.Topic;

class TopicClickListener implements View.OnClickListener {

    final TopicGridAdapter adapter;
    final Topic topic;

    TopicClickListener(TopicGridAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickable) {
            // From UserRecommendActivity, the selected topic id is passed as an extra argument.
            // Any other context is cast to BaseActivity and throws if it is not one.
            if (adapter.context instanceof UserRecommendActivity) {
                TopicHomeActivity.start((BaseActivity) adapter.context, topic, adapter.source, ((UserRecommendActivity) adapter.context).getSelectedTopicId());
            } else {
                TopicHomeActivity.start((BaseActivity) adapter.context, topic, adapter.source);
            }
        }
    }
}
