package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.britezo.android.vertical_5juntiquan.ui.widget.ScrollOverListView;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.Topic;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CardAdapter;
import unnamed.DaoProvider;

/**
 * 话题主页：加载话题的卡片流；喜欢后弹出推荐的话题，再点取消喜欢，服务器和本地的状态随之改变
 */
@RunWith(RobolectricTestRunner.class)
public class TopicHomeActivityTest {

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
	 * Checks done every 10 ms for at most 10 s, idling the main looper so posted callbacks run.
	 * done is called once more after the loop, so it must have no side effects.
	 */
	private static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue("not reached in time", done.call());
	}

	/**
	 * The Topic carries only cid; every other field keeps its default.
	 */
	private static TopicHomeActivity open(String cid) {
		Topic topic = new Topic();
		topic.cid = cid;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicHomeActivity.class);
		intent.putExtra("extra_topic", topic);
		intent.putExtra("sourceRefer", "phome");
		return Robolectric.buildActivity(TopicHomeActivity.class, intent).setup().get();
	}

	@Test
	public void loadsTheTopicFeedAndLikesAndUnlikesIt() throws Exception {
		TopicHomeActivity activity = open("jtq2");
		idleUntil(() -> TopicHomeActivity.getAdapter(activity).getCount() > 0);
		TextView likeCount = (TextView) activity.findViewById(R.id.tv_topic_like_count);
		assertEquals("4个趣单", likeCount.getText().toString());

		TextView likeButton = (TextView) activity.findViewById(R.id.tv_like_topic);
		likeButton.performClick();
		// Waiting for the recommended-topics view also gives the follow request time to finish
		// before the server and local state are checked.
		idleUntil(() -> activity.findViewById(R.id.hsl_recom_topics) != null);
		assertTrue(server.followedTopics.contains("jtq2"));
		assertTrue(DaoProvider.getDao(TopicDao.class).isLiked("jtq2"));
		assertEquals("已喜欢", likeButton.getText().toString());

		// Back first dismisses the recommended-topics view, not the page. The next assertion
		// checks it is gone before the second click.
		activity.onBackPressed();
		assertNull(activity.findViewById(R.id.hsl_recom_topics));
		likeButton.performClick();
		// The label returning to 喜欢 marks the unlike as done. Server and local state are checked
		// only after that.
		idleUntil(() -> "喜欢".equals(likeButton.getText().toString()));
		assertFalse(server.followedTopics.contains("jtq2"));
		assertFalse(DaoProvider.getDao(TopicDao.class).isLiked("jtq2"));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPages() throws Exception {
		TopicHomeActivity activity = open("jtq1");
		CardAdapter adapter = TopicHomeActivity.getAdapter(activity);
		ScrollOverListView listView = TopicHomeActivity.getListView(activity);
		// Pages arrive ten cards at a time: 10, then 20 and 30 after each scroll to the end.
		idleUntil(() -> adapter.getCount() == 10);

		scrollToEnd(listView);
		idleUntil(() -> adapter.getCount() == 20);
		scrollToEnd(listView);
		idleUntil(() -> adapter.getCount() == 30);
	}

	private static void scrollToEnd(ScrollOverListView listView) {
		// Scrolls one list height per row. That passes the last row as long as no row is taller
		// than the list.
		for (int i = 0; i < listView.getCount(); i++) {
			listView.scrollListBy(listView.getHeight());
		}
	}
}
