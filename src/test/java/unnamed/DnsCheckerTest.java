package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.waqu.android.framework.store.model.Event;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * 域名解析不了（本机没有外部 DNS）时记下 dnse 事件，检查安静地结束，不记本地 DNS
 */
@RunWith(RobolectricTestRunner.class)
public class DnsCheckerTest {

	@Test
	public void unresolvableHostsAreReportedQuietly() throws Exception {
		ContentServer server = ContentServer.start();
		ExecutorService background = Executors.newSingleThreadExecutor();
		// AsyncTask work runs on this single thread, so shutdown plus awaitTermination show when
		// the check is done.
		ShadowPausedAsyncTask.overrideExecutor(background);
		try {
			DnsChecker.runDnsCheckIfOnline();
			// Queued work still finishes after shutdown, and then the executor terminates.
			background.shutdown();
			long end = System.currentTimeMillis() + 10000;
			while (!background.awaitTermination(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
				// Idles the main looper so results posted by the check can run.
				ShadowLooper.idleMainLooper();
			}

			assertTrue(background.isTerminated());
			List<Event> events = EventManager.getInstance().getEventStore().getEvents();
			assertEquals(1, events.size());
			// Exactly one dnse event, with 0 for both hosts. \w* allows that field to be empty.
			assertTrue(events.get(0).getInfo(), events.get(0).getInfo().matches("dnse,\\d+,\\w*,www:0,picstat:0"));
			// No local DNS IP is stored when resolving fails.
			assertEquals("", PrefUtil.getPrefString(RequestInfoBuilder.LOCAL_DNS_IP_KEY, ""));
		} finally {
			server.stop();
		}
	}
}
