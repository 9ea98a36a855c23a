/*
 * Lets FileDownloader2 run its blocking download() on the worker thread that start() creates.
 */
package unnamed;

class DownloadRunner implements Runnable {
    final FileDownloader2 downloader;

    DownloadRunner(FileDownloader2 fileDownloader) {
        this.downloader = fileDownloader;
    }

    @Override
    public void run() {
        this.downloader.download();
    }
}
