/*
 * Broadcast receiver that works only while the topic home activity is not finishing and has an
 * adapter. It redraws the list and, when a topic is set, reads from the topic store whether that
 * topic is liked and passes the answer to the activity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.ui.TopicHomeActivity;
import com.waqu.android.framework.store.dao.TopicDao;

public class TopicStateReceiver extends BroadcastReceiver{
    final TopicHomeActivity activity;
    
    private TopicStateReceiver( TopicHomeActivity activity ) {
        this.activity = activity;
    }
    
    /**
     * The listener argument is unused; it only selects this public constructor over the private
     * one.
     */
    public TopicStateReceiver( TopicHomeActivity activity, TopicHomeRefreshListener tag ) {
        this(activity);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing() && TopicHomeActivity.getAdapter(activity) != null) {
            TopicHomeActivity.getAdapter(activity).notifyDataSetChanged();
            
            if (TopicHomeActivity.getTopic(activity) != null) {
                // The liked state is read fresh from the store on each broadcast rather than taken
                // from the intent.
                TopicDao dao = DaoProvider.getDao(TopicDao.class);
                boolean isSubscribed = dao.isLiked(TopicHomeActivity.getTopic(activity).cid);
                TopicHomeActivity.setLiked(activity, isSubscribed);
            }
        }
    }
}
