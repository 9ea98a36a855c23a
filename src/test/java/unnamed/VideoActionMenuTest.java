package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.waqu.android.framework.store.dao.ZeromVideoDao;
import com.waqu.android.framework.store.model.ZeromVideo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 视频操作菜单的删除：删掉预下载视频的记录和它的文件
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActionMenuTest {

	@Test
	public void deleteRemovesTheDownloadedVideoAndItsFiles() throws Exception {
		ZeromVideo video = new ZeromVideo();
		video.wid = "w1";
		ZeromVideoDao dao = DaoProvider.getDao(ZeromVideoDao.class);
		dao.insert(video);
		File file = new File(CacheStorage.getRealDownloadsPath(), "w1.mp4");
		file.getParentFile().mkdirs();
		assertTrue(file.createNewFile());
		File other = new File(CacheStorage.getRealDownloadsPath(), "w2.mp4");
		assertTrue(other.createNewFile());

		VideoActionMenu menu = new VideoActionMenu(Robolectric.setupActivity(Activity.class), 0);
		menu.setVideo(video);
		menu.deleteItem.performClick();

		assertNull(dao.load("w1"));
		assertFalse(file.exists());
		assertTrue(other.exists());
	}
}
