package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.britezo.android.vertical_5juntiquan.ui.FilterVideoActivity;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.waqu.android.framework.store.model.Video;

public class FilterItemClickListener implements AdapterView.OnItemClickListener {

    public FilterItemClickListener(FilterVideoActivity activity) {
        this.activity = activity;
    }

    final FilterVideoActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        try {
            // The position counts list headers, so they are subtracted to get the adapter index.
            // For example, with 1 header, position 3 is item 2.
            int itemPosition = position - FilterVideoActivity.getListView(activity).getHeaderViewsCount();
            // Clicks on headers or footers fall outside this range and are ignored.
            if (itemPosition >= 0 && itemPosition < FilterVideoActivity.getAdapter(activity).getCount()) {
                Video video = FilterVideoActivity.getAdapter(activity).getItems().get(itemPosition);
                PlayActivity.startPlay(activity.activity, video, itemPosition, activity.getPageName());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

}
