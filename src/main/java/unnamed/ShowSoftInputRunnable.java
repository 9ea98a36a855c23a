package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchTitleView;

public class ShowSoftInputRunnable implements Runnable {

    final SearchTitleView view;

    public ShowSoftInputRunnable(SearchTitleView view){
        this.view = view;
    }

    public void run() {
        view.keywordInput.requestFocus();
        InputMethodManager manager = (InputMethodManager)view.getContext().getSystemService("input_method");
        manager.showSoftInput(view.keywordInput, 2);
    }
}
