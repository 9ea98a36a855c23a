/*
 * RecyclerView whose public adapter, loadMoreListener and lastDx fields are read by a
 * HorizontalScrollListener that each constructor registers on the view itself. setAbsAdapter links
 * the adapter and view in both directions before installing the adapter.
 */
package com.britezo.android.vertical_5juntiquan.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import unnamed.HorizontalScrollListener;
import unnamed.OnLoadMoreListener;
import unnamed.VideoListAdapter;

/**
 * 横向视频列表，滑到最左、最右端时回调OnLoadMoreListener
 */
public class HorizontalListView extends RecyclerView {

    public VideoListAdapter adapter;

    public OnLoadMoreListener loadMoreListener;

    /** 最近一次滑动的横向距离，负数为往左端滑 */
    public int lastDx;

    public HorizontalListView(Context context) {
        super(context);
        // Every constructor adds the same listener, so scroll tracking is in place whichever one
        // inflation uses.
        addOnScrollListener(new HorizontalScrollListener(this));
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new HorizontalScrollListener(this));
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new HorizontalScrollListener(this));
    }

    public void setAbsAdapter(VideoListAdapter adapter) {
        this.adapter = adapter;
        // The adapter gets its back reference first, then the RecyclerView takes it as its
        // adapter.
        adapter.attachRecyclerView(this);
        setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }
}
