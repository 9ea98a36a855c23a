package unnamed;

import android.webkit.MimeTypeMap;

import com.waqu.android.framework.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 存储目录：应用文件目录（外部存储优先）下的 apps、downloads、downloading、downloaded_json。
 * 下载完成的视频在 downloads 中，文件名以 wid 开头（wid.0、wid.1 ...）。
 */
public class CacheStorage {

    /** 剩余空间低于此值时不再下载 */
    private static final long LOW_SPACE = 50 * 1024 * 1024;

    /** 应用文件目录，以 / 结尾 */
    public static String getFilesPath() {
        // getExternalFilesDir returns null when external storage is unavailable; internal storage
        // is used instead.
        File dir = Application.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = Application.getInstance().getFilesDir();
        }
        // The trailing separator lets callers append file names directly.
        return dir.getAbsolutePath() + File.separator;
    }

    private static String getPath(String name) {
        // Creates the directory on first use, so callers always get an existing path when mkdirs
        // succeeds.
        File dir = new File(getFilesPath() + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** 安装包目录 */
    public static String getAppPath() {
        return getPath("apps");
    }

    /** 下载完成的视频目录 */
    public static String getRealDownloadsPath() {
        return getPath("downloads");
    }

    /** 下载中的视频目录 */
    public static String getRealDownloadingPath() {
        return getPath("downloading");
    }

    /** 保存视频的 json 目录 */
    public static String getDownloadedJsonPath() {
        return getPath("downloaded_json");
    }

    /**
     * 存放该视频下载文件的目录：当前下载目录，或换存储之前的（内部存储）下载目录；没有下载时为 null
     */
    public static String getUserDownloadPath(String wid) {
        // The current downloads directory is checked first; the internal one holds files kept from
        // before a storage switch.
        String[] dirs = {getRealDownloadsPath(),
                Application.getInstance().getFilesDir().getAbsolutePath() + File.separator + "downloads" + File.separator};
        for (String dir : dirs) {
            if (!listFilesByPrefix(wid, dir).isEmpty()) {
                return dir;
            }
        }
        return null;
    }

    public static boolean isDownloaded(String wid) {
        return getUserDownloadPath(wid) != null;
    }

    /** 存储卷的根目录：去掉 /Android/data/... 与末尾的 / */
    public static String toBaseRootPath(String path) {
        // Example: "/storage/emulated/0/Android/data/pkg/files/" becomes "/storage/emulated/0".
        int index = path.indexOf("/Android/data/");
        if (index >= 0) {
            path = path.substring(0, index);
        }
        // The length check keeps a bare "/" root from being trimmed to an empty string.
        while (path.length() > 1 && path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    public static long getAvailableRootSpace() {
        return new File(getFilesPath()).getUsableSpace();
    }

    public static boolean isStorageLow() {
        // LOW_SPACE is 50 × 1024 × 1024 = 52,428,800 bytes.
        return getAvailableRootSpace() < LOW_SPACE;
    }

    /** 目录中该视频的文件（wid.0、wid.1 ...），按名排序 */
    public static List<File> listFilesByPrefix(String wid, String dir) {
        List<File> result = new ArrayList<File>();
        // A null dir or an unreadable directory yields an empty list, never null.
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Matching on wid plus "." keeps wid "12" from picking up "123.0".
                if (file.isFile() && file.getName().startsWith(wid + ".")) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    public static long getSizeWithPrefix(String wid, String dir) {
        long size = 0;
        for (File file : listFilesByPrefix(wid, dir)) {
            size += file.length();
        }
        return size;
    }

    /**
     * 把视频文件移到另一个目录
     * @param force 目标已有同名文件时是否覆盖
     */
    public static void moveFilesWithPrefix(String from, String to, String wid, boolean force) {
        // mkdirs makes the target exist before the first rename.
        new File(to).mkdirs();
        for (File file : listFilesByPrefix(wid, from)) {
            File target = new File(to, file.getName());
            if (target.exists()) {
                // Without force an existing target is kept and the source file stays where it is.
                if (!force) {
                    continue;
                }
                forceDelete(target);
            }
            // renameTo fails across file systems, such as between internal and external storage,
            // so the file is copied and the source deleted.
            if (!file.renameTo(target)) {
                try {
                    copy(file, target);
                    forceDelete(file);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    // A failed copy removes the partial target; the source is left in place.
                    forceDelete(target);
                }
            }
        }
    }

    private static void copy(File from, File to) throws Exception {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int length;
                // Streams are closed in finally blocks, output first, even when a read or write
                // throws.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static void deleteFilesWithPrefix(String wid, String dir) {
        for (File file : listFilesByPrefix(wid, dir)) {
            forceDelete(file);
        }
    }

    /** 删除视频的下载文件与未完成的下载 */
    public static void discardVideo(String wid) {
        // getUserDownloadPath may return null; listFilesByPrefix then finds nothing, so only the
        // downloading directory is cleaned.
        deleteFilesWithPrefix(wid, getUserDownloadPath(wid));
        deleteFilesWithPrefix(wid, getRealDownloadingPath());
    }

    /** 删除文件或目录；删不掉时先改名再删 */
    public static void forceDelete(File file) {
        // Children go first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                forceDelete(child);
            }
        }
        if (!file.delete() && file.exists()) {
            // A timestamp suffix gives a fresh name for the rename-then-delete retry.
            File renamed = new File(file.getAbsolutePath() + "." + System.currentTimeMillis());
            if (file.renameTo(renamed)) {
                renamed.delete();
            }
        }
    }

    public static String getMimeType(File file) {
        String name = file.getName();
        // A name without a dot uses the whole name as the extension, since lastIndexOf returns -1.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        // apk is mapped explicitly so the package installer can open it.
        if ("apk".equals(extension)) {
            return "application/vnd.android.package-archive";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Unknown extensions fall back to the wildcard type.
        return type == null ? "*/*" : type;
    }
}
