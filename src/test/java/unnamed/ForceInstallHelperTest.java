package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.server.ContentServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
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
 * 推荐安装：取到 forceapp 后记下配置、缓存安装包，进入“安装”状态并按位置提示；空回应关闭功能
 */
@RunWith(RobolectricTestRunner.class)
public class ForceInstallHelperTest {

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
		assertTrue(done.call());
	}

	@Test
	public void fetchedAppIsCachedAndItsInstallPrompted() throws Exception {
		new ForceInstallHelper().startForceInstallCheck();
		idleUntil(() -> ForceInstallManager.getInstance().getState(RuntimeEnvironment.getApplication()) == ForceInstallState.INSTALL);
		assertEquals("com.britezo.android.vertical_partner", ForceInstallHelper.getForceInstallPackage());

		Activity activity = Robolectric.setupActivity(Activity.class);
		assertTrue(ForceInstallManager.getInstance().shouldShowDescription(activity));
		ForceInstallManager.getInstance().showInstallPrompt(activity, null, true, "phome", ForceInstallManager.POS_LAUNCH, "5军体拳", "");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("安装5军体拳，看更多军体拳视频", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(activity.getCacheDir() + "/temp.apk", install.getData().getPath());
		// 安装器只需读：别的应用不能改写
		assertEquals(PosixFilePermissions.fromString("rw-r--r--"), Files.getPosixFilePermissions(Paths.get(install.getData().getPath())));
		assertTrue(activity.isFinishing());
		idleUntil(() -> !server.posted("/v4/user/verticalSyncUserLikeQudan.json").isEmpty());
	}

	@Test
	public void emptyAnswerTurnsThePromptOff() throws Exception {
		PrefUtil.putPrefString("force_install_tag", "{\"pkg\":\"p\",\"version\":1,\"apkUrl\":\"u\"}");
		server.forceApp = null;

		new ForceInstallHelper().startForceInstallCheck();

		idleUntil(() -> PrefUtil.getPrefString("force_install_tag", "").isEmpty());
		assertEquals(ForceInstallState.NORMAL, ForceInstallManager.getInstance().getState(RuntimeEnvironment.getApplication()));
	}
}
