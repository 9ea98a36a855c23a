package com.britezo.android.vertical_5juntiquan.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.KeptPlaylistContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.widget.ScrollOverListView;

import unnamed.EventManager;
import unnamed.LoadErrorListener;
import unnamed.PlayListCardAdapter;
import unnamed.PullDownListener;
import unnamed.UserAttentionPlTask;

/** 关注的趣单分页：关注的趣单，其后是热门趣单
 *
 */
public class UserAttentionPlFragment extends BaseFragment implements LoadErrorListener, PullDownListener {

    /**
     * Copied from the "rseq" argument in onCreate.
     */
    public long rseq;
    /** 列表中关注的趣单个数，其后为热门趣单 */
    public int attentionCount;
    private Activity hostActivity;
    private KeptPlaylistContent keptContent;
    private PlayListCardAdapter adapter;
    private LoadStatusView loadStatusView;
    private ScrollOverListView listView;
    private View rootView;

    public static KeptPlaylistContent getKeptContent(UserAttentionPlFragment fragment) {
        return fragment.keptContent;
    }

    public static void setKeptContent(UserAttentionPlFragment fragment, KeptPlaylistContent keptContent) {
        fragment.keptContent = keptContent;
    }

    public static ScrollOverListView getListView(UserAttentionPlFragment fragment) {
        return fragment.listView;
    }

    public static PlayListCardAdapter getAdapter(UserAttentionPlFragment fragment) {
        return fragment.adapter;
    }

    public static LoadStatusView getLoadStatusView(UserAttentionPlFragment fragment) {
        return fragment.loadStatusView;
    }

    public static Activity getHostActivity(UserAttentionPlFragment fragment) {
        return fragment.hostActivity;
    }

    public static UserAttentionPlFragment newInstance(long rseq) {
        UserAttentionPlFragment fragment = new UserAttentionPlFragment();
        Bundle args = new Bundle();
        args.putLong("rseq", rseq);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rseq = getArguments().getLong("rseq");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built, and the first load started, only once. Later calls reuse it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layer_user_attention_pl, null);
            initViews();
            loadData(2);
        }
        // A view can have only one parent. Detaching it first avoids an IllegalStateException when
        // it is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        loadStatusView = (LoadStatusView) rootView.findViewById(R.id.lsv_context);
        listView = (ScrollOverListView) rootView.findViewById(R.id.lv_attention);
        adapter = new PlayListCardAdapter(hostActivity, getPageSource());
        adapter.setListView(listView);
        listView.setAdapter(adapter);
        listView.setOnPullDownListener(this);
        loadStatusView.setLoadErrorListener(this);
    }

    /**
     * @param loadType 2 刷新，3 下一页
     */
    private void loadData(int loadType) {
        new UserAttentionPlTask(this, loadType).start(KeptPlaylistContent.class);
    }

    public String getPageSource() {
        return "plike";
    }

    /**
     * 翻到本页：没有内容且不在加载中时重新加载
     */
    public void load(String info, String source) {
        EventManager.getInstance().recordDefault(new String[]{"refer:" + getPageSource(), "info:" + info, "source:" + source, "rseq:" + rseq});
        // Reloads only once the view exists, the list is empty and no load is running. Status 0
        // means loading.
        if (rootView != null && adapter.getCount() == 0 && loadStatusView.status != 0) {
            loadData(2);
        }
    }

    public void refreshData() {
        if (rootView != null) {
            loadData(2);
        }
    }

    @Override
    public void onRefresh() {
        if (rootView != null) {
            // An empty list loads at once. Otherwise the list's own refresh state is shown.
            if (adapter.getCount() == 0) {
                loadData(2);
            } else {
                listView.startRefresh();
            }
        }
    }

    @Override
    public void onErrorRetry() {
        loadData(2);
    }

    @Override
    public void onNoDataRetry() {
        loadData(2);
    }

    @Override
    public void onPullDownRefresh() {
        loadData(2);
    }

    @Override
    public void onLoadMore() {
        // More pages exist while either cursor is not "-1". With last_pos "-1" and hot_last_pos
        // "20", loading continues, and a null cursor also counts as more.
        if (keptContent != null && (!"-1".equals(keptContent.last_pos) || !"-1".equals(keptContent.hot_last_pos))) {
            loadData(3);
        } else {
            // Ends the load-more state when there is nothing left to fetch.
            listView.loadMoreComplete();
        }
    }
}
