package com.britezo.android.vertical_5juntiquan.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.UserAttentionContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.widget.ScrollOverListView;

import unnamed.CardAdapter;
import unnamed.EventManager;
import unnamed.HideUpdateViewRunnable;
import unnamed.LoadErrorListener;
import unnamed.PrefUtil;
import unnamed.PullDownListener;
import unnamed.UserAttentionLoader;

/** 关注的更新分页
 *
 */
public class UserAttentionUpdateFragment extends BaseFragment implements LoadErrorListener, PullDownListener {

    /**
     * Sequence value taken from the "rseq" argument in onCreate and appended to every event
     * recorded in load.
     */
    public long rseq;
    public Context context;
    public boolean isLoading;
    public UserAttentionContent content;
    public CardAdapter adapter;
    public LoadStatusView statusView;
    public ScrollOverListView listView;
    private View rootView;
    private TextView updateTipView;

    /**
     * Static accessor so code outside the class can reach the private tip view.
     */
    public static View getUpdateTipView(UserAttentionUpdateFragment fragment) {
        return fragment.updateTipView;
    }

    /**
     * rseq travels in the arguments Bundle rather than a field, so it is still there when the
     * system recreates the fragment and onCreate reads it back.
     */
    public static UserAttentionUpdateFragment newInstance(long rseq) {
        UserAttentionUpdateFragment fragment = new UserAttentionUpdateFragment();
        Bundle args = new Bundle();
        args.putLong("rseq", rseq);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapter built in initViews.
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was created through newInstance.
        rseq = getArguments().getLong("rseq");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused. The first refresh runs only on that first
        // inflation; later calls return the cached view without reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layer_user_attention_update, null);
            initViews();
            loadData(2);
        }
        // A reused view may still be attached to the previous container. A view can have only one
        // parent, so adding it to the new container would throw unless it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        statusView = (LoadStatusView) rootView.findViewById(R.id.lsv_context);
        listView = (ScrollOverListView) rootView.findViewById(R.id.lv_attention);
        updateTipView = (TextView) rootView.findViewById(R.id.tv_update_tip);
        adapter = new CardAdapter(context, getRefer());
        adapter.setListView(listView);
        listView.setAdapter(adapter);
        listView.setOnPullDownListener(this);
        statusView.setLoadErrorListener(this);
    }

    /**
     * @param loadType 2 刷新，3 下一页
     */
    private void loadData(int loadType) {
        new UserAttentionLoader(this, loadType).start(UserAttentionContent.class);
    }

    public String getRefer() {
        return "plike";
    }

    /**
     * 翻到本页：有新的更新时提示并刷新
     */
    public void load(String info, String source) {
        // The event is recorded on every visit, even when the guard below skips loading.
        EventManager.getInstance().recordDefault(new String[]{"refer:" + getRefer(), "info:" + info, "source:" + source, "rseq:" + rseq});
        if (rootView == null || isLoading) {
            return;
        }
        // Defaults to 0 when the preference is unset. For example, a stored 3 shows "3个更新" for
        // 2000 ms.
        int count = PrefUtil.getPrefInt("flag_update_video_count", 0);
        if (count > 0) {
            updateTipView.setText(count + "个更新");
            updateTipView.setVisibility(View.VISIBLE);
            updateTipView.postDelayed(new HideUpdateViewRunnable(this), 2000);
        }
        // Reloads only when there are updates or the list is still empty; otherwise the current
        // items stay.
        if (count > 0 || adapter.getCount() == 0) {
            loadData(2);
        }
    }

    public void refreshData() {
        if (rootView != null) {
            loadData(2);
        }
    }

    /**
     * 无网络时停止正在进行的加载
     */
    public void cancel(int loadType) {
        // listView exists only after onCreateView.
        if (rootView != null) {
            isLoading = false;
            // Type 2 ends the pull-down refresh; any other type ends load-more, so the list can
            // ask for the next page again.
            if (loadType == 2) {
                listView.stopRefresh();
            } else {
                listView.loadMoreComplete();
            }
        }
    }

    public void reload(boolean fromError) {
        if (rootView == null || isLoading) {
            return;
        }
        // After an error or on an empty list, loads directly. Otherwise startRefresh shows the
        // header and comes back through onPullDownRefresh.
        if (fromError || adapter.getCount() == 0) {
            loadData(2);
        } else {
            listView.startRefresh();
        }
    }

    @Override
    public void onRefresh() {
        reload(false);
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
        // A lastSeq of "-1" means there is no further page. Every path that does not load must
        // call loadMoreComplete, or the list keeps loadingMore set and never asks again.
        if (content != null && !"-1".equals(content.lastSeq) && !isLoading) {
            loadData(3);
        } else {
            listView.loadMoreComplete();
        }
    }
}
