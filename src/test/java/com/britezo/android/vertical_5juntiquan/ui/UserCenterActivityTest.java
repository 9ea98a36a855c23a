package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefUtil;

/**
 * “我的”页的开关写入设置，重新打开时按设置显示
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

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
	public void mobilePlaySwitchWritesItsPrefAndKeepsItAcrossARestart() {
		// The preference starts false, so one click must set it true.
		UserCenterActivity first = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		first.findViewById(R.id.sv_mobile_play_video).performClick();
		assertTrue(PrefUtil.getPrefBoolean("flag_switch_mobile_play", false));
		first.finish();

		// A fresh activity must read the saved true, so its click turns it false. Starting from
		// the default instead would give true again.
		UserCenterActivity second = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		second.findViewById(R.id.sv_mobile_play_video).performClick();
		assertFalse(PrefUtil.getPrefBoolean("flag_switch_mobile_play", false));
	}
}
