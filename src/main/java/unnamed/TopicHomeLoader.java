/*
 * Request that loads pages of cards for one topic's home screen and binds them into the activity's
 * list. The mode set at construction steers each step. onPreExecute shows a loading status on an
 * empty list only in mode 2, and generalUrl sends the last position as start except in mode 2.
 * bindContent clears the adapter before adding the cards in mode 2 and otherwise appends them.
 * Each response overwrites the activity's card content, an error clears it, and the request time
 * is saved in preferences and sent with the next request.
 */
package unnamed;

import android.view.View;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.TopicHomeActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.waqu.android.framework.store.model.Topic;

public class TopicHomeLoader extends RequestStarter {
    final TopicHomeActivity activity;
    /**
     * Defaults to 3, but the only constructor always overwrites it.
     */
    private int mode = 3;
    
    public TopicHomeLoader( TopicHomeActivity activity, int mode ) {
        this.activity = activity;
        this.mode = mode;
    }
    
    @Override
    protected void onSuccess(Object result) {
        bindContent((CardContent) result);
    }
    
    @Override
    protected String generalUrl() {
        RequestParams params = new RequestParams();
        params.addParam("childTip", "false");
        params.addParam("refer", TopicHomeActivity.getTopic(activity).cid);
        params.addParam("topicLiked", "true");
        params.addParam("showTopic", "false");
        params.addParam("size", 10);
        // start continues from the previous response's last_pos; it is left out in mode 2 and
        // before any content has loaded.
        if (TopicHomeActivity.getCardContent(activity) != null && mode != 2) {
            params.addParam("start", TopicHomeActivity.getCardContent(activity).last_pos);
        }
        // This is the time bindContent saved after the previous success, or an empty string when
        // none has been stored.
        params.addParam("lastTime", PrefUtil.getPrefString("flag_last_request_home_data", ""));
        return UrlBuilder.build(params.getParams(), "http://videoapi.example/v4/recommv5/home.json");
    }
    
    @Override
    protected void onAuthFailure(int errorCode) {
    }
    
    @Override
    protected void onError(int statusCode, VolleyError error) {
        // Clearing the stored content makes the next request omit start.
        TopicHomeActivity.setCardContent(activity, null);
        TopicHomeActivity.getListView(activity).setHideFooter();
        TopicHomeActivity.getListView(activity).loadMoreComplete();
        // Only mode 2 with nothing shown hides the list behind an error or no-network status;
        // otherwise the cards already loaded stay visible.
        if (mode == 2 && TopicHomeActivity.getAdapter(activity).getCount() == 0) {
            TopicHomeActivity.getListView(activity).setVisibility(View.GONE);
            if (NetworkUtils.isNetworkConnected(activity)) {
                TopicHomeActivity.getStatusView(activity).setStatus(LoadStatusView.STATUS_ERROR, activity.getPageName());
            } else {
                TopicHomeActivity.getStatusView(activity).setStatus(LoadStatusView.STATUS_NO_NET, activity.getPageName());
            }
        }
        TopicHomeActivity.getListView(activity).stopRefresh();
        
    }
    
    protected void bindContent( CardContent content ) {
        TopicHomeActivity.setCardContent(activity, content);
        if (mode == 2) {
            // 恢复正常
            TopicHomeActivity.getStatusView(activity).setStatus(LoadStatusView.STATUS_LOADED, activity.getPageName());
        }
        TopicHomeActivity.getListView(activity).loadMoreComplete();
        TopicHomeActivity.getListView(activity).stopRefresh();
        
        // 更新请求时间
        PrefUtil.putPrefString("flag_last_request_home_data", String.valueOf(System.currentTimeMillis()));
        // Null or empty cards hide the footer. In mode 2 with an empty adapter, the list is
        // replaced by a no-data or no-network status.
        if (TopicHomeActivity.getCardContent(activity) == null || CollectionUtils.isEmpty(TopicHomeActivity.getCardContent(activity).cards)) {
            TopicHomeActivity.getListView(activity).setHideFooter();
            if (mode == 2 && TopicHomeActivity.getAdapter(activity).getCount() == 0) {
                TopicHomeActivity.getListView(activity).setVisibility(View.GONE);
                if (NetworkUtils.isNetworkConnected(activity)) {
                    TopicHomeActivity.getStatusView(activity).setStatus(LoadStatusView.STATUS_NO_DATA, activity.getPageName());
                } else {
                    TopicHomeActivity.getStatusView(activity).setStatus(LoadStatusView.STATUS_NO_NET, activity.getPageName());
                }
            }
            return;
        }
        
        TopicHomeActivity.getListView(activity).setVisibility(View.VISIBLE);
        // The footer shows only while last_pos is not "-1" and, in mode 2, only when the page held
        // at least the 10 cards requested. For example, 7 cards in mode 2 hide it even when
        // last_pos is set.
        if (!"-1".equals(TopicHomeActivity.getCardContent(activity).last_pos) && (mode != 2 || TopicHomeActivity.getCardContent(activity).cards.size() >= 10)) {
            TopicHomeActivity.getListView(activity).setShowFooter();
        } else {
            // 置为底部
            TopicHomeActivity.getListView(activity).setHideFooter();
        }
        if (!CollectionUtils.isEmpty(TopicHomeActivity.getCardContent(activity).topics)) {
            TopicStore.saveTopics(TopicHomeActivity.getCardContent(activity).topics, true);
        }
        // Mode 2 replaces the list; every other mode appends this page after the cards already
        // shown.
        if (mode == 2) {
            TopicHomeActivity.getAdapter(activity).clearItems();
        }
        TopicHomeActivity.getAdapter(activity).appendItems(TopicHomeActivity.getCardContent(activity).cards);
        TopicHomeActivity.getAdapter(activity).notifyDataSetChanged();
        // In mode 2, the like count label is filled from the returned topic whose cid matches this
        // screen's topic, and the loop stops at the first match.
        if (TopicHomeActivity.getTopic(activity) != null && mode == 2) {
            if (!CollectionUtils.isEmpty(TopicHomeActivity.getCardContent(activity).topics)) {
                for (Topic t : (TopicHomeActivity.getCardContent(activity).topics)) {
                    if (t.cid.equals(TopicHomeActivity.getTopic(activity).cid)) {
                        TopicHomeActivity.getLikeCountView(activity).setText(
                                String.format(activity.getResources().getString(R.string.topic_like_count), CollectionUtils.formatCount(t.qudanCount)));
                        break;
                    }
                }
            }
        }
    }
    
    @Override
    protected void onPreExecute() {
        // Before a mode 2 request the footer is always hidden, but the loading status appears only
        // when the list is still empty.
        if (mode == 2) {
            if (TopicHomeActivity.getAdapter(activity)
                    .getCount() == 0) {
                TopicHomeActivity.getStatusView(activity).setStatus(LoadStatusView.STATUS_LOADING, activity.getPageName());
            }
            TopicHomeActivity.getListView(activity).setHideFooter();
        }
        
    }
}
