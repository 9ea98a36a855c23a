/*
 * Runnable that passes one URL, file name and handler to FileDownloader.doDownload.
 * FileDownloader.download runs it on a new thread.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;

class DownloadTask implements Runnable {

    final FileDownloader downloader;
    final String url;
    final String fileName;
    final Handler handler;
    
	DownloadTask(FileDownloader downloader, String url, String fileName, Handler handler) {
        this.downloader = downloader;
        this.url = url;
        this.fileName = fileName;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
			downloader.doDownload(this.url, this.fileName, this.handler);
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
    }

}
