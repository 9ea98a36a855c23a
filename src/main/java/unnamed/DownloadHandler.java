/*
 * Delivers FileDownloader2's stage messages to its listener on the thread whose Looper this
 * Handler was built on. Each message code maps to one listener callback, with url and filePath
 * read from the downloader. When no listener is set, the message is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {

    final FileDownloader2 downloader;

    DownloadHandler(FileDownloader2 fileDownloader) {
        this.downloader = fileDownloader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FileDownloader2.MSG_START:
                if (this.downloader.listener != null) {
                    // arg1 carries the content length the worker read from the connection.
                    this.downloader.listener.onStart(this.downloader.url, this.downloader.filePath, msg.arg1);
                    return;
                }
                return;
            case FileDownloader2.MSG_PROGRESS:
                if (this.downloader.listener != null) {
                    // arg1 is the total size and arg2 the bytes read so far, in the same order as
                    // onProgress(totalSize, readSize).
                    this.downloader.listener.onProgress(msg.arg1, msg.arg2);
                    return;
                }
                return;
            case FileDownloader2.MSG_COMPLETE:
                if (this.downloader.listener != null) {
                    this.downloader.listener.onComplete(this.downloader.filePath);
                    return;
                }
                return;
            case FileDownloader2.MSG_ERROR:
                if (this.downloader.listener != null) {
                    this.downloader.listener.onError();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
