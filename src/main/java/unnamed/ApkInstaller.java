/*
 * Static helpers that install and uninstall APKs and query installed packages through
 * PackageManager. installApk copies the file into the app cache directory, makes it readable with
 * chmod, then opens the system installer with a file URI; copyFile and chmod serve only that path.
 * findLatestApk scans the cached APK directory and returns the file with the highest version
 * number between underscores, the layout that StreamDownloader.buildApkName produces.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ApkInstaller {

    public static void installApk(Context context, String fileName) {
        // Every install reuses the same temp.apk path, so each call overwrites the copy left by
        // the one before.
        String tempPath = context.getCacheDir().getAbsolutePath() + "/temp.apk";
        // Nothing is launched when the copy fails, because copyFile returns false after it has
        // printed any exception.
        if (!copyFile(fileName, tempPath)) {
            return;
        }
        // Mode 644 lets the installer process, which runs as another user, read the file in this
        // app's private cache directory.
        chmod("644", tempPath);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + tempPath), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * ACTION_DELETE with a "package:" URI asks the system to show its uninstall prompt; a failure
     * to start it is logged, not thrown.
     */
    public static void uninstallApp(Context context, String pkgName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:" + pkgName));
            context.startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Runs chmod as a separate process and blocks until it exits; any failure only prints a stack
     * trace.
     */
    private static void chmod(String permission, String filePath) {
        try {
            Runtime.getRuntime().exec(new String[]{"chmod", permission, filePath}).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1 KB chunks and returns true only after every byte is written and flushed. dest is
     * created or truncated before source is opened, so a missing source leaves an empty dest and
     * returns false.
     */
    private static boolean copyFile(String source, String dest) {
        boolean copied = false;
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileOutputStream = new FileOutputStream(dest);
            fileInputStream = new FileInputStream(source);
            byte[] bts = new byte[1024];
            while (true) {
                int n = fileInputStream.read(bts);
                if (n == -1) {
                    break;
                }
                fileOutputStream.write(bts, 0, n);
            }
            fileOutputStream.flush();
            copied = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return copied;
    }

    /**
     * GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their data; an
     * empty or unknown name gives false.
     */
    public static boolean isPackageInstalled(Context context, String appPackage) {
        boolean installed = false;
        if (!TextUtils.isEmpty(appPackage)) {
            try {
                context.getPackageManager().getApplicationInfo(appPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        return installed;
    }

    /**
     * True only when a package matching the name, ignoring case, has a versionCode of at least the
     * one asked for: installed 12 against 10 gives true, against 13 gives false.
     */
    public static boolean isVersionInstalled(Context context, String appPackage, int appVersionCode) {
        boolean installed = false;
        if (!TextUtils.isEmpty(appPackage)) {
            try {
                for (PackageInfo pInfo : context.getPackageManager().getInstalledPackages(0)) {
                    if (pInfo.packageName.equalsIgnoreCase(appPackage)) {
                        installed = pInfo.versionCode >= appVersionCode;
                        break;
                    }
                }
            } catch (Exception e) {
                installed = false;
            }
        }
        return installed;
    }

    /**
     * Same case-insensitive lookup as isVersionInstalled but with no version check; any exception
     * while listing packages gives false.
     */
    public static boolean hasPackage(Context context, String pkg) {
        boolean isInstalled = false;
        if (!TextUtils.isEmpty(pkg)) {
            try {
                for (PackageInfo pInfo : context.getPackageManager().getInstalledPackages(0)) {
                    if (pInfo.packageName.equalsIgnoreCase(pkg)) {
                        isInstalled = true;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        return isInstalled;
    }

    /**
     * 获取最新的Apk 安装包
     */
    public static File findLatestApk() {
        File latestFile = null;
        File[] apks = new File(CacheStorage.getAppPath()).listFiles();
        if (apks != null && apks.length != 0) {
            try {
                int lastVersion = 0;
                for (File file : apks) {
                    String apkName = file.getName();
                    // Skips names containing "tmp", which covers the partial ".tmp" files the
                    // downloaders write.
                    if (apkName.contains("tmp")) {
                        continue;
                    }
                    int fileVersion = 0;
                    // The version is the text between the first and last underscore, so
                    // "<date>_35_.apk" gives 35. Names with fewer than two underscores, such as
                    // "<app>_prom.apk", or with an unparsable middle keep 0. Because a file must
                    // beat lastVersion, which starts at 0, they are never returned.
                    if (apkName.indexOf("_") != apkName.lastIndexOf("_")) {
                        try {
                            fileVersion = Integer.parseInt(apkName.substring(apkName.indexOf("_") + 1, apkName.lastIndexOf("_")));
                        } catch (NumberFormatException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    if (lastVersion < fileVersion) {
                        lastVersion = fileVersion;
                        latestFile = file;
                    }
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
        // Null when the directory is missing or empty, or when no file has a positive version.
        return latestFile;
    }


}
