package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.britezo.android.vertical_5juntiquan.ui.BaseWebviewActivity;

public class WebProgressClient extends WebChromeClient {


    public WebProgressClient(BaseWebviewActivity activity) {
        this.activity = activity;

    }

    final BaseWebviewActivity activity;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // Shown on every update and hidden at 100, so the bar reappears for each new load.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }

    }

}
