package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.waqu.android.framework.session.Session;
import com.waqu.android.framework.store.dao.HisVideoDao;
import com.waqu.android.framework.store.model.HisVideo;
import com.waqu.android.framework.store.model.Video;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * 登录用户的播放记录同步到服务器：播放时增改，删除时移除；只有 sid 的用户不同步
 */
@RunWith(RobolectricTestRunner.class)
public class PlayHistorySyncTest {

	private ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start();
	}

	@After
	public void stopServer() throws Exception {
		Session.getInstance().getUserInfo().token = null;
		server.stop();
	}

	private static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}

	private static HisVideo played(String wid, String playlist, long msec) {
		Video video = new Video(wid);
		video.playlist = playlist;
		DaoProvider.getDao(HisVideoDao.class).save(new HisVideo(video));
		HisVideo hv = DaoProvider.getDao(HisVideoDao.class).load(wid);
		hv.msec = msec;
		hv.setUpdateTime(1000);
		return hv;
	}

	@Test
	public void playedVideosArePostedAndRemovedOnesDeleted() throws Exception {
		Session.getInstance().getUserInfo().token = "t1";

		PlayHistorySync.recordVideoPlay(played("w1", "q1", 42000));
		PlayHistorySync.recordVideoPlay(played("w2", "", -1));
		idleUntil(() -> server.history().size() == 2);
		assertEquals("w1:q1::42000:1000", server.history().get("w1"));
		assertEquals("w2:::-1:1000", server.history().get("w2"));
		assertEquals(42000, DaoProvider.getDao(HisVideoDao.class).load("w1").msec);

		PlayHistorySync.removeVideoPlay(DaoProvider.getDao(HisVideoDao.class).load("w1"));
		idleUntil(() -> !server.history().containsKey("w1"));
		assertEquals(1, server.history().size());
	}

	@Test
	public void sidUserIsNotSynced() throws Exception {
		PlayHistorySync.recordVideoPlay(played("w1", "q1", 42000));

		assertEquals(42000, DaoProvider.getDao(HisVideoDao.class).load("w1").msec);
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertTrue(server.posted("/v4/user/syncPlayHistory.json").isEmpty());
	}
}
