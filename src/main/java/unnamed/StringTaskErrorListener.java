package unnamed;

class StringTaskErrorListener implements ErrorListener {

	final StringTask owner;

	StringTaskErrorListener(StringTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(RequestError error) {
		int code = error.errorCode != 0 ? error.errorCode
				: (error.networkResponse != null ? error.networkResponse.statusCode : 600);
		owner.onError(code, error);
	}

}
