package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import unnamed.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void countdownEndsInMainTab() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // After 2 s the countdown is still running. After 4 s in total it opens the main tab and
        // finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(MainTabActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sisterAppLaunchPlaysItsVideoWithItsProfile() {
        // Extras as a launch from com.waqu.android.general_video carries them: the wid, pid and
        // profile to use.
        Intent intent = new Intent().putExtra("app_force_recomm", true).putExtra("refer", "com.waqu.android.general_video")
                .putExtra("app_force_recomm_wid", "w0101").putExtra("app_force_recomm_pid", "q01")
                .putExtra("app_force_recomm_profile", "child");
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        // Skipping the ad ends the countdown at once.
        LaunchActivity.getSkipAdView(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("child", PrefUtil.getAppProfile());
        // getNextStartedActivity returns starts in order: the play page comes first, then the main
        // tab.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("w0101", play.getStringExtra("wid"));
        assertEquals("q01", play.getStringExtra("pid"));
        assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
