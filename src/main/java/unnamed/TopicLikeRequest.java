package unnamed;

import android.support.v4.util.ArrayMap;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.TopicContent;
import com.waqu.android.framework.Application;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.Topic;

import java.util.Collections;

/**
 * 喜欢、取消喜欢话题的请求，成功后改本地的喜欢状态
 */
class TopicLikeRequest extends RequestStarter<TopicContent> {

	private Topic topic;
	private boolean like;
	private boolean showTip;
	private boolean notify;
	private OnTopicLikedFeedbackListener listener;
	private String refer;
	private String referCid;
	private boolean fetchRecommend;

	TopicLikeRequest(Topic topic, boolean like, boolean showTip, boolean notify, OnTopicLikedFeedbackListener listener,
			String refer, String referCid, boolean fetchRecommend) {
		this.topic = topic;
		this.like = like;
		this.showTip = showTip;
		this.notify = notify;
		this.listener = listener;
		this.refer = refer;
		this.referCid = referCid;
		this.fetchRecommend = fetchRecommend;
	}

	@Override
	protected String generalUrl() {
		return like ? TopicActions.URL_LIKE : TopicActions.URL_UNLIKE;
	}

	@Override
	protected ArrayMap<String, String> getPostParams() {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		CommonParams.putCommonParams(params);
		params.put("cids", topic.cid);
		// Null refer values are sent as empty strings.
		params.put("refer", refer == null ? "" : refer);
		params.put("referCid", referCid == null ? "" : referCid);
		return params;
	}

	@Override
	protected void onSuccess(TopicContent content) {
		TopicDao dao = DaoProvider.getDao(TopicDao.class);
		// Liking stores the topic; unliking keeps the row and only clears its flag.
		if (like) {
			dao.saveTopics(Collections.singletonList(topic), true);
		} else {
			topic.liked = false;
			dao.update(topic);
		}
		if (notify) {
			// Type 1 means like and 2 means unlike, as sendTopicChanged documents.
			TopicActions.sendTopicChanged(like ? 1 : 2);
		}
		if (showTip) {
			CollectionUtils.showToast(Application.getInstance(), like ? Application.getInstance().getString(R.string.app_btn_liked) : "已取消喜欢", Toast.LENGTH_SHORT);
		}
		if (listener != null) {
			if (like) {
				// Recommended topics are passed only when requested and the response was parsed;
				// otherwise null.
				listener.onTopicLiked(topic, fetchRecommend && content != null ? content.topics : null);
			} else {
				listener.onTopicUnliked();
			}
		}
	}

	@Override
	protected void onError(int statusCode, VolleyError error) {
		// Like and unlike share this toast, and local state is untouched on failure.
		CollectionUtils.showToast(Application.getInstance(), "网络异常，请稍后重试", Toast.LENGTH_SHORT);
	}

	@Override
	protected void onAuthFailure(int statusCode) {
	}
}
