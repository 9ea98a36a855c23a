package unnamed;

import java.util.Map;

import org.json.JSONObject;

class JsonTaskRequest extends JsonObjectRequest {
	final JsonObjectTask owner;

	JsonTaskRequest(JsonObjectTask owner, int method, String url,
			JSONObject jsonRequest, ResponseListener listener,
			ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		this.owner = owner;
	}

	@Override
	public Map<String, String> getHeaders() {
		return owner.generalHeader();
	}
}
