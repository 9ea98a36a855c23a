package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.BaseWebviewActivity;

public class WebNavigationClient extends WebViewClient {

    public WebNavigationClient(BaseWebviewActivity activity) {
        this.activity = activity;
    }

    final BaseWebviewActivity activity;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // http and https links load inside the WebView. Any other scheme is handed to the system,
        // and the current load stops.
        if (url.startsWith("http")) {
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            openExternalLink(url);
            activity.webView.stopLoading();
            return true;
        }
    }

    private void openExternalLink(final String url) {
        try {
            // The intent has no action, so only the URI picks the target. A failure is logged.
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ErrorLogger.log("------loadUrl = " + url);
        // For non-http pages, loading stops and the navigation buttons are left untouched.
        if (url.startsWith("http")) {

            // Both buttons are optional. The gray icon shows when there is no history in that
            // direction.
            if (activity.forwardButton != null) {
                if (activity.webView.canGoForward()) {
                    activity.forwardButton.setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.web_forward));
                } else {
                    activity.forwardButton.setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.web_forward_gray));
                }
            }

            if (activity.backwardButton != null) {
                if (activity.webView.canGoBack()) {
                    activity.backwardButton.setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.web_backward));
                } else {
                    activity.backwardButton.setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.web_backward_gray));
                }
            }
            super.onPageFinished(view, url);
        } else {
            activity.webView.stopLoading();
        }
    }
}
