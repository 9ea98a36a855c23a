/*
 * Click handler for the first entry of a two-entry history row; it reports the entry's flat list
 * index and the entry to the adapter's listener.
 */
package unnamed;

import android.view.View;

import com.waqu.android.framework.store.model.SearchTopicHistory;

class FirstItemClickListener implements View.OnClickListener {
    final SearchTopicHistoryAdapter adapter;
    final int position;
    final SearchTopicHistory history;

    FirstItemClickListener(SearchTopicHistoryAdapter adapter, int position, SearchTopicHistory history) {
        this.adapter = adapter;
        this.position = position;
        this.history = history;
    }

    public void onClick(View view) {
        // The row position becomes the flat index of its first entry: row 3 gives index 6.
        if(adapter.listener != null)
            adapter.listener.onItemClick(position * 2, history);
    }
}
