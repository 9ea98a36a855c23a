package unnamed;

public abstract class ApiTask extends BaseRequest<String> {

	public void start() {
		this.start(0);
	}

	public void start(int method) {
		onPreExecute();
		StringRequest request = new SimpleStringRequest(this, method,
				generalUrl(), new SimpleStringListener(this),
				new SimpleErrorListener(this));
		request.b(getTimeOutMs());
		request.a(needRetry());
		request.a(setPriority());
		request.b(setShouldCache());
		HttpRequestHelper.getFetcher().addRequestWithTag(request, request.g());
	}

}
