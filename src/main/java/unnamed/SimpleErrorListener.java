/*
 * Passes request errors to the ApiTask with the response status code, or 600 when the error has no
 * network response.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class SimpleErrorListener implements ErrorListener {

	final ApiTask owner;

	SimpleErrorListener(ApiTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		int code = error.networkResponse != null ? error.networkResponse.statusCode : 600;
		owner.onError(code, error);
	}

}
