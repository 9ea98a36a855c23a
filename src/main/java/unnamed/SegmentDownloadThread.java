/*
 * Worker thread that downloads one byte range into the owner's target file. With saved progress it
 * requests the rest of its segment through a Range header and writes at that offset. Otherwise it
 * writes from the start of the file. It adds each chunk to the owner's total and reports its
 * outcome through finished and negative downloadedBytes codes that the owner polls.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

/**
 * 下载线程
 * 
 */
public class SegmentDownloadThread extends Thread {

	private MultiThreadDownloader owner;
	private URL url;
	private File targetFile;
	private long downloadedBytes;
	private long fileSize;

	private long segmentSize;
	/**
	 * 1-based; segment i covers bytes segmentSize*(i-1) through segmentSize*i-1.
	 */
	private int threadIndex = -1;

	private boolean finished = false;

	public SegmentDownloadThread(MultiThreadDownloader caller, URL url, File targetFile, long segmentSize, long downloadedBytes, int threadIndex, long fileSize) {
		this.url = url;
		this.segmentSize = segmentSize;
		this.threadIndex = threadIndex;
		this.downloadedBytes = downloadedBytes;
		this.fileSize = fileSize;
		this.owner = caller;
		this.targetFile = targetFile;
	}

	@Override
	public void run() {
		if (downloadedBytes < segmentSize) {
			HttpURLConnection http = null;
			BufferedInputStream inStream = null;
			FileOutputStream fileStream = null;
			RandomAccessFile rafStream = null;
			try {
				http = (HttpURLConnection) url.openConnection();
				http.setConnectTimeout(10 * 1000);
				http.setRequestMethod("GET");
				if (this.downloadedBytes > 0) {
					// Example: segmentSize 1000, index 1 and 300 bytes saved give Range
					// bytes=300-999. If the computed end isn't past the start, fileSize is used as
					// the end.
					long startPos = segmentSize * (this.threadIndex - 1) + downloadedBytes;// 开始位置
					long endPos = segmentSize * this.threadIndex - 1;// 结束位置
					if (endPos <= startPos) {
						endPos = fileSize;
					}
					http.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
					// rwd mode writes file content to storage synchronously.
					rafStream = new RandomAccessFile(targetFile, "rwd");
					rafStream.seek(startPos);
				} else {
					fileStream = new FileOutputStream(targetFile);
				}
				http.setRequestProperty("Connection", "Keep-Alive");
				// A Referer header is added only for play URLs on one particular host.
				if (owner.resolu.playUrl != null && owner.resolu.playUrl.url.contains("wasu.cn")) {
					http.setRequestProperty("Referer", "http://www.wasu.cn/");
				}
				http.setUseCaches(false);
				http.connect();
				inStream = new BufferedInputStream(http.getInputStream());
				byte[] buffer = new byte[4 * 1024];
				int len = 0;
				// The cancel flag is checked after each read, so a cancelled owner stops the loop
				// within one 4 KB buffer.
				while ((len = inStream.read(buffer)) != -1 && !owner.isCancelled()) {
					if (rafStream != null) {
						rafStream.write(buffer, 0, len);
					} else {
						fileStream.write(buffer, 0, len);
					}
					// Updates both this thread's own count, which the owner saves, and the owner's
					// total, which feeds progress reports.
					this.downloadedBytes += len;
					owner.addDownloadedSize(len);
				}
				// 下载结束
				if (owner.isCancelled()) {
					// Cancellation is reported like any other failure, as -1, and finished stays
					// false.
					throw new Exception("--mtd task cancel: " + getId());
				}
				this.finished = true;
			} catch (SocketException e) {
				// -2 marks a socket failure and -1 any other failure. The owner turns these into
				// exceptions when polling.
				downloadedBytes = -2;
			} catch (Exception e) {
				downloadedBytes = -1;
				ErrorLogger.log(e);
			} finally {
				try {
					if (fileStream != null) {
						fileStream.close();
					}
					if (rafStream != null) {
						rafStream.close();
					}
					if (inStream != null) {
						inStream.close();
					}
				} catch (IOException e) {
					ErrorLogger.log(e);
				}
			}
		}
	}

	/**
	 * 下载是否完成
	 */
	public boolean isFinished() {
		return finished;
	}

	/**
	 * 已经下载的内容大小
	 * 
	 * @return 如果返回值为-1,代表下载失败
	 */
	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public int getThreadIndex() {
		return threadIndex;
	}
}
