package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.server.ContentServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * 服务器给出更高的版本：提示更新，确认后通知栏显示下载进度，下载完打开安装
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	private ContentServer server;
	private Activity activity;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start();
		activity = Robolectric.setupActivity(Activity.class);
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
		assertTrue(done.call());
	}

	@Test
	public void newerVersionIsDownloadedWithANotificationAndInstalled() throws Exception {
		server.updateVersion = 5;
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		UpdateChecker.check(activity, false);
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(app.getFilesDir() + "/" + AppConfig.APK_NAME + "_5.apk", apk.getPath());
		assertEquals(128 * 1024, apk.length());
	}

	@Test
	public void sameVersionIsNoUpdate() {
		String soft = "{\"soft\":{\"url\":\"u\",\"version\":%d,\"min_version\":1,\"description\":\"d\",\"must-update\":false}}";

		assertNull(UpdateManager.getInstance().checkUpdate(String.format(soft, 1)));
		assertEquals(2, UpdateManager.getInstance().checkUpdate(String.format(soft, 2)).version);
	}
}
