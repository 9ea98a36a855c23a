/*
 * Pager adapter that returns the attention activity's fragments by position and takes its page
 * labels from the public titles array.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.britezo.android.vertical_5juntiquan.ui.UserAttentionActivity;

public class UserAttentionPagerAdapter extends FragmentStatePagerAdapter {
    final UserAttentionActivity activity;
    
    public UserAttentionPagerAdapter( UserAttentionActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
    
    @Override
    public Parcelable saveState() {
        return null;
    }
    
    @Override
    public int getCount() {
        // A null fragment array counts as zero pages.
        return UserAttentionActivity.getFragments(activity) == null ? 0 : UserAttentionActivity.getFragments(activity).length;
    }
    
    @Override
    public Fragment getItem(int position) {
        return UserAttentionActivity.getFragments(activity)[position];
    }
    
    /**
     * The owner must assign this before page titles are read, with one entry per page.
     */
    public String[] titles;
    
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
