package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.britezo.android.vertical_5juntiquan.ui.SearchActivity;

public class SearchClickListener implements View.OnClickListener {

    public SearchClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    final BaseActivity activity;

    @Override
    public void onClick(View v) {
        // Only the title bar's search view or search icon opens search. Other views using this
        // listener do nothing.
        if (activity.titleBar != null && (v == activity.titleBar.searchView || v == activity.titleBar.searchIcon)) {
            SearchActivity.start(activity.activity, activity.getPageName());
        }
    }

}
