/*
 * JsonObjectRequest whose headers come entirely from the owning task's generalHeader(), so the
 * task alone decides which headers are sent.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

class JsonTaskRequest extends JsonObjectRequest {
	final JsonObjectTask owner;

	JsonTaskRequest(JsonObjectTask owner, int method, String url,
			JSONObject jsonRequest, Response.Listener listener,
			ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		this.owner = owner;
	}

	@Override
	public Map<String, String> getHeaders() {
		return owner.generalHeader();
	}
}
