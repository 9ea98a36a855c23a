package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.TopicContent;
import com.britezo.android.vertical_5juntiquan.ui.card.CardRecommTopicsForNewUserView;

/**
 * 新用户兴趣专题卡片“换一换”：按当前分组取一组推荐专题
 */
public class NewUserTopicsRequest extends RequestStarter {
    final CardRecommTopicsForNewUserView view;

    public NewUserTopicsRequest(CardRecommTopicsForNewUserView view) {
        this.view = view;
    }

    /**
     * The animation starts here and is stopped in every outcome: success, auth failure and error.
     */
    @Override
    protected void onPreExecute() {
        CardRecommTopicsForNewUserView.startRefreshAnimation(view);
    }

    @Override
    protected String generalUrl() {
        RequestParams params = new RequestParams();
        // tabId chooses which group of recommended topics the server returns.
        params.addParam("tabId", CardRecommTopicsForNewUserView.getTabId(view));
        return UrlBuilder.build(params.getParams(), "http://videoapi.example/v4/topic/recomm.json");
    }

    @Override
    protected void onSuccess(Object result) {
        CardRecommTopicsForNewUserView.stopRefreshAnimation(view);
        TopicContent content = (TopicContent) result;
        // A null or empty result keeps the topics already on the card.
        if (content != null && !CollectionUtils.isEmpty(content.topics)) {
            view.card.topics = content.topics;
            CardRecommTopicsForNewUserView.bindTopics(view);
        }
    }

    @Override
    protected void onAuthFailure(int errorCode) {
        CardRecommTopicsForNewUserView.stopRefreshAnimation(view);
    }

    @Override
    protected void onError(int statusCode, VolleyError error) {
        CardRecommTopicsForNewUserView.stopRefreshAnimation(view);
    }
}
