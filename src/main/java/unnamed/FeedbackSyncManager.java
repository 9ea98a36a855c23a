package unnamed;

import android.support.v4.util.ArrayMap;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.waqu.android.framework.store.dao.FeedbackDao;
import com.waqu.android.framework.store.model.Feedback;

import java.util.List;

/**
 * 反馈同步：把本地保存的反馈上传，上传成功后删除
 */
public class FeedbackSyncManager {

	private static FeedbackSyncManager instance;

	private ResetCallback listener;

	/**
	 * Lazily created once; synchronized so concurrent first calls share one instance.
	 */
	public static synchronized FeedbackSyncManager getInstance() {
		if (instance == null) {
			instance = new FeedbackSyncManager();
		}
		return instance;
	}

	public void setListener(ResetCallback listener) {
		this.listener = listener;
	}

	public void sync() {
		List<Feedback> feedbacks = DaoProvider.getDao(FeedbackDao.class).loadAll();
		if (CollectionUtils.isEmpty(feedbacks)) {
			// The listener is notified on every outcome, including when nothing is stored.
			onSyncFinished();
			return;
		}
		// Only the rows loaded here are sent; feedback saved during the request waits for the next
		// sync.
		new FeedbackSyncTask(feedbacks).start(Request.Method.POST);
	}

	private void onSyncFinished() {
		if (listener != null) {
			listener.onReset();
		}
	}

	private class FeedbackSyncTask extends ApiTask {

		final List<Feedback> feedbacks;

		FeedbackSyncTask(List<Feedback> feedbacks) {
			this.feedbacks = feedbacks;
		}

		@Override
		protected String generalUrl() {
			return "http://feedback.app.example/v4/user/feedback.json";
		}

		@Override
		protected ArrayMap<String, String> getPostParams() {
			ArrayMap<String, String> params = new ArrayMap<String, String>();
			params.put("feedbacks", JsonUtils.toJson(feedbacks));
			CommonParams.putCommonParams(params);
			return params;
		}

		@Override
		protected void onSuccess(Object result) {
			// Deletes exactly the uploaded rows, so newer feedback survives.
			DaoProvider.getDao(FeedbackDao.class).deleteInTx(feedbacks);
			onSyncFinished();
		}

		@Override
		protected void onAuthFailure(int errorCode) {
			// Rows stay stored on failure, so the next sync retries them.
			onSyncFinished();
		}

		@Override
		protected void onError(int status, VolleyError error) {
			onSyncFinished();
		}
	}
}
