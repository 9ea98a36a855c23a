/*
 * Runnable that focuses the search title's keyword input and then asks the input method manager to
 * show the soft keyboard for it.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchTitleView;

public class ShowSoftInputRunnable implements Runnable {

    final SearchTitleView view;

    public ShowSoftInputRunnable(SearchTitleView view){
        this.view = view;
    }

    public void run() {
        // Focus comes first so the keyboard opens for the input that is then focused.
        view.keywordInput.requestFocus();
        InputMethodManager manager = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED requests the keyboard even though the user did not explicitly ask for it.
        manager.showSoftInput(view.keywordInput, InputMethodManager.SHOW_FORCED);
    }
}
