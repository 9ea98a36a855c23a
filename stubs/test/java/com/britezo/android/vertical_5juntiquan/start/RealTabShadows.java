package com.britezo.android.vertical_5juntiquan.start;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric 自带的 TabActivity/TabHost/ActivityGroup 影子只记下标签，不启动标签页的 Activity；
 * 这几个空影子让平台自己的代码运行，主页的标签页（LocalActivityManager 里的 Activity）才真的打开。
 * Robolectric's own shadows of TabActivity, TabHost and ActivityGroup only record the tabs and never start
 * the tab activities; these empty shadows replace them so the platform's own code runs.
 */
public class RealTabShadows {

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** ActivityThread.startActivityNow 问的：不是 SDK 沙盒里的 Activity（Robolectric 的 ActivityThread 没有系统 Context） */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Always false, ignoring both arguments, unlike the platform method, which inspects
            // the intent.
            return false;
        }
    }
}
