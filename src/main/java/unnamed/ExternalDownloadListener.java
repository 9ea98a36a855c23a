package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.britezo.android.vertical_5juntiquan.ui.BaseWebviewActivity;

/**
 * Hands WebView downloads to whatever app handles ACTION_VIEW for the URL, instead of downloading
 * inside the app.
 */
public class ExternalDownloadListener implements DownloadListener {

    public ExternalDownloadListener(BaseWebviewActivity activity) {
        this.activity = activity;
    }

    final BaseWebviewActivity activity;

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // The catch keeps a URL that no app can open from crashing the page. The exception is only
        // logged.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

}
