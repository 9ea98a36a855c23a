/*
 * Hands request errors to the StringTask with the HTTP status, or 600 when no network response is
 * attached.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class StringTaskErrorListener implements ErrorListener {

	final StringTask owner;

	StringTaskErrorListener(StringTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		int code = error.networkResponse != null ? error.networkResponse.statusCode : 600;
		owner.onError(code, error);
	}

}
