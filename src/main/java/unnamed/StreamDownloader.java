/*
 * Downloads a URL to a file on the calling thread with no progress reporting, and builds
 * date-stamped APK names. Like FileDownloader2, it writes to a ".tmp" sibling and renames it once
 * the stream ends, so the final name appears only for a fully read stream. Every failure is logged
 * and swallowed, leaving the caller no result to check.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StreamDownloader {
  public static void downloadFile(String url, String dirPath, String fileName) {
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      conn.connect();
      writeStream(conn.getInputStream(), dirPath, fileName);
    } catch (Exception e) {
      ErrorLogger.log(e);
    }
  }

  private static void writeStream(InputStream in, String dirPath, String fileName) {
    FileOutputStream fos = null;
    try {
      File dir = new File(dirPath);
      if (!dir.exists()) {
        dir.mkdirs();
      }
      File tmpFile = new File(dir.getAbsolutePath() + File.separator + fileName + ".tmp");
      if (tmpFile.exists()) {
        tmpFile.delete();
      }
      tmpFile.createNewFile();
      fos = new FileOutputStream(tmpFile);
      byte[] temp = new byte[2014];
      while (true) {
        int n = in.read(temp);
        if (n == -1) {
          break;
        }
        fos.write(temp, 0, n);
      }
      fos.flush();
      tmpFile.renameTo(new File(dir.getAbsolutePath() + File.separator + fileName));
    } catch (Exception e) {
      ErrorLogger.log(e);
    } finally {
      try {
        if (fos != null) {
          fos.close();
        }
        if (in != null) {
          in.close();
        }
      } catch (Exception e) {
        ErrorLogger.log(e);
      }
    }
  }

  public static String buildApkName(int version) {
    Date now = new Date();
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
    // For example, version 35 gives "<yyyy-MM-dd>_35_.apk". The trailing underscore supplies the
    // second underscore that ApkInstaller.findLatestApk needs to parse the version.
    return f.format(now) + "_" + version + "_.apk";
  }
}
