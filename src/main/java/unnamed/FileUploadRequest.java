package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 文件上传的Request
 * 
 */
public class FileUploadRequest extends Request<String> implements MultipartRequest {


    /**
     * Never assigned here, so getFileUploads() returns null unless a subclass overrides it, as
     * StringTaskRequest does.
     */
    private Map<String, File> fileUploads;

    private final Response.Listener<String> listener;

    /**
     * Goes through notifyListener so that a null listener is tolerated.
     */
    @Override
	protected void deliverResponse(String response) {
		notifyListener(response);
	}

	/**
     * Creates a new request with the given method.
     *
     * @param method the request method to use
     * @param url URL to fetch the string at
     * @param listener Listener to receive the String response
     * @param errorListener Error listener
     */
    public FileUploadRequest(int method, String url, Response.Listener<String> listener,
            ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }



    /**
     * @return the files to upload
     */
    @Override
    public Map<String, File> getFileUploads() {
		return fileUploads;
    }


	@Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header, and Volley uses ISO-8859-1 when none
            // is named. An unknown charset name falls back to the platform default.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Protected so subclasses can change delivery. With a null listener the response is dropped.
     */
    protected void notifyListener(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
    
	@Override
	public String getBodyContentType() {
		return null;
	}
}
