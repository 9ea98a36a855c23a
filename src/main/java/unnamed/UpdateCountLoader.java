package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * 获取关注的更新数：{"count":n}
 */
public class UpdateCountLoader extends StringTask {

    private final ResponseCallback callback;

    private UpdateCountLoader(ResponseCallback callback) {
        this.callback = callback;
    }

    public static void load(ResponseCallback callback) {
        new UpdateCountLoader(callback).start(Request.Method.GET);
    }

    @Override
    protected String generalUrl() {
        return UrlBuilder.build(new RequestParams().getParams(), "http://video.example/v4/user/updateCount.json");
    }

    /**
     * Success is always reported as 200 with the raw body, for example {"count":3}.
     */
    @Override
    protected void onSuccess(String response) {
        callback.onResult(200, response);
    }

    @Override
    protected void onAuthFailure(int statusCode) {
        // Auth failures pass no message.
        callback.onFailure(statusCode, null);
    }

    @Override
    protected void onError(int statusCode, VolleyError error) {
        // Other errors pass the Volley message, which may be null.
        callback.onFailure(statusCode, error.getMessage());
    }
}
