/*
 * Request that loads recommended cards, optionally for one topic, into the recommend activity's
 * list. The card type given to the constructor is stored on the activity and steers each phase.
 * onPreExecute marks loading and may clear the list, generalUrl sends last_pos only for type 3,
 * and bindContent replaces the items for types 2 and 4 but appends them for other types. The
 * loading flag set before the request is cleared in both bindContent and onError.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;

public class UserRecommendLoader extends RequestStarter {
    final UserRecommendActivity activity;
    
    protected void onSuccess(Object result) {
        bindContent((CardContent) result);
    }
    
    public UserRecommendLoader( UserRecommendActivity activity, int cardType ) {
        this.activity = activity;
        // The type is written to the activity, not kept in this loader, so the most recently
        // constructed loader sets the type that every phase reads.
        UserRecommendActivity.setCardType(activity, cardType);
    }
    
    protected String generalUrl() {
        RequestParams params = new RequestParams();
        params.addParam("size", 10);
        params.addParam("showTopic", "false");
        // Only type 3 continues from the previous response's last_pos; other types omit start.
        if (UserRecommendActivity.getCardContent(activity) != null && UserRecommendActivity.getCardType(activity) == 3) {
            params.addParam("start", UserRecommendActivity.getCardContent(activity).last_pos);
        }
        params.addParam("lastTime", PrefUtil.getPrefString("flag_last_request_home_data", ""));
        if (!StringUtils2.isEmpty(UserRecommendActivity.getTopicId(activity))) {
            params.addParam("refer", UserRecommendActivity.getTopicId(activity));
        }
        return UrlBuilder.build(params.getParams(), "http://videoapi.example/v4/recommv5/home.json");
    }
    
    protected void onAuthFailure(int errorCode) {
    }
    
    protected void onError(int statusCode, VolleyError error) {
        activity.listView.loadMoreComplete();
        activity.listView.stopRefresh();
        // The status is first reset to loaded, then overridden below. For type 2 this happens only
        // when the list is empty; for type 4 it always happens.
        activity.statusView.setStatus(LoadStatusView.STATUS_LOADED, "phome");
        UserRecommendActivity.setLoading(activity, false);
        activity.listView.setHideFooter();
        if (UserRecommendActivity.getCardType(activity) == 2 && activity.adapter.getCount() == 0) {
            activity.statusView.setStatus(NetworkUtils.isNetworkConnected(activity) ? LoadStatusView.STATUS_NO_DATA : LoadStatusView.STATUS_NO_NET, "phome");
        }
        
        // Type 4 empties the list on any error, so no earlier cards stay visible under the status.
        if (UserRecommendActivity.getCardType(activity) == 4 && activity.adapter != null) {
            activity.adapter.clearItems();
            activity.adapter.notifyDataSetChanged();
            activity.statusView.setStatus(NetworkUtils.isNetworkConnected(activity) ? LoadStatusView.STATUS_NO_DATA : LoadStatusView.STATUS_NO_NET, "phome");
        }
        
    }
    
    protected void bindContent( CardContent cards ) {
        // The loading flag is cleared before any return below, so topic clicks are no longer
        // intercepted.
        UserRecommendActivity.setCardContent(activity, cards);
        UserRecommendActivity.setLoading(activity, false);
        activity.listView.loadMoreComplete();
        activity.listView.stopRefresh();
        PrefUtil.putPrefString("flag_last_request_home_data", String.valueOf(System.currentTimeMillis()));
        if (UserRecommendActivity.getCardType(activity) == 2 || UserRecommendActivity.getCardType(activity) == 4) {
            activity.statusView.setStatus(LoadStatusView.STATUS_LOADED, "phome");
        }
        // When there are no cards, the footer is hidden. Type 2 shows no data only on an empty
        // list, while type 4 always clears the list and shows no data.
        if (UserRecommendActivity.getCardContent(activity) == null || CollectionUtils.isEmpty(UserRecommendActivity.getCardContent(activity).cards)) {
            activity.listView.setHideFooter();
            if (UserRecommendActivity.getCardType(activity) == 2 && activity.adapter.getCount() == 0) {
                activity.statusView.setStatus(LoadStatusView.STATUS_NO_DATA, "phome");
            }
            
            if (UserRecommendActivity.getCardType(activity) == 4) {
                activity.adapter.clearItems();
                activity.adapter.notifyDataSetChanged();
                activity.statusView.setStatus(LoadStatusView.STATUS_NO_DATA, "phome");
            }
        } else {
            // A last_pos of "-1" hides the footer; any other value shows it so the next page can
            // be requested.
            if ("-1".equals(UserRecommendActivity.getCardContent(activity).last_pos)) {
                activity.listView.setHideFooter();
                if (CollectionUtils.isEmpty(UserRecommendActivity.getCardContent(activity).cards)) {
                    return;
                }
            } else {
                // 显示加载更多
                activity.listView.setShowFooter();
            }
            if (!CollectionUtils.isEmpty(UserRecommendActivity.getCardContent(activity).topics)) {
                TopicStore.saveTopics(UserRecommendActivity.getCardContent(activity).topics, true);
            }
            // The header title becomes the topic id, or an empty string when no topic id is set.
            activity.adapter.setHeaderTitle(StringUtils2.isNotEmpty (UserRecommendActivity.getTopicId(activity)) ? UserRecommendActivity.getTopicId(activity) : "");
            if (UserRecommendActivity.getCardType(activity) == 2 || UserRecommendActivity.getCardType(activity) == 4) {
                activity.adapter.setItems(UserRecommendActivity.getCardContent(activity).cards);
            } else {
                activity.adapter.appendItems(UserRecommendActivity.getCardContent(activity).cards);
            }
            
            activity.adapter.notifyDataSetChanged();
        }
        
    }
    
    @Override
    protected void onPreExecute() {
        UserRecommendActivity.setLoading(activity, true);
        // Type 4 clears the list and hides the footer before requesting and always shows loading.
        // Type 2 shows loading only when the list is empty.
        if (UserRecommendActivity.getCardType(activity) == 4) {
            activity.adapter.clearItems();
            activity.adapter.notifyDataSetChanged();
            activity.listView.setHideFooter();
        }
        if (UserRecommendActivity.getCardType(activity) == 2) {
            if (activity.adapter.getCount() == 0) {
                activity.statusView.setStatus(LoadStatusView.STATUS_LOADING, "phome");
            }
            activity.listView.setHideFooter();
        } else if (UserRecommendActivity.getCardType(activity) == 4) {
            activity.statusView.setStatus(LoadStatusView.STATUS_LOADING, "phome");
        }
    }
}
