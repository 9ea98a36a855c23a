package com.britezo.android.vertical_5juntiquan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.britezo.android.vertical_5juntiquan.content.PushMessageContent;
import com.britezo.android.vertical_5juntiquan.receiver.NetworkChangeReceiver;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.britezo.android.vertical_5juntiquan.ui.MainTabActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrefUtil;
import unnamed.PushBindRequest;

/**
 * 推送入口：个推透传消息出视频通知，拉取通知，clientid 绑定失败后联网重试
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

	/** 个推的广播：com.igexin.sdk.action.<个推 appid>，清单里的占位 appid */
	private static final String GETUI_ACTION = "com.igexin.sdk.action.gt5juntiquan0000";

	private ContentServer server;
	private Application app;
	private NotificationManager notificationManager;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start();
		app = RuntimeEnvironment.getApplication();
		notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls for up to 10 s, draining the main looper every 10 ms so posted callbacks run while
	 * background work finishes. On timeout the final assert fails.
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
	public void payloadShowsVideoNotificationThatOpensThePlayer() {
		Intent intent = new Intent(GETUI_ACTION);
		intent.putExtra("action", 10001);
		// The payload goes in as a byte array, not a String. Its wid makes this a video message.
		intent.putExtra("payload", "{\"wid\":\"v1\",\"title\":\"军体拳\",\"desc\":\"第一套\",\"refer\":\"push\"}".getBytes());

		// 个推 SDK 发的广播，经清单里的过滤器送到接收器
		app.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();

		// Exactly one notification, whose tap opens MainTabActivity carrying the wid.
		assertEquals(1, shadowOf(notificationManager).size());
		Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainTabActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("v1", open.getStringExtra("notification_extra_wid"));
	}

	@Test
	public void eachActionNotificationOpensItsOwnMessage() throws Exception {
		for (String id : new String[] {"a1", "a2"}) {
			Intent intent = new Intent(GETUI_ACTION);
			intent.putExtra("action", 10001);
			intent.putExtra("payload", ("{\"title\":\"" + id + "\",\"actionUrl\":\"http://m.video.example/" + id + "\",\"actionId\":\"" + id + "\"}").getBytes());
			app.sendBroadcast(intent);
			ShadowLooper.idleMainLooper();
			Thread.sleep(2);
		}

		// Each notification must open its own message. The ticker is the title, which here equals
		// the actionId.
		assertEquals(2, shadowOf(notificationManager).size());
		for (Notification notification : shadowOf(notificationManager).getAllNotifications()) {
			Intent open = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(notification.tickerText, ((PushMessageContent) open.getSerializableExtra("notification_extra_msg")).actionId);
		}
	}

	@Test
	public void pullNoticeFetchesAndNotifies() throws Exception {
		Intent intent = new Intent("com.waqu.android.vertical.WaquPullReceiver");
		intent.putExtra("package", app.getPackageName());

		new WaquPushReceiver().onReceive(app, intent);

		idleUntil(() -> shadowOf(notificationManager).size() == 1);
	}

	@Test
	public void bindFailureIsRetriedOnReconnect() throws Exception {
		// Pointing the HTTP proxy at the stopped server's port makes the bind request fail, so the
		// retry flag gets set.
		int deadPort = server.port();
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(deadPort));
		Intent clientId = new Intent(GETUI_ACTION);
		clientId.putExtra("action", 10002);
		clientId.putExtra("clientid", "cid1");
		new WaquPushReceiver().onReceive(app, clientId);
		// A default of false means this waits until the flag is actually written.
		idleUntil(() -> PrefUtil.getPrefBoolean(PushBindRequest.BIND_ERROR_RETRY, false));

		server = ContentServer.start();
		// A connectivity broadcast triggers the retry, and a successful retry clears the flag.
		new NetworkChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		// A default of true keeps a missing key from passing. The clientid must then reach the
		// server's upload endpoint.
		idleUntil(() -> !PrefUtil.getPrefBoolean(PushBindRequest.BIND_ERROR_RETRY, true));
		assertEquals("cid1", server.posted("/v4/user/uploadPushInfo.json").get(0).get("clientId"));
	}
}
