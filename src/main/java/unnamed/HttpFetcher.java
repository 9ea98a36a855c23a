package unnamed;

import android.support.v4.util.ArrayMap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.waqu.android.framework.Application;
import com.waqu.android.framework.session.Session;

import java.util.concurrent.ExecutionException;

/**
 * Singleton front for two Volley request queues: a default queue for ordinary requests and a
 * second queue, built on HurlStack, used by the FileUploadRequest overloads. It also offers
 * blocking GET and POST helpers whose requests add the current session token as a header.
 */
public class HttpFetcher {

	private static HttpFetcher instance;
	private RequestQueue defaultQueue;
	private RequestQueue cachedQueue;

	private HttpFetcher() {
		// The default queue is created eagerly here; getDefaultQueue rebuilds it under the class
		// lock only if it is ever null.
		defaultQueue = Volley.newRequestQueue(Application.getInstance());
	}

	public static synchronized HttpFetcher getInstance() {
		if (instance == null) {
			instance = new HttpFetcher();
		}
		return instance;
	}

	private RequestQueue getDefaultQueue() {
		if (defaultQueue == null) {
			synchronized (HttpFetcher.class) {
				if (defaultQueue == null) {
					defaultQueue = Volley.newRequestQueue(Application.getInstance());
				}
			}
		}
		return defaultQueue;
	}

	private RequestQueue getCachedQueue() {
		if (cachedQueue == null) {
			cachedQueue = Volley.newRequestQueue(Application.getInstance(), new HurlStack());
		}
		return cachedQueue;
	}

	public <T> void addRequest(Request<T> request) {
		getDefaultQueue().add(request);
	}
	
	public <T> void addRequestWithTag(Request<T> request, Object tag) {
		request.setTag(tag);
		addRequest(request);
	}

	/**
	 * Only the default queue is searched, so tagged requests on the upload queue are not
	 * cancelled; cancelRequests below does the same.
	 */
	public void cancelRequest(Object tag) {
		if (defaultQueue != null) {
			defaultQueue.cancelAll(tag);
		}
	}

	/**
	 * Java picks this overload over the generic one only when the argument's static type is
	 * FileUploadRequest.
	 */
	public void addRequest(FileUploadRequest request) {
		getCachedQueue().add(request);
	}
	
	public void addRequestWithTag(FileUploadRequest request, Object tag) {
		request.setTag(tag);
		addRequest(request);
	}
	
	public void cancelRequests(Object tag) {
		if (defaultQueue != null) {
			defaultQueue.cancelAll(tag);
		}
	}

	/**
	 * Blocks the calling thread until the request completes; an interruption or a request failure
	 * is logged and yields null.
	 */
	public String fetchStringSync(String url) {
		RequestFuture<String> future = RequestFuture.newFuture();
		TokenStringRequest request = new TokenStringRequest(this, url, future, future);
		addRequest(request);
		try {
			return future.get();
		} catch (InterruptedException e) {
			ErrorLogger.log(e);
		} catch (ExecutionException e) {
			ErrorLogger.log(e);
		}
		return null;
	}

	public String postStringSync(String url, final ArrayMap<String, String> params) {
		RequestFuture<String> future = RequestFuture.newFuture();
		TokenPostRequest request = new TokenPostRequest(this, Request.Method.POST, url, future, future, params);
		addRequest(request);
		try {
			return future.get();
		} catch (InterruptedException e) {
			ErrorLogger.log(e);
		} catch (ExecutionException e) {
			ErrorLogger.log(e);
		}
		return null;
	}
	
	/**
	 * Returns null when the session lookup throws; in that case the token header is simply left
	 * out.
	 */
	final String getToken() {
		String token = null;
		try {
			token = Session.getInstance().getUserInfo().token;
		} catch (RequestException e) {
			ErrorLogger.log(e.getMessage());
		}
		return token;
	}

}
