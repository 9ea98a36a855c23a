package unnamed;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.android.volley.Request;
import com.britezo.android.vertical_5juntiquan.content.TopicContent;
import com.waqu.android.framework.Application;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.Topic;

/**
 * 喜欢、取消喜欢话题
 */
public class TopicActions {

	static final String URL_LIKE = "http://api.example/v4/topic/like.json";
	static final String URL_UNLIKE = "http://api.example/v4/topic/unlike.json";
	private static final String URL_LIKED = "http://api.example/v4/topic/liked.json";

	/**
	 * 切换话题的喜欢状态：已喜欢的取消喜欢，否则喜欢
	 * @param showTip 成功后是否提示
	 * @param notify 成功后是否广播话题的变化
	 * @param listener 喜欢成功回调 onTopicLiked，取消成功回调 onTopicUnliked
	 * @param fetchRecommend 喜欢成功时是否把推荐的话题交给 listener
	 */
	public static void toggleLike(Topic topic, boolean showTip, boolean notify, OnTopicLikedFeedbackListener listener,
			String refer, String referCid, boolean fetchRecommend) {
		// The direction comes from the local database, so a stale row makes the toggle go the
		// wrong way.
		boolean like = !DaoProvider.getDao(TopicDao.class).isLiked(topic.cid);
		new TopicLikeRequest(topic, like, showTip, notify, listener, refer, referCid, fetchRecommend).start(Request.Method.POST, TopicContent.class);
	}

	/**
	 * 把话题设为喜欢或不喜欢
	 */
	public static void setTopicLike(Topic topic, boolean liked, String refer) {
		// No tip, no listener and no recommended topics, but the change is always broadcast.
		new TopicLikeRequest(topic, liked, false, true, null, refer, "", false).start(Request.Method.POST, TopicContent.class);
	}

	/**
	 * 同步地喜欢话题，在工作线程调用
	 * @param type 喜欢的来源类型
	 * @param cids 以,或;分隔的话题id
	 * @param pos 来源位置
	 * @param refresh 成功后是否把喜欢的话题同步到本地
	 * @return 服务器的返回，失败为 null
	 */
	public static String like(int type, String cids, int pos, boolean refresh) {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		CommonParams.putCommonParams(params);
		params.put("type", String.valueOf(type));
		params.put("cids", cids);
		params.put("pos", String.valueOf(pos));
		String result = HttpFetcher.getInstance().postStringSync(URL_LIKE, params);
		// Success means any response that contains "true".
		if (refresh && result != null && result.contains("true")) {
			refresh(true);
		}
		return result;
	}

	/**
	 * 从服务器同步喜欢的话题到本地，在工作线程调用
	 * @param notify 是否广播话题的变化
	 */
	public static void refresh(boolean notify) {
		String result = HttpFetcher.getInstance().fetchStringSync(UrlBuilder.build(new RequestParams().getParams(), URL_LIKED));
		TopicContent content = JsonUtils.fromJson(result, TopicContent.class);
		// If the fetch or parse fails, local topics stay as they were.
		if (content == null || content.topics == null) {
			return;
		}
		TopicDao dao = DaoProvider.getDao(TopicDao.class);
		for (Topic topic : dao.getAll()) {
			// Membership uses Topic.equals. Local topics missing from the server list are marked
			// unliked before the server list is saved.
			if (!content.topics.contains(topic)) {
				topic.liked = false;
				dao.update(topic);
			}
		}
		dao.saveTopics(content.topics, true);
		if (notify) {
			sendTopicChanged(3);
		}
	}

	/**
	 * 广播话题的变化
	 * @param type 1 喜欢，2 取消喜欢，3 同步
	 */
	static void sendTopicChanged(int type) {
		Intent intent = new Intent("action_save_topic");
		// The package name lets receivers tell which app sent the broadcast.
		intent.putExtra("package", Application.getInstance().getPackageName());
		intent.putExtra("change_topic", type);
		Application.getInstance().sendBroadcast(intent);
	}
}
