package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.TopicContent;
import com.britezo.android.vertical_5juntiquan.ui.card.CardRecommTopicsView;

/**
 * 推荐专题卡片“换一换”：取一组推荐专题
 */
public class RecommTopicsRequest extends RequestStarter {
    final CardRecommTopicsView view;

    public RecommTopicsRequest(CardRecommTopicsView view) {
        this.view = view;
    }

    @Override
    protected String generalUrl() {
        RequestParams params = new RequestParams();
        // Only the default request parameters are sent; there is no group id.
        return UrlBuilder.build(params.getParams(), "http://videoapi.example/v4/topic/recomm.json");
    }

    @Override
    protected void onSuccess(Object result) {
        CardRecommTopicsView.stopRefreshAnimation(view);
        TopicContent content = (TopicContent) result;
        // A null or empty result keeps the topics already shown.
        if (content != null && !CollectionUtils.isEmpty(content.topics)) {
            CardRecommTopicsView.getTopicsAdapter(view).setItems(content.topics);
            CardRecommTopicsView.getTopicsList(view).setAdapter(CardRecommTopicsView.getTopicsAdapter(view));
        }
    }

    @Override
    protected void onAuthFailure(int errorCode) {
        // Every failure path also stops the refresh animation.
        CardRecommTopicsView.stopRefreshAnimation(view);
    }

    @Override
    protected void onError(int statusCode, VolleyError error) {
        CardRecommTopicsView.stopRefreshAnimation(view);
    }
}
