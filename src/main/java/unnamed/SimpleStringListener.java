/*
 * Reads the status field of an ApiTask string response and calls either onAuthFailure or onSuccess
 * on the task.
 */
package unnamed;

import com.android.volley.Response;

import java.util.Map;

class SimpleStringListener implements Response.Listener<String> {
	final ApiTask owner;

	SimpleStringListener(ApiTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		int status = 0;
		// Parsing happens only if the text contains "status" anywhere; without it the status stays
		// 0, so the raw string goes to onSuccess.
		if (response != null && response.contains("status")) {
			Map<String, Integer> statusMap = JsonUtils.fromJson(response, new SimpleStatusTypeToken(this).getType());
			if (statusMap != null && statusMap.get("status") != null) {
				status = statusMap.get("status").intValue();
			}
		}
		if (status != 0 && status != 200) {
			owner.onAuthFailure(status);
		} else {
			owner.onSuccess(response);
		}
	}
}
