package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.britezo.android.vertical_5juntiquan.ui.widget.ScrollOverListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Video;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.MixedCardAdapter;

/**
 * 趣单详情：从上次看的视频所在页打开并滚到它，向前、向后翻页；关注、取消关注改变服务器上的状态；“相关趣单”打开相关趣单页
 */
@RunWith(RobolectricTestRunner.class)
public class PlayListDetailActivityTest {

	private ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Polls for up to 10 s of wall time, running the main looper so background results are
	 * delivered.
	 */
	private static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue("not reached in time", done.call());
	}

	private static PlayListDetailActivity open(String qdid, String source, String wid) {
		PlayList playList = new PlayList();
		playList.id = qdid;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayListDetailActivity.class);
		intent.putExtra("extra_playlist", playList);
		intent.putExtra("source", source);
		intent.putExtra("wid", wid);
		return Robolectric.buildActivity(PlayListDetailActivity.class, intent).setup().get();
	}

	@Test
	public void opensAtTheWatchedVideoAndPagesBothWays() throws Exception {
		// Opened from the play page at v0117, the list loads the page holding it: v0111 to v0120,
		// with v0117 at index 6.
		PlayListDetailActivity activity = open("q01", "pplay_detail", "v0117");
		MixedCardAdapter adapter = PlayListDetailActivity.getAdapter(activity);
		ScrollOverListView listView = PlayListDetailActivity.getListView(activity);
		idleUntil(() -> adapter.getCount() == 10);
		assertEquals(new Video("v0111"), adapter.getItems().get(0));
		// 400 ms of looper time lets the scroll to the watched row settle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		int watched = 6 + listView.getHeaderViewsCount();
		// The watched row's top must sit right under the action bar plus the sticky view.
		assertEquals(PlayListDetailActivity.getActionBar(activity).getHeight() + PlayListDetailActivity.getStickyView(activity).getHeight(),
				listView.getChildAt(watched - listView.getFirstVisiblePosition()).getTop());

		// Pull-down prepends the previous page, v0101 to v0110, for 20 items in all.
		activity.onPullDownRefresh();
		idleUntil(() -> adapter.getCount() == 20);
		assertEquals(new Video("v0101"), adapter.getItems().get(0));
		// On the first page a further pull-down only shows a toast and loads nothing.
		activity.onPullDownRefresh();
		assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPages() throws Exception {
		PlayListDetailActivity activity = open("q01", "plike", null);
		MixedCardAdapter adapter = PlayListDetailActivity.getAdapter(activity);
		ScrollOverListView listView = PlayListDetailActivity.getListView(activity);
		idleUntil(() -> adapter.getCount() == 10);

		// Without a wid the list starts at page one. Pages of 10, 10 and 4 make 24, ending at
		// v0124.
		scrollToEnd(listView);
		idleUntil(() -> adapter.getCount() == 20);
		scrollToEnd(listView);
		idleUntil(() -> adapter.getCount() == 24);
		assertEquals(new Video("v0124"), adapter.getItems().get(23));
	}

	@Test
	public void aPageWithoutThePlaylistStillFillsTheList() throws Exception {
		PlayListDetailActivity activity = open("q01", "plike", null);
		MixedCardAdapter adapter = PlayListDetailActivity.getAdapter(activity);
		idleUntil(() -> adapter.getCount() == 10);
		JsonObject page;
		// The real second page is fetched first, so the edited body differs only by the missing
		// "playlist" field.
		try (InputStreamReader in = new InputStreamReader(new URL("http://api.example/v4/qudan/videos.json?qdid=q01&size=10&start=10").openStream(), StandardCharsets.UTF_8)) {
			page = JsonParser.parseReader(in).getAsJsonObject();
		}
		page.remove("playlist");
		byte[] body = page.toString().getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system pick a free port.
		HttpServer answer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		answer.createContext("/", exchange -> {
			// The length is the UTF-8 byte count, not the character count.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		answer.start();
		// The app's next page request goes to the proxy port, now this server, which serves the
		// page without "playlist".
		System.setProperty("http.proxyPort", String.valueOf(answer.getAddress().getPort()));
		try {
			scrollToEnd(PlayListDetailActivity.getListView(activity));
			idleUntil(() -> adapter.getCount() == 20);
		} finally {
			answer.stop(0);
		}
	}

	private static void scrollToEnd(ScrollOverListView listView) {
		// One list height per item is more than enough scrolling to reach the bottom.
		for (int i = 0; i < listView.getCount(); i++) {
			listView.scrollListBy(listView.getHeight());
		}
	}

	@Test
	public void followRoundTripAndMoreOpensTheRelatedPlaylists() throws Exception {
		PlayListDetailActivity activity = open("q02", "plike", null);
		// q02 has three videos, so the list is complete once it holds 3.
		idleUntil(() -> PlayListDetailActivity.getAdapter(activity).getCount() == 3);
		TextView attention = (TextView) activity.findViewById(R.id.tv_pl_attention);

		attention.performClick();
		idleUntil(() -> "已关注".equals(attention.getText().toString()));
		// The follow state is checked on the server side, not only in the button text.
		assertTrue(server.followedPlaylists.contains("q02"));

		attention.performClick();
		idleUntil(() -> "关注".equals(attention.getText().toString()));
		assertFalse(server.followedPlaylists.contains("q02"));

		PlayListDetailActivity.getStickyView(activity).findViewById(R.id.tv_more_pl).performClick();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(RelatePlayListActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("q02", ((PlayList) more.getSerializableExtra("extra_playlist")).id);
		// After the follow toggles, back must finish with RESULT_OK.
		activity.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
