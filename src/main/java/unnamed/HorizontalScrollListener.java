package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.widget.HorizontalListView;

public class HorizontalScrollListener extends cv {
    final HorizontalListView listView;

    public HorizontalScrollListener(HorizontalListView  hListView) {
        listView = hListView;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        try {
            // 0: 滚动停止
            if (newState == 0) {
                if (listView.lastDx < 0) {
                    View view = recyclerView.getChildAt(0);
                    final dg holder = recyclerView.a(view);
                    int position = holder.d();
                    if (position == 0 && listView.loadMoreListener != null) {
                        listView.loadMoreListener.onLeftReached();
                    }
                } else if (listView.lastDx > 0) {
                    View view = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    final dg holder = recyclerView.a(view);
                    int position = holder.d();
                    if (position == (listView.adapter.getList().size() - 1) && listView.loadMoreListener != null) {
                        listView.loadMoreListener.onRightReached();
                    }
                } else { //起始的时候会调用，暂用这种方式判断
                    View firstVisibleView = recyclerView.getChildAt(0); //取第一个位置。
                    View lastVisibleView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    final dg firstHolder = recyclerView.a(firstVisibleView);
                    final dg lastHolder = recyclerView.a(lastVisibleView);
                    final int firstVisibleItem = firstHolder.d();
                    final int lastVisibleItem = lastHolder.d();
                    if (listView.loadMoreListener != null) {
                        if (firstVisibleItem == 0) {//第一页
                            listView.loadMoreListener.onLeftReached();
                        } else if (lastVisibleItem == listView.adapter.getList().size() - 1) { //最后一页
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
    public void a(RecyclerView recyclerView, int dx, int dy) {
        listView.lastDx = dx;
    }
}
