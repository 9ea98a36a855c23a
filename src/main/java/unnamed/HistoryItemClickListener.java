package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.britezo.android.vertical_5juntiquan.ui.HistoryActivity;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.waqu.android.framework.store.model.Video;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    public HistoryItemClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    final HistoryActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        try {
            // Header rows are subtracted from the position. A header click gives a negative index,
            // and the resulting exception is caught and logged.
            Video video = (Video) HistoryActivity.getAdapter(activity).getItems().get(position - activity.listView.getHeaderViewsCount());
            PlayActivity.startPlay(activity.activity, video, position, activity.getPageName());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

}
