/*
 * Callbacks for a file download's start, progress, completion and failure.
 */
package unnamed;

public interface FileDownloadListener {
    void onComplete(String filePath);

    void onError();

    void onProgress(int totalSize, int readSize);

    void onStart(String url, String filePath, int totalSize);
}
