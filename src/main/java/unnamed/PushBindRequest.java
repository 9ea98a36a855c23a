/*
 * Uploads the push client id with a POST and records in a preference whether the upload needs
 * retrying. start skips the "general_and" channel and falls back to a stored id when none was
 * given. It saves the id before sending.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;

public class PushBindRequest extends ApiTask {

	private String clientId;

	public static final String BIND_ERROR_RETRY = "bind_error_retry";

	@Override
	protected void onSuccess(Object result) {
		onBindSucceeded((String)result);
	}

	public PushBindRequest() {
	}

	public PushBindRequest(String clientId) {
		this.clientId = clientId;
	}

	@Override
	public void start() {
		if ("general_and".equals(AppConfig.channel)) {
			return;
		}
		
		// The no-argument constructor leaves clientId null, so the id comes from preferences; with
		// none stored, nothing is sent.
		if (clientId == null) {
			clientId = PrefUtil.getPrefString("push_bind_cid_value", null);
			if(clientId == null) {
				return;
			}
		}
		PrefUtil.putPrefString(Constants.PUSH_BIND_CID_VALUE, clientId);
		super.start(Request.Method.POST);
	}

	@Override
	protected String generalUrl() {
		RequestParams params = new RequestParams();
		params.addParam("clientId", clientId);
		return UrlBuilder.build(params.getParams(), "http://api.example/v4/user/uploadPushInfo.json");
	}

	@Override
	protected void onAuthFailure(int errorCode) {
	}

	@Override
	protected void onError(int statusCode, VolleyError error) {
		// Any failure sets the retry flag to true, and onBindSucceeded clears it.
		PrefUtil.putPrefBoolean(BIND_ERROR_RETRY, true);
	}

	protected void onBindSucceeded(String result) {
		PrefUtil.putPrefBoolean(BIND_ERROR_RETRY, false);
	}
}
