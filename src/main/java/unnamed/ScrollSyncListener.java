package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.KeptBaseActivity;

public class ScrollSyncListener implements OnScrollChangedListener {
    final KeptBaseActivity activity;

    public ScrollSyncListener(KeptBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(View who, int l, int t) {
        if (who == activity.headerView.scrollView) {
            activity.coverHeaderView.scrollView.scrollTo(l, t);
        } else if (who == activity.coverHeaderView.scrollView) {
            activity.headerView.scrollView.scrollTo(l, t);
        }
    }
}
