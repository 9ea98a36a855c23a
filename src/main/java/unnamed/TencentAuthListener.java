/*
 * Base SDK listener that, for a non-null response, stores the openid, access token and an absolute
 * expiry time in preferences. It then hands the JSON to onJsonComplete. Errors and cancels are
 * only logged.
 */
package unnamed;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentAuthListener implements IUiListener {
    @Override
    public void onComplete(Object o) {
        JSONObject v = (JSONObject) o;
        if (v != null) {
            ErrorLogger.log("------------ onComplete");
            PrefUtil.putPrefString("tencent_openid", v.optString("openid"));
            PrefUtil.putPrefString("tencent_access_token", v.optString("access_token"));
            long current = System.currentTimeMillis();
            // expires_in is in seconds, so "3600" stores now plus 3,600,000 ms. An empty value
            // stores the current time, which getExpiresInSeconds then reports as about 0.
            long millSeconds = StringUtils2.isEmpty(v.optString("expires_in")) ? 0 : 1000 * Long.parseLong(v.optString("expires_in"));
            PrefUtil.putPrefLong("tencent_expires_in", current + millSeconds);

            onJsonComplete(v);
        }
    }

    /**
     * Hook for subclasses, called only after the credentials are stored.
     */
    protected void onJsonComplete(JSONObject jsonObject) {
    }

    @Override
    public void onError(UiError e) {
        ErrorLogger.log("----onError----" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
    }

    @Override
    public void onCancel() {
        ErrorLogger.log("-----onCancel-----");
    }
}
