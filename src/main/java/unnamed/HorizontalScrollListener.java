/*
 * Detects when a horizontal RecyclerView stops scrolling at either end and tells the
 * HorizontalListView's loadMoreListener. onScrolled stores the latest horizontal delta in
 * listView.lastDx. onScrollStateChanged uses its sign to choose which end to check: a negative
 * delta means movement toward the start, a positive one toward the end.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.widget.HorizontalListView;

public class HorizontalScrollListener extends RecyclerView.OnScrollListener {
    final HorizontalListView listView;

    public HorizontalScrollListener(HorizontalListView  hListView) {
        listView = hListView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Any exception raised while inspecting children is logged through ErrorLogger rather than
        // thrown.
        try {
            // 0: 滚动停止
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (listView.lastDx < 0) {
                    View view = recyclerView.getChildAt(0);
                    final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    int position = holder.getPosition();
                    // The left end counts as reached when the first attached child is adapter
                    // position 0.
                    if (position == 0 && listView.loadMoreListener != null) {
                        listView.loadMoreListener.onLeftReached();
                    }
                } else if (listView.lastDx > 0) {
                    View view = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    int position = holder.getPosition();
                    // The right end compares the last attached child's position with the item
                    // count minus one; for example, position 9 of 10 items matches.
                    if (position == (listView.adapter.getItems().size() - 1) && listView.loadMoreListener != null) {
                        listView.loadMoreListener.onRightReached();
                    }
                } else { //起始的时候会调用，暂用这种方式判断
                    // With no recorded movement, both ends are checked, left first. A list whose
                    // items all fit on screen therefore reports only onLeftReached.
                    View firstVisibleView = recyclerView.getChildAt(0); //取第一个位置。
                    View lastVisibleView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    final RecyclerView.ViewHolder firstHolder = recyclerView.getChildViewHolder(firstVisibleView);
                    final RecyclerView.ViewHolder lastHolder = recyclerView.getChildViewHolder(lastVisibleView);
                    final int firstVisibleItem = firstHolder.getPosition();
                    final int lastVisibleItem = lastHolder.getPosition();
                    if (listView.loadMoreListener != null) {
                        if (firstVisibleItem == 0) {//第一页
                            listView.loadMoreListener.onLeftReached();
                        } else if (lastVisibleItem == listView.adapter.getItems().size() - 1) { //最后一页
                            listView.loadMoreListener.onRightReached();
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only the most recent horizontal delta is kept; dy is ignored.
        listView.lastDx = dx;
    }
}
