/*
 * Stores KeepVideo records as JSON strings, written with Java object serialization into one file
 * per video and user, and reads them back filtered by whether the user is an adult. suffixForUser
 * builds the file name that saveVideo writes and removeVideo deletes. isAbsent and removeVideo
 * scan the downloaded-JSON directory for names containing a wid. loadKeepVideos checks two
 * subdirectories under each configured root through loadVideosFromDir, which deletes files whose
 * names lack "general_" and accepts only String objects when reading.
 */
package unnamed;

import com.waqu.android.framework.Application;
import com.waqu.android.framework.session.Session;
import com.waqu.android.framework.store.model.KeepVideo;
import com.waqu.android.framework.store.model.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

public class KeepVideoStorage {
	/**
	 * 文件名：wid_sid_general_adult / wid_sid_general_child（sid 用户），
	 * 否则 wid_uid_general_adult / wid_uid_general_child
	 */
	private static String suffixForUser(String wid){
		// On RequestException the empty suffix is returned, so callers build the directory path
		// alone. Example: wid "abc" for an adult sid user gives "abc_sid_general_adult", and for a
		// child with uid 42 gives "abc_42_general_child".
		String suffix = "";
		try {
			UserInfo userInfo = Session.getInstance().getUserInfo();
			if (userInfo.isSidUser()) {
				suffix = userInfo.isAdult() ?  wid + "_sid_general_adult" : wid + "_sid_general_child";
			} else {
				suffix = userInfo.isAdult() ? wid + "_" + userInfo.uid + "_general_adult" : wid + "_" + userInfo.uid + "_general_child";
			}
		} catch (RequestException e) {
			ErrorLogger.log(e);
		}
		return suffix;
	}
	
	public static void saveVideo(KeepVideo v) {
		if (v != null) {
			// 存成json字符串
			File videoFile = new File(CacheStorage.getDownloadedJsonPath() + suffixForUser(v.wid));
			try {
				// Writing happens only when no file exists yet, so an existing record for the same
				// wid and user is never overwritten.
				if (!videoFile.exists() && !videoFile.isDirectory()) {
					if (!videoFile.createNewFile()) {
						videoFile.createNewFile();
					}
					FileOutputStream fos = new FileOutputStream(videoFile);
					try {
						ObjectOutputStream os = new ObjectOutputStream(fos);
						// The JSON string is serialized instead of the KeepVideo object, which is
						// what lets the reader accept only String.
						os.writeObject(JsonUtils.toJson(v));
						os.flush();
						os.close();
					} finally {
						fos.close();
					}
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}

	/**
	 * Returns true when no file matched, or when the current user's file was the only one
	 * containing wid. Returns false if other users' files for that wid remain. Matching uses
	 * substring containment, so wid "ab" also matches "abc_…".
	 */
	public static boolean removeVideo(String wid) {
		boolean delete = true;
		try {
			File videoFile = new File(CacheStorage.getDownloadedJsonPath());
			if (videoFile.exists() || videoFile.isDirectory()) {
				File[] videos = videoFile.listFiles();
				if (videos != null && videos.length > 0) {
					List<String> widList = new ArrayList<String>();
					for (File f : videos) {
						if (f.getName().contains(wid)) {
							widList.add(f.getName());
						}
					}
					if (!CollectionUtils.isEmpty(widList)) {
						String suffix = suffixForUser(wid);
						if (widList.contains(suffix)) {
							File f = new File(videoFile, suffix);
							if (!f.delete()) {
								CacheStorage.forceDelete(f);
							}
							// Example: with abc_sid_general_adult and abc_42_general_child
							// present, deleting the adult sid file leaves a list size of 2, so the
							// result is false.
							delete = widList.size() == 1 ? true : false;
						}
					}
				} 
			} 
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return delete;
	}
	
	public static boolean isAbsent(String wid) {
		// Any file name containing wid, for any user, counts as present. Errors leave the result
		// true.
		boolean absent = true;
		try {
			File videoFile = new File(CacheStorage.getDownloadedJsonPath());
			if (videoFile.exists() || videoFile.isDirectory()) {
				File[] videos = videoFile.listFiles();
				if (videos != null && videos.length > 0) {
					for (File f : videos) {
						if (f.getName().contains(wid)) {
							absent = false;
							break;
						}
					}
				} 
			} 
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return absent;
	}

	/**加载可用的下载，路径为 internal/external root + downloaded_json，按用户筛选
	 */
	public static List<KeepVideo> loadKeepVideos(UserInfo ui) {
		String internalRoot = PrefUtil.getPrefString(
				"internal_root_file_path", "");
		String externalRoot = PrefUtil
				.getPrefString("external_root_file_path",
						"");
		String keepVideosPath = "/.waqu/.waqu_"
				+ AppConfig.DIR_SUFFIX + "/downloaded_json/";
		String downloadVideosPath = "/Android/data/" + Application.getInstance().getPackageName() + "/files/downloaded_json/";
		
		// Results are appended in this order: internal keep dir, internal download dir, external
		// keep dir, external download dir. Entries found in more than one directory are not
		// merged.
		List<KeepVideo> videos = new ArrayList<KeepVideo>();
		if (StringUtils2.isNotEmpty(internalRoot)) { 
			internalRoot = CacheStorage.toBaseRootPath(internalRoot);
			List<KeepVideo> keepVideos = loadVideosFromDir(ui, internalRoot + keepVideosPath);
			if (!CollectionUtils.isEmpty(keepVideos)) {
				videos.addAll(keepVideos);
			}
			List<KeepVideo> downloadVideos = loadVideosFromDir(ui, internalRoot + downloadVideosPath);
			if (!CollectionUtils.isEmpty(downloadVideos)) {
				videos.addAll(downloadVideos);
			}
		}

		if (StringUtils2.isNotEmpty(externalRoot)) {
			externalRoot = CacheStorage.toBaseRootPath(externalRoot);
			List<KeepVideo> keepVideos = loadVideosFromDir(ui, externalRoot + keepVideosPath);
			if (!CollectionUtils.isEmpty(keepVideos)) {
				videos.addAll(keepVideos);
			}
			List<KeepVideo> downloadVideos = loadVideosFromDir(ui, externalRoot + downloadVideosPath);
			if (!CollectionUtils.isEmpty(downloadVideos)) {
				videos.addAll(downloadVideos);
			}
		}
		return videos;
	}

	/** 从指定路径加载视频，文件名不含 general_ 的文件会被删除
	 */
	private static List<KeepVideo> loadVideosFromDir(UserInfo ui, String root) {
		// Returns null, not an empty list, for a blank, missing or empty directory. The callers
		// test the result with CollectionUtils.isEmpty.
		if (StringUtils2.isEmpty(root)) {
			return null;
		}
		File dir = new File(root);
		if (!dir.exists() | !dir.isDirectory()) {
			return null;
		}
		File[] files = dir.listFiles();
		if (files == null || files.length == 0) {
			return null;
		}
		List<KeepVideo> videos = new ArrayList<KeepVideo>(files.length);
		for (File file : files) {
			FileInputStream is = null;
			try {
				String fileName = file.getName();
				if (!StringUtils2.isEmpty(fileName) && fileName.contains("general_")) {
					is = new FileInputStream(file);
					ObjectInputStream ois = new ObjectInputStream(is) {
						@Override
						protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
							// Any class other than String raises InvalidClassException, which is
							// caught below, so that file is skipped but kept.
							if (!String.class.getName().equals(desc.getName())) {
								throw new InvalidClassException(desc.getName(), "unexpected class in keep video file");
							}
							return super.resolveClass(desc);
						}

						@Override
						protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
							throw new InvalidClassException("unexpected proxy class in keep video file");
						}
					};
					KeepVideo kv = JsonUtils.fromJson((String) ois.readObject(), KeepVideo.class);
					if (kv != null && kv.wid != null) {
						// The suffix starts at the last "general_". For example,
						// "abc_42_general_child" yields "general_child", which only a non-adult
						// user receives.
						int index = fileName.lastIndexOf("general_");
						String suffix = fileName.substring(index);
						if (ui.isAdult()) {
							if (suffix.contains("general_adult")) {
								videos.add(kv);
							}
						} else {
							if (suffix.contains("general_child")) {
								videos.add(kv);
							}
						}
					}
					ois.close();
					is.close();
				} else {
					// Files without "general_" in their name are removed, with forceDelete used
					// when a plain delete fails.
					if (!file.delete()) {
						CacheStorage.forceDelete(file);
					}
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			} finally {
				// Closes the stream on the exception path too.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						ErrorLogger.log(e);
					}
				}
			}
		}
		return videos;
	}
}
