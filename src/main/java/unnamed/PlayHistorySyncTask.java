/*
 * POST request that sends one encoded play-history string to the sync endpoint.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import com.android.volley.VolleyError;

final class PlayHistorySyncTask extends ApiTask {

	final String action;
	final String data;

	PlayHistorySyncTask(String action, String data) {
		this.action = action;
		this.data = data;
	}

	@Override
	protected String generalUrl() {
		return "http://app.example/v4/user/syncPlayHistory.json";
	}

	@Override
	protected ArrayMap<String, String> getPostParams() {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		// Action "0" matches PlayHistorySync's delete value and sends the data as
		// deleteVideoArray. Any other action, including "1", sends it as videoArray.
		if ("0".equals(action)) {
			params.put("deleteVideoArray", data);
		} else {
			params.put("videoArray", data);
		}
		params.put("isLogin", "false");
		CommonParams.putCommonParams(params);
		return params;
	}

	@Override
	protected void onSuccess(Object result) {
		onSyncResult((String) result);
	}

	@Override
	protected void onError(int status, VolleyError error) {
	}
	
	@Override
	protected void onAuthFailure(int errorCode) {
		
	}
	
	/**
	 * Success hook that receives the response as a String and does nothing here; errors and auth
	 * failures are ignored too.
	 */
	protected void onSyncResult(String source) {}
}
