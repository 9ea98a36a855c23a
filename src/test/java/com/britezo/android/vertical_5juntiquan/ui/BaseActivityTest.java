package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.waqu.android.framework.store.dao.LdwEventDao;
import com.waqu.android.framework.store.dao.LpwEventDao;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.Event;
import com.waqu.android.framework.store.model.LdwEvent;
import com.waqu.android.framework.store.model.LpwEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DaoProvider;
import unnamed.EventManager;
import unnamed.PrefUtil;
import unnamed.TopicManager;

/**
 * 页面基类的后台工作：离开页面时把曝光按来源合成事件；关注的频道转为趣单后提示一次并取消关注
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/** 只有基类功能的页面 */
	public static class PlainActivity extends BaseActivity {
	}

	/**
	 * Same polling helper: up to 10 s in 10 ms steps, draining the main looper between checks.
	 */
	private static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}

	@Test
	public void stopFlushesEachReferGroupOfExposuresAsOneEvent() {
		// Three exposures under two refers must become two ldw events, one per refer.
		LdwEventDao dao = DaoProvider.getDao(LdwEventDao.class);
		dao.save(new LdwEvent("w1", "c1", "t", 1, "home"));
		// A null cid still takes a slot in tids, which is why the home group expects "c1~~".
		dao.save(new LdwEvent("w2", null, "t", 2, "home"));
		dao.save(new LdwEvent("w3", "c3", "t", 3, "play"));

		// Stopping the page flushes the queued exposures, so no unsent group remains afterwards.
		Robolectric.buildActivity(PlainActivity.class).setup().pause().stop();

		List<String> ldw = new ArrayList<String>();
		for (Event event : EventManager.getInstance().getEventStore().getEvents()) {
			if (event.getInfo().startsWith("ldw,")) ldw.add(event.getInfo());
		}
		assertEquals(2, ldw.size());
		// The home group lists w1 then w2 in save order, each wid followed by its fixed pos, off,
		// keep and auto fields.
		assertTrue(ldw.get(0), ldw.get(0).contains(",wids:w1##t#pos!0#off!0#keep!0#auto!0~w2##t#pos!0#off!0#keep!0#auto!0~,refer:home,tids:c1~~,"));
		assertTrue(ldw.get(1), ldw.get(1).contains(",refer:play,tids:c3~,"));
		assertEquals(0, dao.getUnsentGroups().size());
	}

	@Test
	public void stopFlushesExposuresThatHaveNoRefer() {
		LdwEventDao ldw = DaoProvider.getDao(LdwEventDao.class);
		// Exposures with a null refer are still flushed.
		ldw.save(new LdwEvent("w1", "c1", "t", 1, null));
		LpwEventDao lpw = DaoProvider.getDao(LpwEventDao.class);
		// A queued lpw exposure comes out as an ldc event.
		lpw.save(new LpwEvent("c2", 2, null, 0));

		Robolectric.buildActivity(PlainActivity.class).setup().pause().stop();

		List<String> ldc = new ArrayList<String>();
		for (Event event : EventManager.getInstance().getEventStore().getEvents()) {
			if (event.getInfo().startsWith("ldc,")) ldc.add(event.getInfo());
		}
		assertEquals(1, ldc.size());
		assertTrue(ldc.get(0), ldc.get(0).contains(",cids:c2~,"));
		assertEquals(0, lpw.getUnsentGroups().size());
		assertEquals(0, ldw.getUnsentGroups().size());
	}

	@Test
	public void transferredTopicIsNoticedUnfollowedAndDismissed() throws Exception {
		ContentServer server = ContentServer.start();
		try {
			// The server reports jtq1 as turned into playlist q01.
			server.transferredTopics.put("jtq1", Arrays.asList("q01"));
			new TopicManager().fetchTopics();
			// The fetch runs in the background. The wait ends once the transferred list has been
			// stored.
			idleUntil(() -> !PrefUtil.getPrefString("sync_tran_pl", "").isEmpty());
			DaoProvider.getDao(TopicDao.class).saveTopics(TopicManager.getTopics(), true);

			Robolectric.setupActivity(PlainActivity.class);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("以下频道已转为趣单", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
			// The unfollow call runs while the dialog is still open.
			idleUntil(() -> !server.followedTopics.contains("jtq1"));

			// Dismissing the notice clears the stored list, so it is shown only once.
			dialog.findViewById(R.id.tv_single).performClick();
			assertEquals("", PrefUtil.getPrefString("sync_tran_pl", ""));
		} finally {
			server.stop();
		}
	}
}
