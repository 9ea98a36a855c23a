/*
 * Click listener bound to a fixed index. Each click calls setCurrentItem on the
 * PageSlidingIndicator with the index captured at construction.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.widget.PageSlidingIndicator;

/**
 * 分页切换滑动至对应页
 */
public class IndicatorClickListener implements View.OnClickListener {

    final PageSlidingIndicator indicator;
    final int index;

    public IndicatorClickListener(PageSlidingIndicator pageSlidingView, int index) {
        this.indicator = pageSlidingView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        indicator.setCurrentItem(index);
    }
}
