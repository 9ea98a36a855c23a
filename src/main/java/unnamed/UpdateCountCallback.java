/*
 * Reads a count from a JSON response, stores a positive count in preferences and passes it to the
 * main tab activity's showUnreadCount.
 */
package unnamed;

import com.britezo.android.vertical_5juntiquan.ui.MainTabActivity;

import org.json.JSONObject;

public class UpdateCountCallback extends ResponseCallback {
    final MainTabActivity activity;

    public UpdateCountCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int statusCode, String content) {
        if (!StringUtils2.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                // A missing, zero or negative count leaves both the stored value and the display
                // unchanged.
                if (json.has("count") && json.optInt("count") > 0) {
                    int count = json.optInt("count");
                    PrefUtil.putPrefInt("flag_update_video_count", count);
                    if (count > 0) {
                        activity.showUnreadCount(count);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON is only logged, and nothing is stored.
                ErrorLogger.log(e);
            }
        }
    }
}
