package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.britezo.android.vertical_5juntiquan.start.RealTabShadows;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppConfig;
import unnamed.PrefUtil;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabShadows.RealTabActivity.class, RealTabShadows.RealActivityGroup.class,
        RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class, RealTabShadows.NoSdkSandbox.class})
public class MainTabActivityTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startWithTabOpensThatTabAndShowsTheUnreadCount() throws Exception {
        // startWithTab starts from another activity. Its started intent is then used to build the
        // MainTabActivity under test.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MainTabActivity.startWithTab(launcher, MainTabActivity.TAB_RECOMMEND);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertEquals(MainTabActivity.TAB_RECOMMEND, main.getTabHost().getCurrentTab());
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof UserRecommendActivity);
        // The update count is fetched in the background. Poll up to 200 × 25 ms = 5 s, running the
        // main looper each round.
        for (int i = 0; i < 200 && PrefUtil.getPrefInt("flag_update_video_count", 0) == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 关注的两个趣单各有 2、1 个更新
        assertEquals(3, PrefUtil.getPrefInt("flag_update_video_count", 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layer_tip_layout).getVisibility());
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void launchParamsActOnlyForThisAppsChannel() throws Exception {
        // AppConfig fields are static, so they are reset in finally to keep other tests
        // unaffected.
        AppConfig.launchParams = "launch=3";
        try {
            // launch=3 is ignored for a foreign channel, so the attention tab stays.
            AppConfig.launchChannel = "other_app";
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            // 100 ms of looper time lets any posted tab switch run before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(MainTabActivity.TAB_ATTENTION, main.getTabHost().getCurrentTab());

            // Only when the channel equals APP_NAME does launch=3 select the recommend tab.
            AppConfig.launchChannel = AppConfig.APP_NAME;
            main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(MainTabActivity.TAB_RECOMMEND, main.getTabHost().getCurrentTab());
        } finally {
            AppConfig.launchParams = "";
            AppConfig.launchChannel = "";
        }
    }
}
