/*
 * Click listener bound to one tab: each click moves the PageSlidingIndicator to the index fixed at
 * construction.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.widget.PageSlidingIndicator;

public class TabClickListener implements View.OnClickListener {

    final PageSlidingIndicator indicator;
    final int index;

    public TabClickListener(PageSlidingIndicator pageSlidingView, int index) {
        this.indicator = pageSlidingView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        indicator.setCurrentItem(index);

    }
}
