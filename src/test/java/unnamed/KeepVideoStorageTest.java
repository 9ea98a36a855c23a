package unnamed;

import static org.junit.Assert.assertEquals;

import com.waqu.android.framework.session.Session;
import com.waqu.android.framework.store.model.KeepVideo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 保存的下载视频：从存储根目录下的 downloaded_json 读回当前用户的视频
 */
@RunWith(RobolectricTestRunner.class)
public class KeepVideoStorageTest {

	@Test
	public void aDamagedFileLeavesTheOtherSavedVideos() throws Exception {
		KeepVideo video = new KeepVideo();
		video.wid = "v0101";
		KeepVideoStorage.saveVideo(video);
		String root = CacheStorage.toBaseRootPath(CacheStorage.getDownloadedJsonPath());
		File dir = new File(root + "/Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/files/downloaded_json");
		dir.mkdirs();
		for (File saved : new File(CacheStorage.getDownloadedJsonPath()).listFiles()) {
			Files.copy(saved.toPath(), new File(dir, saved.getName()).toPath());
		}
		for (String wid : new String[] {"v0102", "v0103", "v0104"}) {
			Files.write(new File(dir, wid + "_sid_general_adult").toPath(), new byte[] {1, 2, 3});
		}
		PrefUtil.putPrefString("internal_root_file_path", root);

		List<KeepVideo> videos = KeepVideoStorage.loadKeepVideos(Session.getInstance().getUserInfo());
		assertEquals(1, videos.size());
		assertEquals("v0101", videos.get(0).wid);
	}
}
