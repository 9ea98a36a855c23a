package com.britezo.android.vertical_5juntiquan.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.britezo.android.vertical_5juntiquan.ui.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowLooper;

/**
 * 启动器（不是测试，不做断言）：起内容服务器并设好代理，像桌面图标那样打开 LaunchActivity，
 * 等它跳到 MainTabActivity 并加载内容，把到达的画面截图到 target/start.png，打印画面上的文字。
 * 运行：mvn -B -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = StartRunner.EmptyTabHost.class)
public class StartRunner {

	/** Robolectric 的 TabHost 只记下 tab，不建 TabWidget：清空 tab 时无事可做 */
	@Implements(TabHost.class)
	public static class EmptyTabHost extends ShadowTabHost {
		@Implementation
		protected void clearAllTabs() {
		}
	}

	@Test
	public void start() throws Exception {
		ContentServer server = ContentServer.start();
		server.forceApp = null;
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
		Intent next = null;
		for (int i = 0; i < 10 && next == null; i++) {
			ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
			next = shadowOf(launch).getNextStartedActivity();
		}
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity tabs = Robolectric.buildActivity(screen, next).setup().get();
		// Robolectric 的 TabHost 不在 tab 里启动页面：照 tab 的 Intent 打开当前 tab 的页面
		TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(((TabActivity) tabs).getTabHost())).getCurrentTabSpec();
		Intent tabIntent = shadowOf(spec).getContentAsIntent();
		Activity main = Robolectric.buildActivity(Class.forName(tabIntent.getComponent().getClassName()).asSubclass(Activity.class), tabIntent).setup().get();
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + screen.getSimpleName() + " / " + main.getClass().getSimpleName() + ", screenshot: " + png.getPath());
		printText(root);
		server.stop();
	}

	private static void printText(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printText(group.getChildAt(i));
			}
		}
	}
}
