package unnamed;

import android.support.v4.util.ArrayMap;

import org.json.JSONObject;

public abstract class JsonObjectTask extends BaseRequest<JSONObject> {

	private JSONObject buildJsonParams() {
		final ArrayMap<String, String> postParamsMap = getPostParams();
		return postParamsMap == null ? null : new JSONObject(postParamsMap);
	}

	public void start() {
		this.start(0);
	}

	public void start(int method) {
		onPreExecute();
		JsonObjectRequest request = new JsonTaskRequest(this, method,
				generalUrl(), buildJsonParams(), new JsonTaskListener(this),
				new JsonTaskErrorListener(this));
		request.b(getTimeOutMs());
		request.a(needRetry());
		request.a(setPriority());
		request.b(setShouldCache());
		HttpRequestHelper.getFetcher().addRequestWithTag(request, request.g());
	}

}
