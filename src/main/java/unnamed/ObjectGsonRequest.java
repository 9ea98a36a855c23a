/*
 * Gson request tied to a RequestStarter, which supplies both its headers and its form parameters.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;

import java.util.Map;

class ObjectGsonRequest extends GsonRequest {
	final RequestStarter owner;

	ObjectGsonRequest(RequestStarter owner, int method, String url,
			Class responseClass, Response.Listener listener,
			ErrorListener errorListener) {
		super(method, url, responseClass, listener, errorListener);
		this.owner = owner;
	}

	@Override
	public Map getParams() {
		return getPostParams();
	}

	public ArrayMap<String, String> getPostParams() {
		return owner.getPostParams();
	}

	@Override
	public Map<String, String> getHeaders() {
		return owner.generalHeader();
	}

}
