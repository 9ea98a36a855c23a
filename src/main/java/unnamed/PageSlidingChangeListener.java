/*
 * Relays ViewPager page events to a PageSlidingIndicator. Scroll progress and state changes pass
 * straight to the indicator's optional delegatePageListener. A page selection first moves the
 * indicator and records the selected position, then notifies the delegate.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.britezo.android.vertical_5juntiquan.ui.widget.PageSlidingIndicator;

public class PageSlidingChangeListener implements ViewPager.OnPageChangeListener {

    final PageSlidingIndicator indicator;

    public PageSlidingChangeListener(PageSlidingIndicator pageSlidingView) {
        this.indicator = pageSlidingView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator.delegatePageListener != null) {
            indicator.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator.delegatePageListener != null) {
            indicator.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is updated before the delegate is told, so the delegate sees the new
        // selection already applied.
        indicator.setCurrentItem(position);
        indicator.setSelectedPosition(position);
        if (indicator.delegatePageListener != null) {
            indicator.delegatePageListener.onPageSelected(position);
        }
    }
}
