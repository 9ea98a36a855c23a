package com.britezo.android.vertical_5juntiquan.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.britezo.android.vertical_5juntiquan.ui.LaunchActivity;
import com.britezo.android.vertical_5juntiquan.ui.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：开内容服务器，像桌面图标那样打开 LaunchActivity，等开屏走到主页，
 * 把到达的屏幕截成 target/start.png，并打印屏幕上看得见的文字。
 * The start runner (not a test, it asserts nothing): starts the content server (which sets the
 * http.proxyHost/Port setting), launches LaunchActivity with the launcher's intent under Robolectric,
 * lets the splash hand over to MainTabActivity, writes a screenshot of the screen reached and prints its
 * visible text. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabShadows.RealTabActivity.class,
        RealTabShadows.RealActivityGroup.class, RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class,
        RealTabShadows.NoSdkSandbox.class})
public class StartRunner {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), LaunchActivity.class.getName());
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
            // 开屏倒计时结束后跳到主页
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
            Intent next = shadowOf(launch).getNextStartedActivity();
            Activity screen = launch;
            if (next != null && MainTabActivity.class.getName().equals(next.getComponent().getClassName())) {
                screen = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
            }
            settle(screen);
            View root = screen.getWindow().getDecorView();
            File png = new File("target", "start.png");
            write(root, png);
            System.out.println("screen: " + screen.getClass().getSimpleName() + " -> " + png.getPath());
            for (String text : visibleText(root)) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }

    /** 让请求回来、界面画完：主线程空转，直到屏幕上的文字一秒内不再变化（最多15秒） */
    private static void settle(Activity screen) throws InterruptedException {
        String last = "";
        long stableSince = System.currentTimeMillis();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            String now = visibleText(screen.getWindow().getDecorView()).toString();
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 1000) {
                return;
            }
        }
    }

    private static void write(View root, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static List<String> visibleText(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, new Rect());
        return texts;
    }

    private static void collect(View view, List<String> texts, Rect rect) {
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, rect);
            }
        }
    }
}
