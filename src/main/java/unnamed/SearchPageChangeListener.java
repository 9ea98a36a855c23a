/*
 * Page listener for the search result pager that calls onShow on the fragment of each newly
 * selected page; the scrolling callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.britezo.android.vertical_5juntiquan.ui.SearchResultActivity;

public class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchResultActivity activity;
    
    private SearchPageChangeListener(SearchResultActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The second argument is ignored and only tells this public constructor apart from the private
     * one.
     */
    public SearchPageChangeListener(SearchResultActivity activity, SearchResultEditorActionListener tag) {
        this(activity);
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {}
    
    @Override
    public void onPageScrolled(int index, float offset, int offsetPixels) {
    }
    
    @Override
    public void onPageSelected(int index) {
        // The index is used directly on the activity's fragment array, so every page index must
        // have a fragment there.
        SearchResultActivity.getFragments(activity)[index].onShow();
    }
}
