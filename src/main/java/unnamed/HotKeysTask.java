/*
 * Fetches the hot search keywords and caches them. The request URL is built from default request
 * params. A successful response arrives as a string, and only a non-empty one is stored under the
 * hot-keys preference before the search screen is told to refresh its hot keys.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.ui.SearchActivity;

public class HotKeysTask extends ApiTask {
    final SearchActivity activity;

    private HotKeysTask(SearchActivity activity) {
        this.activity = activity;
    }

    public HotKeysTask(SearchActivity activity, SearchKeywordsTypeToken token) {
        this(activity);
    }

    @Override
    protected void onSuccess(Object content) {
        onHotKeysLoaded((String) content);
    }

    @Override
    protected String generalUrl() {
        return UrlBuilder.build(new RequestParams().getParams(), "http://api.example/v4/search/hotquery.json");
    }

    /**
     * Auth failures and errors are ignored, so whatever was cached before stays as it was.
     */
    @Override
    protected void onAuthFailure(int errorCode) {
    }

    @Override
    protected void onError(int statusCode, VolleyError error) {
    }

    protected void onHotKeysLoaded(String content) {
        if (StringUtils2.isNotEmpty(content)) {
            PrefUtil.putPrefString("flag_hot_keys", content);
            SearchActivity.refreshHotKeys(activity);
        }
    }
}
