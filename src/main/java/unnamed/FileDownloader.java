/*
 * Downloads one URL to a file and reports to an optional Handler. Each message's what holds a
 * STATE_ constant and its arg1 a percentage. Data goes to fileName plus ".tmp" and is renamed to
 * fileName only after the stream ends, so a partial file keeps the temporary name. With a Context,
 * the file lives in the app's private files directory; without one, fileName is used as a path.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Class:FileDownloader
 */
public class FileDownloader {

	private static int BUFFER_SIZE = 1024 * 4;

	public static final int STATE_START = 0;
	public static final int STATE_PROGRESS = 1;	
	public static final int STATE_SUCCESS = 2;	
	public static final int STATE_FAILED = 3;

	/**
	 * Picks where the file is both written and renamed; null means fileName is a plain filesystem
	 * path.
	 */
	private Context context;

	public FileDownloader() {
	}

	public FileDownloader(Context context) {
		this.context = context;
	}

	/**
	 * Returns at once; each call starts its own thread.
	 */
	public void download(String url, String fileName, Handler handler) {
		new Thread(new DownloadTask(this, url, fileName, handler)).start();
	}

	final void doDownload(String url, String fileName, Handler handler)
			throws IOException {
		FileOutputStream outputStream = null;
		InputStream inputStream = null;
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			urlConnection.connect();
			int fileSize = urlConnection.getContentLength();
			// -1 means the server gave no Content-Length; the percentages below divide by this
			// size, so the download fails right away.
			if (fileSize == -1) {
				sendStatus(handler, 0, STATE_FAILED);
				return;
			}
			
			inputStream = urlConnection.getInputStream();
			if (context == null) {
				outputStream = new FileOutputStream(fileName+".tmp", false);
			} else {
				outputStream = context.openFileOutput(fileName+".tmp",
						Context.MODE_WORLD_READABLE);
			}
			
			byte[] buffer = new byte[BUFFER_SIZE];
			int bufferLength = 0;
			// precent is a reporting threshold that rises in steps of 2; it is not the real
			// percentage.
			int precent = 0, downloadSize = 0;
			sendStatus(handler, 0, STATE_START);
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, bufferLength);
				downloadSize += bufferLength;
				// The first chunk always reports. Later, a report goes out when the real
				// percentage minus 2 exceeds precent, which then rises by 2. If each chunk adds
				// 1%, reports come at 1%, 5%, 7%, 9% and so on. 100L keeps the product in long, so
				// files over about 21 MB don't overflow int.
				if(precent==0 || (downloadSize*100L/fileSize-2)>precent){
					precent+=2;
					sendStatus(handler, (int) (downloadSize*100L/fileSize), STATE_PROGRESS);
				}
			}
			// Renamed before STATE_SUCCESS is sent, so the handler finds the file under its final
			// name.
			renameTempFile(fileName);
			sendStatus(handler, (int) (downloadSize*100L/fileSize), STATE_SUCCESS);
		} catch (MalformedURLException e) {
			ErrorLogger.log(e);
			sendStatus(handler, 0, STATE_FAILED);
		} catch (SocketTimeoutException e) {
			ErrorLogger.log(e);
			sendStatus(handler, 0, STATE_FAILED);
		} catch (Exception e) {
			ErrorLogger.log(e);
			sendStatus(handler, 0, STATE_FAILED);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			
			if (inputStream != null) {
				inputStream.close();
			}
			
			if (outputStream != null) {
				outputStream.close();
			}
		}
	}

	private void sendStatus(Handler handler, int precent, int status){
		if (handler != null) {
			Message msg = new Message();
			msg.what = status;
			msg.arg1 = precent;
			handler.sendMessage(msg);
		}
	}
	
	private void renameTempFile(String fileName){
		// without a context the temp file was written to the plain path
		if (context == null) {
			new File(fileName + ".tmp").renameTo(new File(fileName));
			return;
		}
		String tmpPath = context.getFilesDir().getAbsolutePath() + File.separator + fileName+".tmp";
		File srcFile = new File(tmpPath);
		File dstFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + fileName);
		// A missing temp file makes this a no-op; if the rename fails, it is tried once more.
		if (srcFile.exists()) {
			if (!srcFile.renameTo(dstFile)) {
				srcFile.renameTo(dstFile);
			}
		}
	}
	
}
