/*
 * Click handler that refreshes the first page's adapter when the pager is on that page, and in
 * every case resets the activity's search state.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.SearchResultActivity;
import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchHomeFragment;

public class SearchTabClickListener implements View.OnClickListener {
    final SearchResultActivity activity;
    
    public SearchTabClickListener( SearchResultActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        int position = SearchResultActivity.getViewPager(activity).getCurrentItem();
        // Only position 0 is cast to SearchHomeFragment; other pages get no refresh.
        if (position == 0) {
            ((SearchHomeFragment) SearchResultActivity.getFragments(activity)[0]).refreshAdapter();
        }
        
        activity.resetSearchState();
    }
}
