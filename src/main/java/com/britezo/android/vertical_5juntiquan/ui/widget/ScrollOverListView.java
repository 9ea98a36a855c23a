package com.britezo.android.vertical_5juntiquan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

import unnamed.OnListViewScrollListener;
import unnamed.PullDownListener;
import unnamed.RecommendListener;

/**
 * 下拉刷新、滑到底部加载更多的列表。
 * 第一个头部（superHeader）顶上是下拉刷新的提示，下面是布局属性superHeader指定的布局。
 */
public class ScrollOverListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * STATE_PULLING lasts while the finger drags the header; STATE_REFRESHING lasts until
     * stopRefresh is called.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;

    private LinearLayout superHeader;
    private TextView refreshView;
    private View footerContent;

    private PullDownListener pullDownListener;
    private OnListViewScrollListener listViewScrollListener;
    private RecommendListener translateListener;

    private int state = STATE_NORMAL;
    /** 可以下拉刷新 */
    private boolean pullEnabled = true;
    /** 底部显示加载更多，即还有下一页 */
    private boolean footerShown;
    private boolean loadingMore;
    /**
     * -1 means no earlier touch point in the current gesture.
     */
    private float lastY = -1;
    /** 松开即刷新的下拉高度 */
    private final int refreshHeight;

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels; at density 2.0 this is 120 px.
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        superHeader = new LinearLayout(getContext());
        superHeader.setOrientation(LinearLayout.VERTICAL);
        refreshView = new TextView(getContext());
        refreshView.setGravity(Gravity.CENTER);
        // Height 0 keeps the hint hidden until a pull grows it.
        superHeader.addView(refreshView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollOverListView);
        // 0 when the attribute is absent, leaving only the refresh hint in the header.
        int headerLayout = a.getResourceId(R.styleable.ScrollOverListView_superHeader, 0);
        a.recycle();
        if (headerLayout != 0) {
            LayoutInflater.from(getContext()).inflate(headerLayout, superHeader);
        }
        addHeaderView(superHeader, null, false);

        LinearLayout footer = new LinearLayout(getContext());
        TextView loadingView = new TextView(getContext());
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setText("正在加载...");
        // The loading footer is as tall as the refresh trigger distance.
        footer.addView(loadingView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
        footerContent = loadingView;
        // Hidden until setShowFooter; load-more also fires only while footerShown is set.
        footerContent.setVisibility(View.GONE);
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    public View getSuperHeader() {
        return superHeader;
    }

    public void setOnPullDownListener(PullDownListener listener) {
        pullDownListener = listener;
    }

    public void setOnListViewScrollListener(OnListViewScrollListener listener) {
        listViewScrollListener = listener;
    }

    public void setOnTranslateListener(RecommendListener listener) {
        translateListener = listener;
    }

    public void setShowHeader() {
        pullEnabled = true;
    }

    public void setHideHeader() {
        pullEnabled = false;
    }

    public void setShowFooter() {
        footerShown = true;
        footerContent.setVisibility(View.VISIBLE);
    }

    public void setHideFooter() {
        footerShown = false;
        footerContent.setVisibility(View.GONE);
    }

    /**
     * 显示刷新提示并回调下拉刷新
     */
    public void startRefresh() {
        // Scrolls to the top so the growing header is visible.
        if (pullDownListener != null && state != STATE_REFRESHING) {
            setSelection(0);
            refresh();
        }
    }

    /**
     * Must be called by the owner after a refresh; until then startRefresh and pulling stay
     * blocked.
     */
    public void stopRefresh() {
        state = STATE_NORMAL;
        setRefreshViewHeight(0);
    }

    /**
     * Must be called after each onLoadMore, or onScroll never requests another page.
     */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    /**
     * 没有在刷新、加载更多
     */
    public boolean isReady() {
        return state == STATE_NORMAL && !loadingMore;
    }

    private void refresh() {
        // State is set before the callback, so a startRefresh made from inside it is ignored.
        state = STATE_REFRESHING;
        refreshView.setText("正在刷新...");
        setRefreshViewHeight(refreshHeight);
        pullDownListener.onPullDownRefresh();
    }

    private void setRefreshViewHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) refreshView.getLayoutParams();
        // Upward moves can make the sum negative.
        params.height = Math.max(0, height);
        refreshView.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE without a preceding DOWN counts as no movement, so the header does not
                // jump.
                float deltaY = lastY == -1 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int pulled = refreshView.getLayoutParams().height;
                // Pulling starts only at the very top with the header fully in place. Once the
                // header is open, upward moves shrink it instead of scrolling the list.
                if (pullEnabled && pullDownListener != null && state != STATE_REFRESHING
                        && getFirstVisiblePosition() == 0 && superHeader.getTop() >= 0
                        && (pulled > 0 || deltaY > 0)) {
                    state = STATE_PULLING;
                    // The header grows by half the finger travel: a 40 px drag adds 20 px.
                    setRefreshViewHeight(pulled + (int) (deltaY / 2));
                    // The label uses the height from before this move.
                    refreshView.setText(pulled >= refreshHeight ? "松开刷新" : "下拉刷新");
                    // Consumed so the list itself does not scroll while pulling.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (state == STATE_PULLING) {
                    // Releasing at or past refreshHeight refreshes; a shorter pull collapses the
                    // header.
                    if (refreshView.getLayoutParams().height >= refreshHeight) {
                        refresh();
                    } else {
                        stopRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listViewScrollListener != null) {
            listViewScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (translateListener != null) {
            translateListener.onTranslate(getHeaderAlpha());
        }
        // 滑到底部（看到底部的加载更多）时加载下一页
        if (pullDownListener != null && footerShown && !loadingMore && state != STATE_REFRESHING
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the callback so further scroll events do not request the same page again.
            loadingMore = true;
            pullDownListener.onLoadMore();
        }
    }

    /**
     * superHeader滑出标题栏下沿的程度，0-255
     */
    private int getHeaderAlpha() {
        // When the first child is not superHeader, the header has scrolled off completely (255).
        // With no children the result is 0.
        if (getChildCount() == 0 || getChildAt(0) != superHeader) {
            return getChildCount() == 0 ? 0 : 255;
        }
        // Distance the header can move before its lower edge reaches the title bar.
        int range = superHeader.getHeight() - getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        if (range <= 0) {
            return 255;
        }
        // For a 400 px header and a 100 px title bar, range is 300; a top of -150 gives
        // 150*255/300 = 127.
        return Math.min(255, Math.max(0, -superHeader.getTop() * 255 / range));
    }
}
