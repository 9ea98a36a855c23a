/*
 * Decides whether a StringTask response succeeded by reading its status field.
 */
package unnamed;

import com.android.volley.Response;

import java.util.Map;

class StringTaskListener implements Response.Listener<String> {
	final StringTask owner;

	StringTaskListener(StringTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		int status = 0;
		if (response != null && response.contains("status")) {
			Map<String, Integer> statusMap = JsonUtils.fromJson(response, new StatusMapTypeToken(this).getType());
			if (statusMap != null && statusMap.get("status") != null) {
				status = statusMap.get("status").intValue();
			}
		}
		// Only a nonzero status other than 200 fails: {"status":401} calls onAuthFailure(401),
		// while a missing field or 200 calls onSuccess.
		if (status != 0 && status != 200) {
			owner.onAuthFailure(status);
		} else {
			owner.onSuccess(response);
		}
	}
}
