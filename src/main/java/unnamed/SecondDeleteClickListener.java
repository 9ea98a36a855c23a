/*
 * Click handler for the delete button of the second entry in a two-entry history row; it passes
 * the bound entry to the adapter's listener.
 */
package unnamed;

import android.view.View;

import com.waqu.android.framework.store.model.SearchTopicHistory;

class SecondDeleteClickListener implements View.OnClickListener {
    final SearchTopicHistoryAdapter adapter;
    final SearchTopicHistory history;

    SecondDeleteClickListener(SearchTopicHistoryAdapter adapter, SearchTopicHistory history) {
        this.adapter = adapter;
        this.history = history;
    }

    public void onClick(View view) {
        // The adapter's listener can be unset, and then the click does nothing.
        if(adapter.listener != null)
            adapter.listener.onDeleteClick(history);
    }
}
