/*
 * FileUploadRequest that asks its StringTask for headers, form params and the files to upload, so
 * all request content is defined by the task.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;

import java.io.File;
import java.util.Map;

class StringTaskRequest extends FileUploadRequest {

	final StringTask owner;

	StringTaskRequest(StringTask owner, int method, String url,
			Response.Listener listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = owner;
	}

	@Override
	public Map getParams() {
		return getPostParams();
	}

	public ArrayMap<String, String> getPostParams() {
		return owner.getPostParams();
	}

	@Override
	public Map<String, String> getHeaders() {
		return owner.generalHeader();
	}

	@Override
	public Map<String, File> getFileUploads() {
		return owner.getFileUploads();
	}
}
