/*
 * Downloads a video over HTTP into a .downloading file split into segments, one
 * SegmentDownloadThread per segment, then renames it to the final file. prepareDownload probes the
 * size and restores per-thread progress saved through MTDownloadSplitterDao under the URL.
 * download then preallocates the file, starts threads for unfinished segments and polls them about
 * once a second, saving progress until all finish or one reports an error code. With THREAD_COUNT
 * at 1, one segment covers the whole file.
 */
package unnamed;

import com.waqu.android.framework.parser.VideoResolu;
import com.waqu.android.framework.store.dao.MTDownloadSplitterDao;
import com.waqu.android.framework.store.model.DownloadableVideo;
import com.waqu.android.framework.store.model.MTDownloadSplitter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多线程下载器
 *
 */
public class MultiThreadDownloader extends Downloader {

	private File finalFile;
	private SegmentDownloadThread[] threads;
	private long segmentSize = 0;
	/**
	 * Bytes done per thread, keyed by the 1-based thread index that SegmentDownloadThread also
	 * uses. The whole map is written to the DAO.
	 */
	private Map<Integer, Long> threadProgress = new ConcurrentHashMap<Integer, Long>();

	private static final int THREAD_COUNT = 1;

	public MultiThreadDownloader(DownloadableVideo video, VideoResolu resolu) {
		this.video = video;
		this.resolu = resolu;
		finalFile = new File(CacheStorage.getRealDownloadsPath() + video.wid + ".0");
		targetFile = new File(CacheStorage.getRealDownloadingPath() + video.wid + ".0.downloading");
	}

	private void prepareDownload() {
		// fileSize stays 0 on a non-2xx reply or a connect failure, and download treats 0 as
		// failure.
		video.fileSize = 0;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10 * 1000);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setUseCaches(false);
			connection.connect();
			int responseCode = connection.getResponseCode();
			ErrorLogger.log("---------response code: " + responseCode + " url: " + url);
			if (responseCode >= 200 && responseCode < 300) {
				video.fileSize = connection.getContentLength();
				// A body no larger than MIN_FILE_SIZE is rejected with status 4 and size 0.
				if (video.fileSize <= VideoDownloadManager.MIN_FILE_SIZE) {
					video.fileSize = 0;
					video.downloadStatus = 4;
					return;
				}
				List<MTDownloadSplitter> mtdsList = DaoProvider.getDao(MTDownloadSplitterDao.class).queryByUrl(url);
				// Saved progress is reused only if rows exist for this URL and the partial file is
				// still on disk. Otherwise the rows and any stale partial file are dropped, so the
				// download restarts from zero.
				if (CollectionUtils.isEmpty(mtdsList) || !targetFile.exists()) {
					DaoProvider.getDao(MTDownloadSplitterDao.class).deleteByUrl(url);
					// 如果不是连续下载的档次
					if (targetFile.exists()) {
						targetFile.delete();
					}
				} else {
					for (MTDownloadSplitter mtds : mtdsList) {
						threadProgress.put(mtds.threadId, mtds.downloadLength);
					}
				}

				threads = new SegmentDownloadThread[THREAD_COUNT];
				// A saved row count that doesn't match the thread count can't be mapped onto
				// segments, so every thread restarts at 0. On a fresh start the map is empty and
				// is filled the same way.
				if (threadProgress.size() != threads.length) {
					threadProgress.clear();
					for (int i = 0; i < threads.length; i++) {
						threadProgress.put(i + 1, 0l);
					}
				}
				for (int i = 0; i < threads.length; i++) {
					// downloadedSize starts from the bytes already saved, so progress reports
					// resume where they stopped.
					downloadedSize += threadProgress.get(i + 1);
				}
				ErrorLogger.log("-------has download size: " + downloadedSize);
				// Rounds up so the segments cover the whole file. For example, 10 bytes over 3
				// threads gives 4; with one thread it equals fileSize.
				segmentSize = video.fileSize % threads.length == 0 ? video.fileSize / threads.length : video.fileSize / threads.length + 1;
			} else {
				video.downloadStatus = 4;
			}
		} catch (IOException e) {
			ErrorLogger.log(e);
			video.downloadStatus = 0;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * synchronized so that the map update and the write of the whole map to the DAO happen as one
	 * step.
	 */
	private synchronized void saveProgress(int threadId, long downloadLength) {
		threadProgress.put(threadId, downloadLength);
		DaoProvider.getDao(MTDownloadSplitterDao.class).saveWithSize(url, threadProgress, video.fileSize);
	}

	@Override
	public boolean download(String downloadUrl) {
		boolean success = true;
		url = downloadUrl;
		// retryable stays true only while the size probe fails. Once a size is known it is
		// cleared, so VideoDownloadTask won't move on to another play URL after this attempt.
		resolu.retryable = true;
		prepareDownload();

		if (video.fileSize <= 0) {
			success = false;
			ErrorLogger.log("--------download filesize 0: ");
		} else {
			resolu.retryable = false;

			Timer timer = new Timer();
			try {
				// Preallocating the partial file to full size lets each segment write at its own
				// offset.
				RandomAccessFile raf = new RandomAccessFile(targetFile, "rw");
				try {
					raf.setLength(video.fileSize);
				} finally {
					raf.close();
				}
				URL url = new URL(this.url);
				for (int i = 0; i < threads.length; i++) {
					long downloadedBytes = threadProgress.get(i + 1);
					// A thread starts only for an incomplete segment while total progress is short
					// of the file size. Other slots stay null and are skipped when polling.
					if (downloadedBytes < segmentSize && downloadedSize < video.fileSize) {
						threads[i] = new SegmentDownloadThread(this, url, targetFile, segmentSize, downloadedBytes, i + 1, video.fileSize);
						threads[i].start();// 启动线程
					} else {
						threads[i] = null;
					}
				}
				if (!cancelled) {
					scheduleProgress(timer);
				}
				// write to database
				List<MTDownloadSplitter> mtdsList = DaoProvider.getDao(MTDownloadSplitterDao.class).queryByUrl(this.url);
				// Rows are written on a fresh start so that an interrupted run can resume.
				if (CollectionUtils.isEmpty(mtdsList)) {
					DaoProvider.getDao(MTDownloadSplitterDao.class).saveWithSize(this.url, threadProgress, video.fileSize);
				}
				boolean notFinished = true;// 下载未完成
				// Each pass assumes all threads are done and sets the flag again for any live
				// thread. A thread reporting -1 or -2 raises IOException or SocketException, and
				// the IOException catch below handles both.
				while (notFinished) {
					Thread.sleep(950);
					notFinished = false;// 开始这个假设全部线程都下载完毕
					for (SegmentDownloadThread thread : threads) {
						// 只要有一个没下载完毕，则notFinished为true
						if (thread != null && !thread.isFinished()) {
							notFinished = true;
							// 判断线程是否发生错误
							if (thread.getDownloadedBytes() == -1) {
								throw new IOException();
							} else if (thread.getDownloadedBytes() == -2) {
								throw new SocketException();
							} else {
								// The thread's byte count is saved on every pass, roughly every
								// 950 ms.
								saveProgress(thread.getThreadIndex(), thread.getDownloadedBytes());
							}
						}
					}
				}
				// Renaming happens only after no live thread remains, and the resume rows for the
				// URL are then dropped.
				if (targetFile.exists()) {
					targetFile.renameTo(finalFile);
				}
				DaoProvider.getDao(MTDownloadSplitterDao.class).deleteByUrl(this.url);
			} catch (IOException e) {
				// Marking the downloader cancelled makes running segment threads stop reading and
				// the progress task cancel itself. interruptThreads also interrupts them.
				this.cancelled = true;
				success = false;
				video.downloadStatus = 0;
				ErrorLogger.log(e);
				interruptThreads();
			} catch (InterruptedException e) {
				this.cancelled = true;
				success = false;
				interruptThreads();
			} finally {
				// Runs on every path, so no further progress reports are scheduled once download
				// returns.
				timer.cancel();
				timer.purge();
			}

			// A finished file under MIN_FILE_SIZE counts as failure and is removed together with
			// the partial file.
			if (success && finalFile.exists() && finalFile.length() < VideoDownloadManager.MIN_FILE_SIZE) {
				success = false;
				finalFile.delete();
				targetFile.delete();
			}

			// A cancel that arrived during the transfer turns even a completed download into
			// failure.
			if (!success || cancelled) {
				success = false;
			}
		}
		return success;
	}

	private void interruptThreads() {
		for (SegmentDownloadThread thread : threads) {
			if (thread != null) {
				thread.interrupt();
			}
		}
	}
}
