/*
 * Runnable that gives the search title's keyword input focus and makes its text cursor visible.
 */
package unnamed;

import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchTitleView;

public class RequestFocusRunnable implements Runnable {

    final SearchTitleView view;

    public RequestFocusRunnable(SearchTitleView view){
        this.view = view;
    }

    public void run() {
        view.keywordInput.requestFocus();
        view.keywordInput.setCursorVisible(true);
    }
}
