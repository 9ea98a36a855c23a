/*
 * Checked exception for request failures; its constructors pass the message and cause straight to
 * Exception.
 */
package unnamed;

public class RequestException extends Exception {

	public RequestException() {
		super();
	}

	public RequestException(String message) {
		super(message);
	}

	public RequestException(String message, Throwable cause) {
		super(message, cause);
	}

	public RequestException(Throwable cause) {
		super(cause);
	}
}
