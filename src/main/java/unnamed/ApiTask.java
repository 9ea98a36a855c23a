/*
 * Runs a string request built from this task's URL, headers and post params; the listeners it
 * attaches report results back to the same task.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public abstract class ApiTask extends BaseRequest {

	public void start() {
		this.start(Request.Method.GET);
	}

	public void start(int method) {
		onPreExecute();
		StringRequest request = new SimpleStringRequest(this, method,
				generalUrl(), new SimpleStringListener(this),
				new SimpleErrorListener(this));
		// Retries use the library's default count when needRetry() is true, otherwise zero; the
		// timeout comes from getTimeOutMs().
		request.setRetryPolicy(new DefaultRetryPolicy(getTimeOutMs(), needRetry() ? DefaultRetryPolicy.DEFAULT_MAX_RETRIES : 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(shouldCache());
		ManagerRegistry.getDataHelper().addRequestWithTag(request, request.getTag());
	}

}
