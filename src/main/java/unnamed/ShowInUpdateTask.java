package unnamed;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.waqu.android.framework.store.model.PlayList;

/**
 * 趣单在更新中显示、更新置顶的设置请求
 */
class ShowInUpdateTask extends ApiTask {

	private String action;
	private boolean result;
	private PlayList playList;
	private Context context;
	private PinListener callback;

	/**
	 * @param action ShowInUpdateDialogs.ACTION_SHOW_IN_UPDATE 或 ACTION_PIN
	 * @param result 显示/置顶为 true，不显示/取消置顶为 false
	 */
	ShowInUpdateTask(String action, boolean result, PlayList playList, Context context, PinListener callback) {
		this.action = action;
		this.result = result;
		this.playList = playList;
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected String generalUrl() {
		return "http://api.example/v4/qudan/showInUpdate.json";
	}

	@Override
	protected ArrayMap<String, String> getPostParams() {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		CommonParams.putCommonParams(params);
		params.put("qdid", playList.id);
		params.put("action", action);
		// Sent as "true" or "false".
		params.put("result", String.valueOf(result));
		return params;
	}

	@Override
	protected void onSuccess(Object response) {
		// Only pinning updates local state and the callback; a successful show-in-update changes
		// nothing here.
		if (!ShowInUpdateDialogs.ACTION_PIN.equals(action)) {
			return;
		}
		playList.isPinned = result;
		if (callback != null) {
			if (result) {
				callback.onPinned();
			} else {
				callback.onUnpinned();
			}
		}
	}

	@Override
	protected void onError(int status, VolleyError error) {
		// Both actions share this toast, and local state is left as it was.
		CollectionUtils.showToast(context, "设置失败，请稍后重试", Toast.LENGTH_SHORT);
	}

	@Override
	protected void onAuthFailure(int errorCode) {
	}
}
