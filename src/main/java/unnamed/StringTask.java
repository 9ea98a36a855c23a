/*
 * Starts a file-upload string request for a task subclass, so the task can supply files as well as
 * params and headers; results come back through StringTaskListener and StringTaskErrorListener.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

public abstract class StringTask extends BaseRequest<String> {

	public void start(int method) {
		onPreExecute();
		FileUploadRequest request = new StringTaskRequest(this, method,
				generalUrl(), new StringTaskListener(this),
				new StringTaskErrorListener(this));
		request.setRetryPolicy(new DefaultRetryPolicy(getTimeOutMs(), needRetry() ? DefaultRetryPolicy.DEFAULT_MAX_RETRIES : 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(shouldCache());
		ManagerRegistry.getDataHelper().addRequestWithTag(request, request.getTag());
	}

}
