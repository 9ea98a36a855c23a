/*
 * Pager adapter that serves the search activity's fragment array by position and labels each page
 * from a title array set through the static setTitles helper.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.britezo.android.vertical_5juntiquan.ui.SearchResultActivity;

public class SearchResultPagerAdapter extends FragmentStatePagerAdapter {
    final SearchResultActivity activity;
    
    public SearchResultPagerAdapter( SearchResultActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
    
    @Override
    public Fragment getItem(int position) {
        return SearchResultActivity.getFragments(activity)[position];
    }
    
    @Override
    public int getCount() {
        // A null fragment array counts as zero pages, so the pager asks for no items until the
        // array exists.
        return SearchResultActivity.getFragments(activity) == null ? 0 : SearchResultActivity.getFragments(activity).length;
    }
    
    public static String[] setTitles(SearchResultPagerAdapter adapter, String[] titles) {
        adapter.titles = titles;
        return titles;
    }
    
    private String[] titles;
    
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must be set through setTitles first and hold an entry for every page position,
        // because titles is null until then.
        return titles[position];
    }
}
