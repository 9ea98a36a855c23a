/*
 * Page listener for the attention pager. On each selection it calls onHide on the pages directly
 * before and after the new one, then loads the selected page. Index 0 is loaded as
 * UserAttentionUpdateFragment and any other index as UserAttentionPlFragment.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.britezo.android.vertical_5juntiquan.ui.UserAttentionActivity;
import com.britezo.android.vertical_5juntiquan.ui.fragments.UserAttentionPlFragment;
import com.britezo.android.vertical_5juntiquan.ui.fragments.UserAttentionUpdateFragment;

public class UserAttentionPageListener implements ViewPager.OnPageChangeListener {
    final UserAttentionActivity activity;
    
    private UserAttentionPageListener( UserAttentionActivity activity ) {
        this.activity = activity;
    }
    
    public UserAttentionPageListener( UserAttentionActivity activity, SelectDefaultTabRunnable tag ) {
        this(activity);
    }
    
    public void onPageScrollStateChanged(int state) {
    }
    
    public void onPageScrolled(int index, float offset, int offsetPixels) {
    }
    
    public void onPageSelected(int index) {
        // The bounds checks skip neighbours that do not exist; for example, selecting index 0
        // hides only index 1.
        if (index - 1 >= 0) {
            UserAttentionActivity.getFragments(activity)[index - 1].onHide();
        }
        if (index + 1 < UserAttentionActivity.getFragments(activity).length) {
            UserAttentionActivity.getFragments(activity)[index + 1].onHide();
        }
        // Both loads pass an empty first argument and the activity's page name.
        if (index == 0) {
            ((UserAttentionUpdateFragment) UserAttentionActivity.getFragments(activity)[index]).load("", activity.getPageName());
        } else {
            ((UserAttentionPlFragment) UserAttentionActivity.getFragments(activity)[index]).load("", activity.getPageName());
        }
    }
}
