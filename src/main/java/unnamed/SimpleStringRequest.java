package unnamed;

import android.support.v4.util.ArrayMap;

import java.util.Map;

class SimpleStringRequest extends StringRequest {

	final ApiTask owner;
	
	SimpleStringRequest(ApiTask owner, int method, String url,
			ResponseListener listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = owner;
	}

	@Override
	public Map q() {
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
