package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.britezo.android.vertical_5juntiquan.ui.card.CardHistoryVideoView;
import com.waqu.android.framework.session.Session;
import com.waqu.android.framework.store.dao.HisVideoDao;
import com.waqu.android.framework.store.dao.LdwEventDao;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.HisVideo;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import unnamed.DaoProvider;
import unnamed.VideoCardAdapter;

/**
 * 观看历史：最近看的在前，显示看到哪里；编辑模式选中删除，本地和服务端都删掉；话题栏按看过的多少排序并筛选
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	private ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start();
	}

	@After
	public void stopServer() throws Exception {
		// Session is a shared singleton, so the token set in a test is cleared here or later tests
		// would see a logged-in user.
		Session.getInstance().getUserInfo().token = null;
		server.stop();
	}

	/**
	 * Builds one history row with duration 300. The tests use msec -1 for a finished video, shown
	 * as "已看完". A position such as 65000 ms (65 s) is shown as "观看至01:05".
	 */
	private static HisVideo history(String wid, String cid, long msec) {
		HisVideo video = new HisVideo(new Video(wid));
		video.cid = cid;
		video.duration = 300;
		video.msec = msec;
		return video;
	}

	@Test
	public void listsWatchedVideosAndDeletesTheSelected() throws Exception {
		HisVideoDao dao = DaoProvider.getDao(HisVideoDao.class);
		dao.save(history("w1", null, -1));
		// The pause gives the two saves different times, so w2, saved later, is row 0 and w1 is
		// row 1.
		Thread.sleep(2);
		dao.save(history("w2", null, 65000));
		// With a token set, the deletion is expected to be posted to the server as well as removed
		// locally.
		Session.getInstance().getUserInfo().token = "token";

		HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		VideoCardAdapter adapter = HistoryActivity.getAdapter(activity);
		assertEquals(2, adapter.getCount());
		CardHistoryVideoView latest = (CardHistoryVideoView) adapter.getView(0, null, activity.listView);
		assertEquals("观看至01:05", latest.stopTimeText.getText().toString());
		CardHistoryVideoView finished = (CardHistoryVideoView) adapter.getView(1, null, activity.listView);
		assertEquals("已看完", finished.stopTimeText.getText().toString());

		activity.findViewById(R.id.tv_edit).performClick();
		((CardHistoryVideoView) adapter.getView(1, null, activity.listView)).editModel.performClick();
		activity.findViewById(R.id.tv_delete).performClick();

		assertNull(dao.load("w1"));
		assertEquals(1, adapter.getCount());
		assertEquals("w2", adapter.getItems().get(0).wid);
		// The sync post is sent in the background and delivered through the main looper, so poll
		// for up to 10 s of wall time.
		long end = System.currentTimeMillis() + 10000;
		while (server.posted("/v4/user/syncPlayHistory.json").isEmpty() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertEquals("w1", server.posted("/v4/user/syncPlayHistory.json").get(0).get("deleteVideoArray"));
		assertTrue(activity.selectedItems.isEmpty());
	}

	@Test
	public void topicsWithMoreVideosComeFirstAndATopicFiltersTheList() {
		for (String cid : new String[] {"c1", "c2"}) {
			Topic topic = new Topic();
			topic.cid = cid;
			topic.name = cid;
			DaoProvider.getDao(TopicDao.class).insertOrReplace(topic);
		}
		HisVideoDao dao = DaoProvider.getDao(HisVideoDao.class);
		// c2 gets two videos and c1 one. So c2 must come before c1, after the extra entry at index
		// 0 (3 items for 2 topics).
		dao.save(history("w1", "c1", 0));
		dao.save(history("w2", "c2", 0));
		dao.save(history("w3", "c2", 0));

		HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		List<Topic> topics = activity.headerView.topicAdapter.getItems();
		assertEquals(3, topics.size());
		assertEquals("c2", topics.get(1).cid);
		assertEquals("c1", topics.get(2).cid);
		// Position 2 is c1, so the list narrows to its one video, w1.
		activity.onItemClick(null, 2);

		assertEquals(1, HistoryActivity.getAdapter(activity).getCount());
		assertEquals("w1", HistoryActivity.getAdapter(activity).getItems().get(0).wid);
	}

	@Test
	public void topicsWithAsManyVideosAreOrderedWhenOneHasNoName() throws Exception {
		for (String cid : new String[] {"c1", "c2"}) {
			Topic topic = new Topic();
			topic.cid = cid;
			// Both topics get one video each and only c2 has no name. c1 is still expected first
			// even though its video is older.
			topic.name = "c1".equals(cid) ? cid : null;
			DaoProvider.getDao(TopicDao.class).insertOrReplace(topic);
		}
		HisVideoDao dao = DaoProvider.getDao(HisVideoDao.class);
		dao.save(history("w1", "c1", 0));
		// Different save times keep the order from resting on equal timestamps.
		Thread.sleep(2);
		dao.save(history("w2", "c2", 0));

		HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		List<Topic> topics = activity.headerView.topicAdapter.getItems();
		assertEquals(3, topics.size());
		assertEquals("c1", topics.get(1).cid);
		assertEquals("c2", topics.get(2).cid);
	}

	@Test
	public void aRowLogsOneViewPerBindAndARowWithoutTopicOpensNoTopic() throws Exception {
		Topic topic = new Topic();
		topic.cid = "c1";
		topic.name = "c1";
		DaoProvider.getDao(TopicDao.class).insertOrReplace(topic);
		HisVideoDao dao = DaoProvider.getDao(HisVideoDao.class);
		// w1 is saved last, so row 0 is w1 with topic c1 and row 1 is w2 with no topic.
		dao.save(history("w2", null, 0));
		Thread.sleep(2);
		dao.save(history("w1", "c1", 0));

		HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		VideoCardAdapter adapter = HistoryActivity.getAdapter(activity);
		LdwEventDao events = DaoProvider.getDao(LdwEventDao.class);
		// Counted before binding: one getView must add exactly one event.
		long logged = events.count();
		CardHistoryVideoView row = (CardHistoryVideoView) adapter.getView(0, null, activity.listView);
		assertEquals(logged + 1, events.count());

		// Rebinding the same row to w2 must clear the topic, so the click starts nothing.
		adapter.getView(1, row, activity.listView);
		row.topicLayout.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
