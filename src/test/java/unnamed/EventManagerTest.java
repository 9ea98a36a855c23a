package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.britezo.android.vertical_5juntiquan.server.ContentServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * 统计事件攒满一批（20条）时上传到 AppConfig.statUrl，上传成功后从本地删除
 */
@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

	private ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start();
		// The provider fills the "info" field, which must carry the app package.
		EventManager.getInstance().setInfoProvider(new ActivityInfoProvider(Robolectric.buildActivity(Activity.class).get()));
	}

	@After
	public void stopServer() {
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

	@Test
	public void twentiethEventUploadsTheBatch() throws Exception {
		// 19 events, one short of a batch.
		for (int i = 1; i < 20; i++) {
			EventManager.getInstance().recordEvent("ps", "n:" + i);
		}
		// Gives a wrongly started upload time to reach the server before checking that nothing was
		// posted.
		Thread.sleep(200);
		assertTrue(server.posted("/v4/stat/upload.json").isEmpty());

		EventManager.getInstance().recordEvent("dnse", "www:0");
		// The store empties only after a successful upload, so empty means posted and deleted.
		idleUntil(() -> EventManager.getInstance().getEventStore().getEvents().isEmpty());

		List<Map<String, String>> posts = server.posted("/v4/stat/upload.json");
		assertEquals(1, posts.size());
		// Events are joined with ';' in recording order, so the 20th is the dnse event.
		String[] events = posts.get(0).get("events").split(";");
		assertEquals(20, events.length);
		assertTrue(events[19], events[19].startsWith("dnse,") && events[19].endsWith(",www:0"));
		assertTrue(posts.get(0).get("info").contains(",pkg:com.britezo.android.vertical_5juntiquan,"));
		assertEquals(SessionManager.getSessionId(), posts.get(0).get("sid"));
	}
}
