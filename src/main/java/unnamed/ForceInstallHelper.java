package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.waqu.android.framework.Application;
import com.waqu.android.framework.store.model.Video;

import java.io.File;

import org.json.JSONObject;

/**
 * 强制安装
 */
public class ForceInstallHelper {

    /**
     * The fetch and download run on a new thread, so this returns at once.
     */
    public void startForceInstallCheck() {
        new Thread(new ForceInstallFetchTask(this)).start();
    }

    /**
     * 已经下载好APK
     */
    public static boolean hasCachedApk() {
        // True if any downloaded APK is found, whatever its version.
        return ApkInstaller.findLatestApk() != null;
    }

    /**
     * 需要激活默认应用的天数
     */
    public static int getForceInstallDay() {
        // Returns 0 when nothing is stored, the stored text is not valid JSON, or "day" is absent.
        int day = 0;
        String data = PrefUtil.getPrefString("force_install_tag", "");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                day = object.optInt("day");
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return day;
    }

    /**
     * 获取强制安装应用包名
     */
    public static String getForceInstallPackage() {
        // Returns an empty string when no package is configured.
        String app = "";
        String data = PrefUtil.getPrefString("force_install_tag", "");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                app = object.optString("pkg");
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return app;
    }

    /**
     * 已经安装过
     */
    public static boolean isForceInstalled(Context context, boolean versionFilter) {
        // With versionFilter, the stored version must be installed. Without it, any installed
        // version counts. Returns false when no pkg is stored.
        boolean installed = false;
        String data = PrefUtil.getPrefString("force_install_tag", "");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                String pkg = object.optString("pkg");
                int version = object.optInt("version");
                if (!TextUtils.isEmpty(pkg)) {
                    if (versionFilter) {
                        installed = ApkInstaller.isVersionInstalled(context, pkg, version);
                    } else {
                        installed = ApkInstaller.hasPackage(context, pkg);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return installed;
    }

    /**
     * 启动推荐应用
     */
    public static void launchRecommendApp(Activity activity, Video video) {
        String data = PrefUtil.getPrefString("force_install_tag", "");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                String pkg = object.optString("pkg");

                if (!TextUtils.isEmpty(pkg)) {
                    Intent intent = new Intent();
                    // The explicit component requires the target app to have pkg +
                    // ".ui.LaunchActivity". If that activity is missing, the exception is logged
                    // and this activity stays open.
                    intent.setClassName(pkg, pkg + ".ui.LaunchActivity");
                    intent.putExtra("app_force_recomm", true);
                    intent.putExtra("refer", Application.getInstance().getPackageName());
                    if (video != null) {
                        String pid = "";
                        // The playlist id comes from qudan when present and falls back to
                        // video.playlist.
                        if (video.qudan != null) {
                            pid = video.qudan.id;
                        } else {
                            pid = video.playlist;
                        }
                        intent.putExtra("app_force_recomm_wid", video.wid);
                        intent.putExtra("app_force_recomm_pid", pid);
                        intent.putExtra("app_force_recomm_profile", PrefUtil.getAppProfile());
                    }
                    activity.startActivity(intent);
                    // Reached only if startActivity did not throw.
                    activity.finish();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * 打开强制安装的应用
     */
    public static void openForceInstallApp(BaseActivity activity) {
        String data = PrefUtil.getPrefString("force_install_tag", "");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                String pkg = object.optString("pkg");

                if (!TextUtils.isEmpty(pkg)) {
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // entry.
                    activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(pkg));
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * 安装应用
     */
    public static void installCachedApk(Activity activity) {
        File latest = ApkInstaller.findLatestApk();
        if (latest != null) {
            ApkInstaller.installApk(activity, latest.getAbsolutePath());
        }
    }

    /**
     * 获取下载下来的版本号
     */
    final int getCachedApkVersion() {
        // Files are expected to be named prefix_version_suffix, with the version between the first
        // and last underscore. For example, "a_12_b.apk" gives 12. A name with fewer than two
        // underscores or a non-numeric middle counts as 0. An empty or missing folder returns 0.
        int version = 0;
        File dir = new File(CacheStorage.getAppPath());
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                String fileName = file.getName();

                int tempVersion = 0;
                if (fileName.indexOf("_") != fileName.lastIndexOf("_")) {
                    try {
                        String v = fileName.substring(fileName.indexOf("_") + 1,
                                fileName.lastIndexOf("_"));
                        tempVersion = Integer.parseInt(v);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }

                if (version < tempVersion) {
                    version = tempVersion;
                }
            }
        }
        return version;
    }

    /**
     * 删除本地APK
     */
    void deleteCachedApk(int version) {
        // Uses the same name parsing as getCachedApkVersion and removes only the first file whose
        // version matches.
        File dir = new File(CacheStorage.getAppPath());
        File[] files = dir.listFiles();
        File target = null;
        if (files != null && files.length != 0) {
            for (File file : files) {
                String fileName = file.getName();

                if (fileName.indexOf("_") != fileName.lastIndexOf("_")) {
                    try {
                        String v = fileName.substring(fileName.indexOf("_") + 1,
                                fileName.lastIndexOf("_"));
                        if (version == Integer.parseInt(v)) {
                            target = file;
                            break;
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            }
        }
        if (target != null) {
            target.delete();
        }
    }

}
