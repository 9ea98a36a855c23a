package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.waqu.android.framework.Application;
import com.waqu.android.framework.store.model.PlayList;

/**
 * 关注、取消关注趣单的请求
 */
class PlaylistLikeTask extends ApiTask {

	private Context context;
	private PlayList playList;
	private boolean like;
	private String refer;
	private AttentionListener listener;
	private String referCid;
	private String type;
	private String qdids;
	private ResponseCallback callback;

	/**
	 * Single mode: playList is required, and its id becomes qdids.
	 */
	PlaylistLikeTask(Context context, PlayList playList, boolean like, String refer, AttentionListener listener, String referCid) {
		this.context = context;
		this.playList = playList;
		this.like = like;
		this.refer = refer;
		this.listener = listener;
		this.referCid = referCid;
		this.qdids = playList.id;
	}

	/**
	 * Batch mode always likes. playList stays null, so results go only to callback.
	 */
	PlaylistLikeTask(String type, String qdids, ResponseCallback callback) {
		this.like = true;
		this.type = type;
		this.qdids = qdids;
		this.callback = callback;
	}

	@Override
	protected String generalUrl() {
		return like ? "http://api.example/v4/qudan/like.json" : "http://api.example/v4/qudan/unlike.json";
	}

	@Override
	protected ArrayMap<String, String> getPostParams() {
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		CommonParams.putCommonParams(params);
		params.put("qdids", qdids);
		// type is sent only in batch mode.
		if (type != null) {
			params.put("type", type);
		}
		if (playList != null) {
			// Null values are sent as empty strings so that every key is present.
			params.put("wid", StringUtils2.isEmpty(playList.lastVideoWid) ? "" : playList.lastVideoWid);
			params.put("refer", refer == null ? "" : refer);
			params.put("referCid", referCid == null ? "" : referCid);
		}
		return params;
	}

	@Override
	protected void onSuccess(Object result) {
		// Batch mode returns here because the code below reads playList, which is null in that
		// mode.
		if (callback != null) {
			callback.onResult(200, (String) result);
			return;
		}
		// The flag is set before the broadcast, so receivers see the new state.
		playList.liked = like;
		Application.getInstance().sendBroadcast(new Intent(Constants.ACTION_PLAYLIST_UPDATE));
		if (listener != null) {
			if (like) {
				listener.onAttentionAdded();
			} else {
				listener.onAttentionRemoved();
			}
		}
	}

	@Override
	protected void onError(int status, VolleyError error) {
		if (callback != null) {
			// A null error gives ""; a null message from a real error is sent as the text "null".
			callback.onFailure(status, error == null ? "" : String.valueOf(error.getMessage()));
		} else {
			CollectionUtils.showToast(context, like ? "关注失败，请稍后重试" : "取消关注失败，请稍后重试", Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onAuthFailure(int errorCode) {
	}
}
