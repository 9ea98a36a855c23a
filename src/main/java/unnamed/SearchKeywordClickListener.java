/*
 * Click handler bound to one keyword when it is created. Each click searches that keyword on the
 * search screen, passing 7 as the last argument.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.SearchActivity;

public class SearchKeywordClickListener implements View.OnClickListener {
    final SearchActivity activity;
    final String keyword;

    public SearchKeywordClickListener(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.search(activity, keyword, 7);
    }
}
