package unnamed;

public abstract class StringTask extends BaseRequest<String> {

	public void start(int method) {
		onPreExecute();
		FileUploadRequest request = new StringTaskRequest(this, method,
				generalUrl(), new StringTaskListener(this),
				new StringTaskErrorListener(this));
		request.b(getTimeOutMs());
		request.a(needRetry());
		request.a(setPriority());
		request.b(setShouldCache());
		HttpRequestHelper.getFetcher().addRequestWithTag(request, request.g());
	}

}
