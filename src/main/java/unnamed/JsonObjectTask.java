/*
 * Runs a JSON object request for a task subclass, sending its post params as a JSON body and
 * routing results back through JsonTaskListener and JsonTaskErrorListener.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public abstract class JsonObjectTask extends BaseRequest<JSONObject> {

	private JSONObject buildJsonParams() {
		final ArrayMap<String, String> postParamsMap = getPostParams();
		// Null post params give a null body rather than an empty object.
		return postParamsMap == null ? null : new JSONObject(postParamsMap);
	}

	public void start() {
		this.start(Request.Method.GET);
	}

	public void start(int method) {
		onPreExecute();
		JsonObjectRequest request = new JsonTaskRequest(this, method,
				generalUrl(), buildJsonParams(), new JsonTaskListener(this),
				new JsonTaskErrorListener(this));
		// Uses the library's default retry count only when needRetry() is true; otherwise the
		// request is not retried.
		request.setRetryPolicy(new DefaultRetryPolicy(getTimeOutMs(), needRetry() ? DefaultRetryPolicy.DEFAULT_MAX_RETRIES : 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(shouldCache());
		ManagerRegistry.getDataHelper().addRequestWithTag(request, request.getTag());
	}

}
