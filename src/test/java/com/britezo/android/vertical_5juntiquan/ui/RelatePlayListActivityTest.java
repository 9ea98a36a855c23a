package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.waqu.android.framework.store.model.PlayList;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PlayListAdapter;

/**
 * 相关趣单：同话题的在前，加载更多接着翻页，下拉刷新从头再来
 */
@RunWith(RobolectricTestRunner.class)
public class RelatePlayListActivityTest {

	private ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start();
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
		assertTrue("not reached in time", done.call());
	}

	@Test
	public void listsRelatedPlaylistsPageByPageAndRefreshStartsOver() throws Exception {
		PlayList playList = new PlayList();
		playList.id = "q01";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelatePlayListActivity.class);
		intent.putExtra("extra_playlist", playList);
		RelatePlayListActivity activity = Robolectric.buildActivity(RelatePlayListActivity.class, intent).setup().get();
		PlayListAdapter adapter = RelatePlayListActivity.getAdapter(activity);

		idleUntil(() -> adapter.getCount() == 10);
		// Same-topic playlists come first, so q12 heads the first page of 10.
		assertEquals("q12", adapter.getItems().get(0).id);

		// The next page holds a single playlist, bringing the count to 11.
		activity.onLoadMore();
		idleUntil(() -> adapter.getCount() == 11);

		RelatePlayListActivity.getListView(activity).startRefresh();
		// Refresh must replace the list with the first page again (10 items, q12 first), not
		// append to it.
		idleUntil(() -> adapter.getCount() == 10 && "q12".equals(adapter.getItems().get(0).id));
	}
}
