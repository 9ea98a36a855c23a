/*
 * Builds a Volley request from the BaseRequest hooks and queues it. onPreExecute runs first, then
 * the URL is generated, the retry policy and caching are applied, and the request is added with
 * its tag.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

/**
 * 发起请求，处理回调
 * 
 */
public abstract class RequestStarter<T> extends BaseRequest<T> {

	public void start(Class<T> clazz) {
		start(Request.Method.GET, clazz);
	}

	public void start(int method, Class<T> clazz) {
		onPreExecute();
		Request<T> request = new ObjectGsonRequest(this, method, generalUrl(), clazz, new ObjectResponseListener(this), new ObjectErrorListener(this));
		// When needRetry is false the retry count is 0, so only one attempt is made within
		// getTimeOutMs.
		request.setRetryPolicy(new DefaultRetryPolicy(getTimeOutMs(), needRetry() ? DefaultRetryPolicy.DEFAULT_MAX_RETRIES : 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(shouldCache());
		ManagerRegistry.getDataHelper().addRequestWithTag(request, request.getTag());
	}
}
