/*
 * Keeps the search title's clear and voice buttons in step with the input text and runs a search
 * after each edit. A one-shot flag on the view can suppress the search for a single change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchTitleView;

public class SearchTitleTextWatcher implements TextWatcher {

    final SearchTitleView view;

    public SearchTitleTextWatcher(SearchTitleView view){
        this.view = view;
    }

    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        return;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // Non-empty text shows the clear button and hides the voice button; empty text does the
        // reverse. The voice button is touched only when voice is available.
        if (s.length() > 0) {
            SearchTitleView.getClearButton(view).setVisibility(View.VISIBLE);
            if (view.voiceAvailable) {
                view.voiceButton.setVisibility(View.GONE);
            }
         } else {
            SearchTitleView.getClearButton(view).setVisibility(View.GONE);
            if (view.voiceAvailable) {
                view.voiceButton.setVisibility(View.VISIBLE);
            }
        }
        // When the flag is off, this change runs no search and the flag is switched back on, so
        // exactly one change is skipped each time the view clears it.
        if(SearchTitleView.isSearchOnTextChange(view)){
            SearchTitleView.searchFor(view, s.toString());
        }else{
            SearchTitleView.setSearchOnTextChange(view, true);
        }
    }
}
