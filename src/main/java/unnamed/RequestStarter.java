package unnamed;

/**
 * 发起请求，处理回调
 * 
 */
public abstract class RequestStarter<T> extends BaseRequest<T> {

	public void start(Class<T> clazz) {
		start(0, clazz);
	}

	public void start(int method, Class<T> clazz) {
		onPreExecute();
		Request<T> request = new DefaultRequest<T>(this, method, generalUrl(), clazz, new SuccessListener<T>(this), new ErrorListener<T>(this));
		request.setTimeoutMs(getTimeOutMs());
		request.setNeedRetry(needRetry());
		request.setPriority(setPriority());
		request.setShouldCache(setShouldCache());
		ManagerRegistry.getDataHelper().enqueue(request, request.getTag());
	}
}
