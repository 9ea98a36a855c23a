/*
 * Downloads a URL to a file on a background thread and reports each stage through a Handler. start
 * stores the target and listener, then a DownloadRunner calls download on a new thread.
 * saveResponse streams into a ".tmp" sibling and renames it to the final path only after the body
 * is fully read. Each stage posts a message with one of the MSG codes, which DownloadHandler turns
 * into listener calls on the handler's thread rather than the worker's.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader2 {
  static final int MSG_START = 1;
  static final int MSG_PROGRESS = 2;
  static final int MSG_COMPLETE = 3;
  static final int MSG_ERROR = 4;
  FileDownloadListener listener;
  /**
   * Created along with this object, so it binds to the Looper of the thread that constructs the
   * downloader; that thread must have one.
   */
  private Handler handler = new DownloadHandler(this);
  String filePath;
  String url;
  private String dirPath;
  private String fileName;

  private Message createMessage(int what, int arg1, int arg2) {
    Message msg = this.handler.obtainMessage();
    msg.what = what;
    msg.arg1 = arg1;
    msg.arg2 = arg2;
    return msg;
  }

  public void start(String url, String dirPath, String fileName, FileDownloadListener listener) {
    this.url = url;
    this.dirPath = dirPath;
    this.fileName = fileName;
    // For example, dir "/cache/apps" and name "x.apk" give "/cache/apps/x.apk".
    this.filePath = this.dirPath + File.separator + this.fileName;
    this.listener = listener;
    new Thread(new DownloadRunner(this)).start();
  }

  final void download() {
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(this.url).openConnection();
      conn.connect();
      saveResponse(conn);
    } catch (Exception e) {
      ErrorLogger.log(e);
      this.handler.sendMessage(createMessage(MSG_ERROR, 0, 0));
    }
  }

  private void saveResponse(HttpURLConnection conn) {
    if (conn != null) {
      InputStream in = null;
      FileOutputStream fos = null;
      try {
        File dir = new File(this.dirPath);
        if (!dir.exists()) {
          dir.mkdirs();
        }
        // Writing under a temporary name keeps a partial file from ever appearing at the final
        // path.
        File tmpFile = new File(this.filePath + ".tmp");
        if (tmpFile.exists()) {
          tmpFile.delete();
        }
        tmpFile.createNewFile();
        int len = 0;
        int max = conn.getContentLength();
        this.handler.sendMessage(createMessage(MSG_START, max, 0));
        in = conn.getInputStream();
        fos = new FileOutputStream(tmpFile);
        byte[] temp = new byte[10240];
        int percent = 0;
        while (true) {
          int n = in.read(temp);
          if (n <= 0) {
            break;
          }
          fos.write(temp, 0, n);
          len += n;
          // report progress at the start and then roughly every 8 percent
          if (percent == 0 || (len * 100L) / max - 8 > percent) {
            percent += 8;
            this.handler.sendMessage(createMessage(MSG_PROGRESS, max, len));
          }
        }
        fos.flush();
        tmpFile.renameTo(new File(this.filePath));
        this.handler.sendMessage(createMessage(MSG_COMPLETE, max, len));
      } catch (Exception e) {
        ErrorLogger.log(e);
        this.handler.sendMessage(createMessage(MSG_ERROR, 0, 0));
      } finally {
        try {
          if (fos != null) {
            fos.close();
          }
          if (in != null) {
            in.close();
          }
          // Disconnecting in finally releases the connection after both success and failure.
          conn.disconnect();
        } catch (Exception e) {
          ErrorLogger.log(e);
        }
      }
    }
  }
}
