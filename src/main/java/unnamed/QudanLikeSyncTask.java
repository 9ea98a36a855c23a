/*
 * POST request that sends only the common parameters to the like-sync endpoint. It logs the status
 * on error and the raw response on success.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import com.android.volley.VolleyError;

class QudanLikeSyncTask extends ApiTask {
	
	final ForceInstallManager manager;

	QudanLikeSyncTask(ForceInstallManager manager) {
		this.manager = manager;
	}

	@Override
	protected String generalUrl() {
		return "http://app.example/v4/user/verticalSyncUserLikeQudan.json";
	}

	@Override
	protected ArrayMap<String, String> getPostParams() {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		CommonParams.putCommonParams(params);
		return params;
	}

	@Override
	protected void onSuccess(Object result) {
		// The success result must be a String, or the cast throws.
		onSyncResult((String) result);
	}

	@Override
	protected void onError(int status, VolleyError error) {
		ErrorLogger.log("----status = " + status);
	}
	
	@Override
	protected void onAuthFailure(int errorCode) {
		
	}
	
	protected void onSyncResult(String source) {
		ErrorLogger.log("----res = " + source);
	}
}
