/*
 * Turns a click on a history list row into a search. Search mode 1 reads the row from the keyword
 * history adapter, and any other mode reads it from the topic history adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.britezo.android.vertical_5juntiquan.ui.SearchActivity;
import com.waqu.android.framework.store.model.SearchHistory;
import com.waqu.android.framework.store.model.SearchTopicHistory;

public class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    public SearchHistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (SearchActivity.getSearchMode(activity) == 1) {
            SearchHistory history = SearchActivity.getTitleView(activity).historyAdapter.getHistory(position);
            // A position with no entry does nothing.
            if (history != null) {
                SearchActivity.search(activity, history.keyword, 1);
                return;
            }
            // Mode 1 returns here whether or not an entry was found, so the topic adapter is never
            // consulted in that mode.
            return;
        }
        SearchTopicHistory topicHistory = SearchActivity.getTitleView(activity).topicAdapter.getTopicHistory(position);
        if (topicHistory != null) {
            SearchActivity.search(activity, topicHistory.keyword, 1);
        }
    }
}
