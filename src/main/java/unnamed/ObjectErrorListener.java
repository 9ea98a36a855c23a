/*
 * Reports Volley errors to the RequestStarter with the HTTP status code, or 600 when no network
 * response came back.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ObjectErrorListener implements ErrorListener {
	final RequestStarter owner;

	ObjectErrorListener(RequestStarter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		int code = error.networkResponse != null ? error.networkResponse.statusCode : 600;
		owner.onError(code, error);
	}
}
