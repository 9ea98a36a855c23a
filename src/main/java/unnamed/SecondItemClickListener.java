package unnamed;

import android.view.View;

import com.waqu.android.framework.store.model.SearchTopicHistory;

class SecondItemClickListener implements android.view.View.OnClickListener {
    final SearchTopicHistoryAdapter adapter;
    final int position;
    final SearchTopicHistory history;

    SecondItemClickListener(SearchTopicHistoryAdapter adapter, int i, SearchTopicHistory searchtopichistory) {
        this.adapter = adapter;
        position = i;
        history = searchtopichistory;
    }

    public void onClick(View view) {
        if(adapter.listener != null)
            adapter.listener.onItemClick(position * 2 + 1, history);
    }
}
