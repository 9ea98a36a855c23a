package unnamed;

import android.content.Context;

import com.android.volley.Request;

import com.waqu.android.framework.store.model.PlayList;

/**
 * 关注、取消关注趣单
 */
public class LikeApi {

	/**
	 * 关注趣单，成功后回调 listener.onAttentionAdded()
	 */
	public static void like(Context context, PlayList playList, String refer, AttentionListener listener, String referCid) {
		// Both directions use POST; PlaylistLikeTask picks the like or unlike URL from the flag.
		new PlaylistLikeTask(context, playList, true, refer, listener, referCid).start(Request.Method.POST);
	}

	/**
	 * 取消关注趣单，成功后回调 listener.onAttentionRemoved()
	 */
	public static void unlike(Context context, PlayList playList, String refer, AttentionListener listener, String referCid) {
		new PlaylistLikeTask(context, playList, false, refer, listener, referCid).start(Request.Method.POST);
	}

	/**
	 * 已关注的取消关注，否则关注
	 */
	public static void togglePlayList(Context context, PlayList playList, String refer, AttentionListener listener, String referCid) {
		// The direction follows the local liked flag, which the task changes only after a
		// successful request.
		if (playList.liked) {
			unlike(context, playList, refer, listener, referCid);
		} else {
			like(context, playList, refer, listener, referCid);
		}
	}

	/**
	 * 批量关注趣单
	 * @param type 关注的来源类型
	 * @param qdids 以;分隔的趣单id
	 * @param callback 成功时 onResult(200, 返回内容)，失败时 onFailure
	 */
	public static void like(String type, String qdids, ResponseCallback callback) {
		// Batch mode reports only to callback, with no toast, no broadcast and no liked flag
		// change.
		new PlaylistLikeTask(type, qdids, callback).start(Request.Method.POST);
	}
}
