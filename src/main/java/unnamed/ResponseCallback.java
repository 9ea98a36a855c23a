/*
 * Callback for simple fetches; overriding onFailure is optional, since its default does nothing.
 */
package unnamed;

/**
 * 简单数据获取回调
 */
public abstract class ResponseCallback {

	public abstract void onResult(int code, String response);

	public void onFailure(int code, String exception) {}

}
