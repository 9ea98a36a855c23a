/*
 * Maps a Volley error object to one of three user-facing messages, or to the server's own message
 * for some HTTP statuses. getErrorMessage checks for a timeout first, then server errors, then
 * connectivity errors, and otherwise falls back to the generic network message.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class ErrorMessages {

	public static final String NO_NETWORK_MESSAGE = "无网络连接!";
	public static final String SERVER_ERROR_MESSAGE = "连接服务器失败!";
	public static final String NETWORK_ERROR_MESSAGE = "网络异常,请稍后再试!";

	/**
	 * Order matters: TimeoutError is tested before the other kinds, and anything not recognised,
	 * including null, gets NETWORK_ERROR_MESSAGE.
	 */
	public static String getErrorMessage(Object error) {
		if (error instanceof TimeoutError) {
			return SERVER_ERROR_MESSAGE;
		} else if (isServerException(error)) {
			return getServerErrorMessage(error);
		} else if (isNetworkException(error)) {
			return NO_NETWORK_MESSAGE;
		} else {
			return NETWORK_ERROR_MESSAGE;
		}
	}

	private static boolean isNetworkException(Object error) {
		return error instanceof NetworkError
				|| error instanceof NoConnectionError;
	}

	private static boolean isServerException(Object error) {
		return error instanceof ServerError
				|| error instanceof AuthFailureError;
	}

	private static String getServerErrorMessage(Object error) {
		String errorMessage = NETWORK_ERROR_MESSAGE;
		VolleyError volleyError = (VolleyError) error;
		NetworkResponse response = volleyError.networkResponse;
		if (response != null) {
			// 404, 401 and 422 return the error's own message; other codes give
			// SERVER_ERROR_MESSAGE, and a missing response keeps NETWORK_ERROR_MESSAGE.
			switch (response.statusCode) {
			case 404:
			case 401:
			case 422:
				errorMessage = volleyError.getMessage();
				break;
			default:
				errorMessage = SERVER_ERROR_MESSAGE;
				break;
			}
		}
		return errorMessage;
	}
}
