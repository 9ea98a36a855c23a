/*
 * Starts a search with the title bar's current input text, passing 0, for any editor action id or
 * key event. Returning true marks the action as handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.ui.SearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        String kw = SearchActivity.getTitleView(activity).keywordInput.getText().toString();
        SearchActivity.search(activity, kw, 0);
        return true;
    }
}
