package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.TopicContent;

class TopicRequest extends ApiTask {
    final TopicManager owner;

    TopicRequest(TopicManager owner) {
        this.owner = owner;
    }

    @Override
    protected void onSuccess(Object response) {
        saveTopicResponse((String) response);
    }

    @Override
    protected void onAuthFailure(int errorCode) {
    }

    @Override
    protected void onError(int errorCode, VolleyError error) {
    }

    protected void saveTopicResponse(String response) {
        if (!StringUtils2.isEmpty(response)) {
            // The raw response is stored before parsing so TopicManager can parse it again after a
            // restart.
            PrefUtil.putPrefString("topic_show_flag", response);
            TopicManager.topicContent = JsonUtils.fromJson(response, TopicContent.class);
            // 关注的频道已转为趣单：下次打开页面时提示（BaseActivity.syncTranPlaylists）
            if (TopicManager.topicContent != null && TopicManager.topicContent.tranPlaylists != null
                    && !TopicManager.topicContent.tranPlaylists.isEmpty()) {
                // Written only when tranPlaylists is non-empty. Otherwise the previous value is
                // kept.
                PrefUtil.putPrefString(Constants.SYNC_TRAN_PL, response);
            }
        }
    }

    @Override
    protected String generalUrl() {
        RequestParams params = new RequestParams();
        return UrlBuilder.build(params.getParams(), "http://video.example/v4/user/special.json");
    }
}
