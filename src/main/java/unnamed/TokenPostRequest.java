package unnamed;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.Map;

class TokenPostRequest extends StringRequest {
	final HttpFetcher owner;
	final ArrayMap postParams;

	TokenPostRequest(HttpFetcher owner, int method, String url,
			ResponseListener listener, ErrorListener errorListener,
			ArrayMap params) {
		super(method, url, listener, errorListener);
		this.owner = owner;
		postParams = params;
	}

	@Override
	public Map<String, String> q() {
		return postParams;
	}

	@Override
	public Map<String, String> getHeaders() {
		ArrayMap<String, String> headers = new ArrayMap<String, String>();
		String token = owner.getToken();
		if (!TextUtils.isEmpty(token)) {
			headers.put("token", token);
		}
		return headers;
	}
}
