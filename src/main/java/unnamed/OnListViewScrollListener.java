/*
 * Same arguments as AbsListView.OnScrollListener.onScroll, without the scroll-state callback.
 */
package unnamed;

import android.widget.AbsListView;

/**
 * 列表滚动回调
 */
public interface OnListViewScrollListener {
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
