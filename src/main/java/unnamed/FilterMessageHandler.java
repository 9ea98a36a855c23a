package unnamed;

import android.os.Handler;
import android.os.Message;

import com.britezo.android.vertical_5juntiquan.ui.FilterVideoActivity;

public class FilterMessageHandler extends Handler {

    public FilterMessageHandler(FilterVideoActivity activity) {
        this.activity = activity;
    }

    final FilterVideoActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // For message 1000, obj must be the keyword String. It replaces the current keyword
            // and the search runs again. Other codes are ignored.
            case 1000:
                String keyword = (String) msg.obj;
                FilterVideoActivity.setKeyword(activity, keyword);
                FilterVideoActivity.runSearch(activity);
                break;
        }
    }

}
