/*
 * Volley request that decodes the response body into an instance of the given class through
 * JsonUtils and hands it to a listener. The constructor without a method delegates to the full one
 * with GET.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T> extends Request<T> {

	private final Response.Listener<T> listener;
	private Class<T> responseClass;

	public GsonRequest(int method, String url, Class<T> clazz,
			Response.Listener<T> listener, ErrorListener errorListener) {
		super(method, url, errorListener);
		this.responseClass = clazz;
		this.listener = listener;
	}

	public GsonRequest(String url, Class<T> clazz,
			Response.Listener<T> listener, ErrorListener errorListener) {
		this(Request.Method.GET, url, clazz, listener, errorListener);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> rs;
		try {
			// The charset comes from the response headers and defaults to utf-8; only an
			// unsupported charset is turned into a ParseError here.
			T t = JsonUtils.fromJson(new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "utf-8")), responseClass);
			rs = Response.success(t, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			rs = Response.error(new ParseError(e));
		}
		return rs;
	}

	@Override
	protected void deliverResponse(T response) {
		// The listener is called without a null check, so it must be non-null.
		listener.onResponse(response);
	}

}
