/*
 * ListView that toggles a separate cover view from onScroll. The cover shows only while the
 * registered header is visible yet has scrolled above the top or is no longer a child of this
 * list, and hides otherwise.
 */
package com.britezo.android.vertical_5juntiquan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * 列表头部滑出顶部后，在列表上方显示它的副本（coverLayView），头部回到列表里或隐藏时再隐藏副本
 */
public class QuickReturnListView extends ScrollOverListView {

    private View headerView;
    private View coverLayView;

    public QuickReturnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param header 列表里的头部
     * @param cover  列表外、盖在列表顶上的副本
     */
    public void setCoverLayView(View header, View cover) {
        headerView = header;
        coverLayView = cover;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Does nothing until setCoverLayView supplies both views and the list has laid out
        // children.
        if (headerView != null && coverLayView != null && getChildCount() > 0) {
            // A header with a negative top has scrolled partly past the list's top edge.
            boolean headerInList = headerView.getParent() == this && headerView.getTop() >= 0;
            boolean show = !headerInList && headerView.getVisibility() == View.VISIBLE;
            coverLayView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
