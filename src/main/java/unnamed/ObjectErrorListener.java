package unnamed;

class ObjectErrorListener implements ErrorListener {
	final RequestStarter owner;

	ObjectErrorListener(RequestStarter owner) {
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
