/*
 * Mirrors local play-history changes to the server. Each public method updates or deletes local
 * HisVideo rows through HisVideoDao and passes an encoded record to syncHistoryRecord. That method
 * posts it only when the session returns a user whose isSidUser is false. State "1" adds a record
 * and "0" deletes one, and PlayHistorySyncTask chooses the request field from that state.
 */
package unnamed;

import com.android.volley.Request;
import com.waqu.android.framework.session.Session;
import com.waqu.android.framework.store.dao.HisVideoDao;
import com.waqu.android.framework.store.model.HisVideo;
import com.waqu.android.framework.store.model.UserInfo;
import com.waqu.android.framework.store.model.Video;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PlayHistorySync {

	private static final String VALUE_ADD = "1";
	private static final String VALUE_DELETE = "0";
	
	/**
	 * 视频播放记录
	 */
	public static void recordVideoPlay(HisVideo hisVideo) {
		StringBuilder sb = new StringBuilder();
		// The record is wid:playlist:cid:msec:updateTime followed by ';', with an empty field for
		// a missing playlist or cid, e.g. "v1::c9:1200:1500;".
		sb.append(hisVideo.wid);
		sb.append(":");
		sb.append(StringUtils2.isEmpty(hisVideo.playlist) ? "" : hisVideo.playlist);
		sb.append(":");
		sb.append(hisVideo.getTopic() != null && !StringUtils2.isEmpty(hisVideo.getTopic().cid) ? hisVideo.getTopic().cid : "");
		sb.append(":");
		sb.append(hisVideo.msec);
		sb.append(":");
		sb.append(hisVideo.getUpdateTime());
		sb.append(";");
		
		// The local row is updated even when no request is sent.
		syncHistoryRecord(sb.toString(), VALUE_ADD);
		// 同时更新本地播放记录
		DaoProvider.getDao(HisVideoDao.class).update(hisVideo);
	}
	
	/**
	 * 移除播放记录
	 */
	public static void removeVideoPlay(HisVideo hisVideo) {
		// The delete payload is the wid with a trailing ';'.
		String vid = hisVideo.wid + ";";
		syncHistoryRecord(vid, VALUE_DELETE);
		DaoProvider.getDao(HisVideoDao.class).delete(hisVideo);
	}
	
	public static void removeVideos(Collection<Object> hisVideos) {
		// The early return also keeps deleteCharAt below from running on an empty builder, which
		// would throw.
		if (hisVideos == null || hisVideos.isEmpty()) {
			return;
		}
		
		StringBuilder sb = new StringBuilder();
		List<String> wids = new ArrayList<String>();
		for (Object data : hisVideos) {
			// Elements must be Video instances, or the cast throws.
			Video video = (Video) data;
			sb.append(video.wid);
			sb.append(";");
			wids.add(video.wid);
		}
		// Drops the final ';', so wids a and b give "a;b".
		sb.deleteCharAt(sb.length() - 1);
		syncHistoryRecord(sb.toString(), VALUE_DELETE);

		DaoProvider.getDao(HisVideoDao.class).deleteByWids(wids, HisVideo.class);
		// Empties the caller's collection after the delete is issued.
		hisVideos.clear();
	}
	
	/**
	 * 同步历史记录
	 */
	public static void syncHistoryRecord(String vinfo, String state) {
		UserInfo userInfo = null;
		try {
			//获取当前用户
			 userInfo = Session.getInstance().getUserInfo();
		} catch (RequestException e) {
			ErrorLogger.log(e);
		}
		
		// A failed lookup leaves userInfo null, so the change stays local.
		if (userInfo != null && !userInfo.isSidUser()) {
			PlayHistorySyncTask syncTask = new PlayHistorySyncTask(state, vinfo);
			syncTask.start(Request.Method.POST);
		}
	}
}
