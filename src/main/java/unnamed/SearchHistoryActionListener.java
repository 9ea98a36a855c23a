/*
 * Handles taps and deletes on search history rows, which hold either keyword history or topic
 * history entries.
 */
package unnamed;

import com.britezo.android.vertical_5juntiquan.ui.SearchActivity;
import com.waqu.android.framework.store.model.SearchHistory;
import com.waqu.android.framework.store.model.SearchTopicHistory;

public class SearchHistoryActionListener implements HistoryActionListener {
    final SearchActivity activity;

    public SearchHistoryActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object model) {
        if (model instanceof SearchHistory) {
            // Both kinds search their keyword with 1 as the last argument. Any other model type is
            // ignored.
            SearchActivity.search(activity, ((SearchHistory) model).keyword, 1);
        } else if (model instanceof SearchTopicHistory) {
            SearchActivity.search(activity, ((SearchTopicHistory) model).keyword, 1);
        }
    }

    @Override
    public void onDeleteClick(Object model) {
        // Deletion goes to the DAO that matches the entry type, then the history list is reloaded.
        // An unmatched type changes nothing.
        if (model instanceof SearchHistory) {
            SearchActivity.getTitleView(activity).searchHistoryDao.delete((SearchHistory) model);
            SearchActivity.refreshHistory(activity);
        } else if (model instanceof SearchTopicHistory) {
            SearchActivity.getTitleView(activity).searchTopicHistoryDao.delete((SearchTopicHistory) model);
            SearchActivity.refreshHistory(activity);
        }
    }
}
