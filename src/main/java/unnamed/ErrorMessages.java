package unnamed;

public class ErrorMessages {

	public static final String NO_NETWORK_MESSAGE = "无网络连接!";
	public static final String SERVER_ERROR_MESSAGE = "连接服务器失败!";
	public static final String NETWORK_ERROR_MESSAGE = "网络异常,请稍后再试!";

	public static String getErrorMessage(Object error) {
		if (error instanceof ServerFailureException) {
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
		return error instanceof NoNetworkException
				|| error instanceof NetworkTimeoutException;
	}

	private static boolean isServerException(Object error) {
		return error instanceof ServerResponseException
				|| error instanceof ParseErrorException;
	}

	private static String getServerErrorMessage(Object error) {
		String errorMessage = NETWORK_ERROR_MESSAGE;
		RequestError re = (RequestError) error;
		NetworkResponse nre = re.networkResponse;
		if (nre != null) {
			switch (nre.statusCode) {
			case 404:
			case 401:
			case 422:
				errorMessage = re.getMessage();
				break;
			default:
				errorMessage = SERVER_ERROR_MESSAGE;
				break;
			}
		}
		return errorMessage;
	}
}
