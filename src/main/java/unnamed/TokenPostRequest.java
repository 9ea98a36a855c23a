/*
 * String request for HttpFetcher's blocking post helper; the params map given at construction is
 * returned as the form body.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class TokenPostRequest extends StringRequest {
	final HttpFetcher owner;
	final ArrayMap postParams;

	TokenPostRequest(HttpFetcher owner, int method, String url,
			Response.Listener listener, ErrorListener errorListener,
			ArrayMap params) {
		super(method, url, listener, errorListener);
		this.owner = owner;
		postParams = params;
	}

	@Override
	public Map<String, String> getParams() {
		return postParams;
	}

	@Override
	public Map<String, String> getHeaders() {
		// Headers are rebuilt on every call and hold only the session token, which is omitted when
		// it is null or empty.
		ArrayMap<String, String> headers = new ArrayMap<String, String>();
		String token = owner.getToken();
		if (!TextUtils.isEmpty(token)) {
			headers.put("token", token);
		}
		return headers;
	}
}
