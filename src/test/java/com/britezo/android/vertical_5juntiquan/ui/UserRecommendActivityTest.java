package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.britezo.android.vertical_5juntiquan.ui.card.CardRecommTopicsView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.waqu.android.framework.store.model.Topic;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.TopicManager;

/**
 * 推荐页：卡片流从内容服务器加载、翻页、按话题重载、失败后重试，新用户话题卡片
 */
@RunWith(RobolectricTestRunner.class)
public class UserRecommendActivityTest {

	private ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start();
		// Clears the static topic cache so no test sees topics fetched by another. Tests that need
		// topics fetch them again.
		TopicManager.topicContent = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** 空转主线程，直到 Volley 把回应送到 */
	private static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue("no response delivered", done.call());
	}

	private static UserRecommendActivity open() throws Exception {
		final UserRecommendActivity activity = Robolectric.buildActivity(UserRecommendActivity.class).setup().get();
		// Returns only once the first load is over, whether it succeeded or failed.
		idleUntil(() -> !UserRecommendActivity.isLoading(activity));
		return activity;
	}

	private static CardContent.Card card(UserRecommendActivity activity, int position) {
		return (CardContent.Card) activity.adapter.getItem(position);
	}

	@Test
	public void feedLoadsTheListEndLoadsTheNextPageAndRefreshStartsOver() throws Exception {
		final UserRecommendActivity activity = open();

		assertEquals(10, activity.adapter.getCount());
		assertEquals("v", card(activity, 0).ct);
		assertEquals("q", card(activity, 3).ct);
		assertEquals(View.GONE, activity.statusView.getVisibility());

		// Selecting the second-to-last row triggers the next page. 20 means a second page of 10
		// was appended.
		activity.listView.setSelection(activity.listView.getCount() - 2);
		idleUntil(() -> activity.adapter.getCount() == 20);
		assertEquals("v", card(activity, 10).ct);

		// Refresh replaces the list instead of appending, so the count drops back to 10.
		activity.listView.startRefresh();
		idleUntil(() -> activity.adapter.getCount() == 10);
	}

	@Test
	public void topicTapReloadsTheFeedForThatTopic() throws Exception {
		new TopicManager().fetchTopics();
		idleUntil(() -> TopicManager.topicContent != null);
		final UserRecommendActivity activity = open();
		// The scroller's first child holds the topic chips, 5 of them once topics are fetched.
		ViewGroup chips = (ViewGroup) activity.headerView.topicScroller.getChildAt(0);
		assertEquals(5, chips.getChildCount());

		chips.getChildAt(4).performClick();
		// The click empties the list at once, before the topic's feed arrives.
		assertEquals(0, activity.adapter.getCount());
		idleUntil(() -> activity.adapter.getCount() > 0);

		assertEquals("qdq", UserRecommendActivity.getTopicId(activity));
		assertEquals(10, activity.adapter.getCount());
		for (int i = 0; i < 10; i++) {
			CardContent.Card card = card(activity, i);
			// Every card must belong to the chosen topic: a video through its ctag, any other card
			// through its playlist's cid.
			assertEquals("qdq", card.video != null ? card.video.ctag : card.playlist.cid);
		}
	}

	@Test
	public void aSecondTabShowsThePseudoTopicsOnce() throws Exception {
		new TopicManager().fetchTopics();
		idleUntil(() -> TopicManager.topicContent != null);
		open();

		// A second open must not add the pseudo topics again, so the chip count stays 5.
		ViewGroup chips = (ViewGroup) open().headerView.topicScroller.getChildAt(0);
		assertEquals(5, chips.getChildCount());
	}

	@Test
	public void newUserTopicCardKeepsItsTitleAndSwitchOverItsTopics() throws Exception {
		final UserRecommendActivity activity = open();
		CardContent.Card ptc = new CardContent.Card();
		ptc.ct = "ptc";
		ptc.title = "你可能喜欢";
		ptc.topics = new ArrayList<Topic>();
		for (String cid : new String[] {"jtq1", "jtq2"}) {
			Topic topic = new Topic();
			topic.cid = cid;
			topic.name = cid;
			ptc.topics.add(topic);
		}
		activity.adapter.addItem(0, ptc);

		View card = activity.adapter.getView(0, null, activity.listView);
		assertEquals("你可能喜欢", ((TextView) card.findViewById(R.id.profile_title)).getText().toString());
		assertNotNull(card.findViewById(R.id.ll_recomm_switch));
		// 2 * 2 + 1 = 5 children for two topics.
		assertEquals(2 * 2 + 1, ((ViewGroup) card.findViewById(R.id.ll_context)).getChildCount());
	}

	@Test
	public void topicCardKeepsItsTopicsAfterASwitch() throws Exception {
		final UserRecommendActivity activity = open();
		CardContent.Card trc = new CardContent.Card();
		trc.ct = "trc";
		trc.topics = new ArrayList<Topic>();
		for (String cid : new String[] {"jtq1", "jtq2"}) {
			Topic topic = new Topic();
			topic.cid = cid;
			topic.name = cid;
			trc.topics.add(topic);
		}
		activity.adapter.addItem(0, trc);
		final CardRecommTopicsView card = (CardRecommTopicsView) activity.adapter.getView(0, null, activity.listView);

		card.findViewById(R.id.rl_recomm_topic_title).performClick();
		// Waits until the adapter holds a different list object. The card's own topics list must
		// still have its two entries.
		idleUntil(() -> CardRecommTopicsView.getTopicsAdapter(card).getItems() != trc.topics);
		assertEquals(2, trc.topics.size());
	}

	@Test
	public void failedLoadShowsRetryAndRetryLoads() throws Exception {
		// The server is stopped, and plain HTTP is sent through a proxy on its now-closed port, so
		// requests fail to connect.
		int deadPort = server.port();
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(deadPort));
		UserRecommendActivity activity = open();

		LoadStatusView status = activity.statusView;
		assertEquals(View.VISIBLE, status.getVisibility());
		assertEquals(0, activity.adapter.getCount());

		server = ContentServer.start();
		// Child 2 of the status view is the retry control. The reload must bring 10 cards and hide
		// the status view.
		status.getChildAt(2).performClick();
		idleUntil(() -> activity.adapter.getCount() == 10);
		assertEquals(View.GONE, status.getVisibility());
	}
}
