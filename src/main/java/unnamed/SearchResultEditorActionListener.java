/*
 * Runs a search with the header's keyword text and a second argument of 0 on any editor action,
 * whatever the action id or key event.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.ui.SearchResultActivity;

public class SearchResultEditorActionListener implements TextView.OnEditorActionListener {
    final SearchResultActivity activity;
    
    public SearchResultEditorActionListener( SearchResultActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        String key = SearchResultActivity.getSearchHeader(activity).keywordInput.getText().toString();
        activity.search(key, 0);
        // Returning true marks the action as handled, so the default IME action handling does not
        // run.
        return true;
    }
}
