package unnamed;

import android.app.Activity;

import com.android.volley.VolleyError;

/**
 * 检查新版本
 */
public class UpdateChecker extends StringTask {

    public static void check(Activity activity, boolean manual) {
        new UpdateChecker().start(0);
    }

    @Override
    protected String generalUrl() {
        return UrlBuilder.build(new RequestParams().getParams(), "http://appupdate.video.example/v4/app/update.json");
    }

    @Override
    protected void onSuccess(String response) {
        ManagerRegistry.getConfigHelper().checkUpdate(response);
    }

    @Override
    protected void onAuthFailure(int statusCode) {
    }

    @Override
    protected void onError(int statusCode, VolleyError error) {
    }
}
