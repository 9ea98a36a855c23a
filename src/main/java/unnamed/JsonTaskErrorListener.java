package unnamed;

class JsonTaskErrorListener implements ErrorListener {
	final JsonObjectTask owner;

	JsonTaskErrorListener(JsonObjectTask owner) {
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
