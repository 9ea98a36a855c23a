/*
 * Holds the DownloadManager singleton, built eagerly when this class first loads.
 */
package unnamed;

class DownloadManagerHolder {

    static DownloadManager INSTANCE = new DownloadManager();

    private DownloadManagerHolder() {
    }
}
