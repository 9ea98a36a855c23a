/*
 * Shows a one-time dialog listing the topics named by a map's keys. The keys are used as topic
 * cids, looked up through TopicDao, and any that are not found are skipped. Each found topic is
 * passed to TopicActions.setTopicLike with false, then shown in a TopicGridAdapter that does not
 * respond to clicks and has no like button. The dialog cannot be cancelled, so only its button
 * closes it, and that button removes the SYNC_TRAN_PL preference.
 */
package unnamed;

import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Topic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicTransferNotifier {
    private BaseActivity activity;

    public TopicTransferNotifier(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * 显示已转为趣单的频道
     * */
    public void showTransferredTopics(Map<String, List<PlayList>> playlists) {
        // Only the map's keys are read. Its size is just the starting capacity of the list.
        List<Topic> topicList = new ArrayList<Topic>(playlists.size());
        Topic topic = null;
        for (String cid : playlists.keySet()) {
            topic = DaoProvider.getDao(
                    TopicDao.class).load(cid);
            // Keys with no stored topic are skipped. If none match, the method returns without a
            // dialog or any preference change.
            if (topic != null) {
                topicList.add(topic);
            }
        }

        if (!CollectionUtils.isEmpty(topicList)) {
            for (Topic t : topicList) {
                // This runs before the finishing check below. If the activity is finishing, these
                // calls still happen, but no dialog is shown and SYNC_TRAN_PL is left in place.
                TopicActions.setTopicLike(t, false, "phome");
            }

            TopicGridAdapter topicAdapter = new TopicGridAdapter(activity, "phome");
            topicAdapter.setItems(topicList);
            topicAdapter.setClickable(false);
            topicAdapter.hideLikeButton();

            TopicTranDialogBuilder builder = new TopicTranDialogBuilder(activity);

            // Not cancelable, so back-press cannot close it. The only way out is the button, which
            // clears the preference.
            builder.setCancelable(false);

            builder.setTitle("以下频道已转为趣单");
            builder.setMessage("到“关注”查看");
            builder.setAdapter(topicAdapter);
            builder.setButton("知道了", new TopicTransferClickListener(this));
            // Showing a dialog on an activity that is finishing would fail, so the dialog is built
            // and shown only while the activity is alive.
            if (!activity.isFinishing()) {
                builder.create().show();
            }
        }
    }
}
