package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MixedCardAdapter;

/**
 * 榜单详情：只显示前十个视频
 */
@RunWith(RobolectricTestRunner.class)
public class TopPlayListDetailActivityTest {

	private ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void showsTheFirstTenVideos() throws Exception {
		PlayList playList = new PlayList();
		playList.id = "q12";
		playList.type = 2;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopPlayListDetailActivity.class);
		intent.putExtra("extra_playlist", playList);
		TopPlayListDetailActivity activity = Robolectric.buildActivity(TopPlayListDetailActivity.class, intent).setup().get();
		MixedCardAdapter adapter = TopPlayListDetailActivity.getVideosAdapter(activity);

		// Polls for up to 10 s. The main looper is idled each round so the response callback can
		// fill the adapter. On timeout the loop falls through and the count assertion fails.
		long end = System.currentTimeMillis() + 10000;
		while (adapter.getCount() == 0 && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}

		// The page shows only the first ten videos, so this checks the cap and not just that
		// loading happened.
		assertEquals(10, adapter.getCount());
		assertEquals(new Video("v0302"), adapter.getItems().get(0));
	}
}
