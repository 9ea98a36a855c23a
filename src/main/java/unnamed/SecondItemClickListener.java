/*
 * Click handler for the second entry of a two-entry history row; it reports the entry's flat list
 * index and the entry to the adapter's listener.
 */
package unnamed;

import android.view.View;

import com.waqu.android.framework.store.model.SearchTopicHistory;

class SecondItemClickListener implements android.view.View.OnClickListener {
    final SearchTopicHistoryAdapter adapter;
    final int position;
    final SearchTopicHistory history;

    SecondItemClickListener(SearchTopicHistoryAdapter adapter, int position, SearchTopicHistory history) {
        this.adapter = adapter;
        this.position = position;
        this.history = history;
    }

    public void onClick(View view) {
        // The row position becomes the flat index of its second entry: row 3 gives index 7.
        if(adapter.listener != null)
            adapter.listener.onItemClick(position * 2 + 1, history);
    }
}
