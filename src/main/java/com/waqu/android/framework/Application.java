/*
 * Process-wide Application that stores itself in a static field during onCreate, then initializes
 * AppConfig and ManagerRegistry with it. It also keeps a list of activities that callers push and
 * pop through addActivity and removeActivity. The list is read as a stack whose first entry is the
 * root and whose last entry is the current activity.
 */
package com.waqu.android.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.ManagerRegistry;

/**
 * 框架的进程对象：全局 Context、版本信息与打开中的 Activity 栈
 */
public class Application extends android.app.Application {

    private static Application instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so getInstance returns this object during them and null
        // before onCreate runs.
        instance = this;
        AppConfig.init(this);
        ManagerRegistry.init(this);
    }

    public static Application getInstance() {
        return instance;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        // A missing package record yields "" for the name and 0 for the code instead of an
        // exception.
        return info == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 判断某个服务是否在运行 */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running service the system reports and compares full class names exactly.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first equal entry; an activity that is not in the list leaves it unchanged.
        activities.remove(activity);
    }

    /** 栈底的 Activity */
    public Activity getRootActivity() {
        return activities.isEmpty() ? null : activities.get(0);
    }

    /** 栈顶的 Activity */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public int getActivityCount() {
        return activities.size();
    }
}
