/*
 * Splits JSON responses by their status field: a missing status, 0 and 200 all succeed, while
 * {"status":403} calls onAuthFailure(403); a null response goes to onSuccess.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

class JsonTaskListener implements Response.Listener<JSONObject> {
	final JsonObjectTask owner;

	JsonTaskListener(JsonObjectTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response != null && response.optInt("status") != 0
				&& response.optInt("status") != 200) {
			owner.onAuthFailure(response.optInt("status"));
		} else {
			owner.onSuccess(response);
		}
	}
}
