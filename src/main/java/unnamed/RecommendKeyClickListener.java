/*
 * Click handler for one recommended keyword label; it forwards the label's text to the keyword
 * listener set on the owning view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchRecommonKeyView;

public class RecommendKeyClickListener implements android.view.View.OnClickListener {

    final SearchRecommonKeyView view;
    final TextView keywordText;

    public RecommendKeyClickListener(SearchRecommonKeyView view, TextView keywordText) {
        this.view = view;
        this.keywordText = keywordText;
    }

    public void onClick(View v) {
        // Does nothing when the owning view has no listener.
        if(SearchRecommonKeyView.getListener(view) != null) {
            // The text is read when the click happens, so any later change to the label is what
            // gets reported.
            SearchRecommonKeyView.getListener(view).onKeywordSelected(keywordText.getText().toString());
        }
    }
}
