/*
 * Base for HTTP requests. Subclasses supply the URL and the success, auth-failure and error
 * callbacks. They may also override the defaults: no caching, normal priority, a 2500 ms timeout,
 * retry on, no POST params, no file uploads and no extra headers.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.volley.Request.Priority;
import com.android.volley.VolleyError;
import com.waqu.android.framework.session.Session;

import java.io.File;
import java.util.Map;

public abstract class BaseRequest<T> {

	protected void onPreExecute() {
	}

	protected boolean shouldCache() {
		return false;
	}

	protected Priority getPriority() {
		return Priority.NORMAL;
	}

	protected int getTimeOutMs() {
		return 2500;
	}

	protected boolean needRetry() {
		return true;
	}

	protected abstract String generalUrl();

	protected abstract void onSuccess(T response);

	protected abstract void onAuthFailure(int statusCode);

	protected abstract void onError(int statusCode, VolleyError error);

	protected ArrayMap<String, String> getPostParams() {
		return null;
	}

	public Map<String, File> getFileUploads() {
		return null;
	}

	protected Map<String, String> getHttpHeaders() {
		return null;
	}

	/**
	 * Headers start with the session token when it is non-empty. A RequestException while reading
	 * the token is logged, and the request goes ahead without it. Subclass headers are added
	 * afterwards, so a subclass entry named token replaces the session one.
	 */
	Map<String, String> generalHeader() {
		Map<String, String> header = new ArrayMap<String, String>();
		try {
			String token = Session.getInstance().getUserInfo().token;
			if (!TextUtils.isEmpty(token)) {
				header.put("token", token);
			}
		} catch (RequestException e) {
			ErrorLogger.log(e.getMessage());
		}
		Map<String, String> httpHeaders = getHttpHeaders();
		if (httpHeaders != null && !httpHeaders.isEmpty()) {
			header.putAll(httpHeaders);
		}
		return header;
	}
}
