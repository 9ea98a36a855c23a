/*
 * Writes launch and history data into the .waqu folder on external storage and does nothing when
 * storage is not mounted. Both exports go through writeObjectToFile, so each file holds one
 * Java-serialized String rather than plain text. exportLaunchVideo rewrites its file on every
 * call. exportHistoryVideos writes at most once while the "app_force_recomm_his" flag stays set.
 */
package unnamed;

import android.os.Environment;

import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.waqu.android.framework.store.dao.HisVideoDao;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.HisVideo;
import com.waqu.android.framework.store.model.PlayUrl;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommHistoryExporter {

	private static RecommHistoryExporter instance;
	
	private RecommHistoryExporter() {}
	
	public static RecommHistoryExporter getInstance() {
		if (instance == null) {
			instance = new RecommHistoryExporter();
		}
		return instance;
	}
	
	public void exportLaunchVideo(Video v) {
		if (v == null) return;
		boolean sdcardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		
		if (sdcardExist) {
			// The directory is created on demand. If it still cannot be created, file creation
			// throws and the catch below logs it.
			String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".waqu";
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			try {
				File launch = new File(dirPath, "recomm_launch_video");
				if(!launch.exists()) {
					launch.createNewFile();
				}
				StringBuilder sb = new StringBuilder();
				// The launch record is wid~list~profile~package, where list is the qudan id when a
				// qudan is set and otherwise the playlist field.
				sb.append(v.wid).append("~");
				sb.append(v.qudan != null ? v.qudan.id : v.playlist).append("~");
				sb.append(PrefUtil.getAppProfile()).append("~");
				sb.append(WaquApplication.getInstance().getPackageName());
				// FileOutputStream truncates the file, so only the latest launch video is kept.
				writeObjectToFile(launch, sb.toString());
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}
	
	public void exportHistoryVideos() {
		boolean sdcardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

		if (sdcardExist) {
			// The flag is set only after a successful write, so a failed export is tried again on
			// the next call.
			if (PrefUtil.getPrefBoolean("app_force_recomm_his", false)) {
				return;
			}
			// Only the 30 rows returned by getLatest are exported. An empty result writes nothing
			// and leaves the flag unset.
			List<HisVideo> hisVideos = DaoProvider.getDao(HisVideoDao.class).getLatest(30);
			if (!CollectionUtils.isEmpty(hisVideos)) {
				String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".waqu";
				File dir = new File(dirPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				try {
					String fileSign = "recomm_history_videos";
					File signFile = new File(dirPath, fileSign + "_imported");
					// If recomm_history_videos_imported exists, nothing is written and the flag
					// stays unset.
					if (!signFile.exists()) {
						File f = new File(dirPath, fileSign);
						if(!f.exists()) {
							f.createNewFile();
						}
						
						JSONObject root = new JSONObject();
						root.put("profile", PrefUtil.getAppProfile());
						for (HisVideo hv : hisVideos) {
							if (StringUtils2.isNotEmpty(hv.cid)) {
								// Splits comma-separated cids into topicids, so "12,34" gives
								// ["12","34"]. These edits change only the in-memory objects
								// serialized below.
								hv.topicids = hv.cid.split(",");
							}
							// Play and download URLs are stored as JSON lists. Each is replaced by
							// the url of its first entry, and an empty or null list leaves the
							// field unchanged.
							List<PlayUrl> purls = JsonUtils.fromJson(hv.getPlayUrls(), new HisVideoPlayUrlToken().getType());
							if (!CollectionUtils.isEmpty(purls)) {
								hv.setPlayUrls(purls.get(0).url);
							}
							
							List<PlayUrl> durls = JsonUtils.fromJson(hv.getDownloadUrlStr(), new HisVideoDownloadUrlToken().getType());
							if (!CollectionUtils.isEmpty(durls)) {
								hv.setDownloadUrlStr(durls.get(0).url);
							}
						}
						root.put("videos", new JSONArray(JsonUtils.toJson(hisVideos)));
						
						// Topics are looked up by the first cid of each video.
						List<Topic> topics = DaoProvider.getDao(TopicDao.class).queryByFieldIn(Topic.class, "cid", collectTopicIds(hisVideos));
						root.put("topics", new JSONArray(JsonUtils.toJson(topics)));
						
						writeObjectToFile(f, root.toString());
						PrefUtil.putPrefBoolean("app_force_recomm_his", true);
					}
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
			}
		}
	}
	
	/**
	 * Collects the first cid of each video, so "12,34" gives "12". A video without a cid adds an
	 * empty string, and the set drops duplicates.
	 */
	private HashSet<String> collectTopicIds(List<HisVideo> hisVideos) {
		HashSet<String> tids = new HashSet<String>();
		for (HisVideo hv : hisVideos) {
			String tid = StringUtils2.isEmpty(hv.cid) ? "" : hv.cid.substring(0, hv.cid.contains(",") ? hv.cid.indexOf(",") : hv.cid.length());
			tids.add(tid);
		}
		return tids;
	}
	
	/**
	 * Readers need ObjectInputStream to get the String back. The finally block closes the file
	 * stream even when writing throws.
	 */
	private void writeObjectToFile(File file, Object data) throws IOException { 
	    FileOutputStream fos = new FileOutputStream(file); 
	    try {
	        ObjectOutputStream os = new ObjectOutputStream(fos); 
	        os.writeObject(data); 
	        os.flush(); 
	        os.close(); 
	    } finally {
	        fos.close();
	    }
	}
}
