package unnamed;

public interface DownloadListener2 {
    void onComplete(String filePath);

    void onError();

    void onProgress(int totalSize, int readSize);

    void onStart(String url, String filePath, int totalSize);
}
