package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.britezo.android.vertical_5juntiquan.content.BootStrapContent.Action;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * 应用的请求经代理打到本机的内容服务器：解析回应、POST 参数、查询串、错误状态
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

	private ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** 空转主线程，直到 Volley 把回应送到 */
	private static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue("no response delivered", done.call());
	}

	@Test
	public void bootStrapPostsItsParamsAndMergesTheParsedActions() throws Exception {
		Action stored = new Action();
		stored.type = 1;
		stored.count = 1;
		stored.titles = new ArrayList<String>(Arrays.asList("旧趣单"));
		PrefUtil.putPrefString("flag_bootstrap_general_pl", JsonUtils.toJson(stored));
		final List<Integer> messages = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};

		new BootStrapMerger().startBootStrapSync(handler);
		idleUntil(() -> !messages.isEmpty());

		Map<String, String> posted = server.posted("/v4/bootstrap/general.json").get(0);
		assertEquals("0", posted.get("conf"));
		assertEquals("true", posted.get("isSyncZhuanji2Qudan"));
		assertEquals(Integer.valueOf(108), messages.get(0));
		assertEquals("1", PrefUtil.getPrefString("flag_bootstrap_general", ""));
		Action merged = JsonUtils.fromJson(PrefUtil.getPrefString("flag_bootstrap_general_pl", ""), Action.class);
		assertEquals(2, merged.count);
		assertEquals(Arrays.asList("军体拳第一套完整教学", "旧趣单"), merged.titles);
	}

	@Test
	public void bootStrapMergesOverAStoredActionWithoutTitles() throws Exception {
		Action stored = new Action();
		stored.type = 1;
		stored.count = 1;
		PrefUtil.putPrefString("flag_bootstrap_general_pl", JsonUtils.toJson(stored));

		new BootStrapMerger().startBootStrapSync(null);
		idleUntil(() -> "1".equals(PrefUtil.getPrefString("flag_bootstrap_general", "")));

		Action merged = JsonUtils.fromJson(PrefUtil.getPrefString("flag_bootstrap_general_pl", ""), Action.class);
		assertEquals(2, merged.count);
		assertEquals(Arrays.asList("军体拳第一套完整教学"), merged.titles);
	}

	@Test
	public void statusOnlyAnswerCountsAsSuccess() throws Exception {
		PrefUtil.putPrefBoolean(PushBindRequest.BIND_ERROR_RETRY, true);

		new PushBindRequest("id 1&2").start();
		idleUntil(() -> !PrefUtil.getPrefBoolean(PushBindRequest.BIND_ERROR_RETRY, true));

		assertEquals("id 1&2", server.posted("/v4/user/uploadPushInfo.json").get(0).get("clientId"));
	}

	@Test
	public void errorStatusReachesOnError() throws Exception {
		new PushBindRequest("").start();

		idleUntil(() -> PrefUtil.getPrefBoolean(PushBindRequest.BIND_ERROR_RETRY, false));
	}
}
