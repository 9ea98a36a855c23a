/*
 * GET string request used by HttpFetcher.fetchStringSync that attaches the current session token.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class TokenStringRequest extends StringRequest {
	final HttpFetcher owner;

	TokenStringRequest(HttpFetcher owner, String url,
			Response.Listener listener, ErrorListener errorListener) {
		super(url, listener, errorListener);
		this.owner = owner;
	}

	@Override
	public Map<String, String> getHeaders() {
		// A fresh map is built on every call, so a token change is picked up; a null or empty
		// token sends no headers at all.
		ArrayMap<String, String> headers = new ArrayMap<String, String>();
		String token = owner.getToken();
		if (!TextUtils.isEmpty(token)) {
			headers.put("token", token);
		}
		return headers;
	}
}
