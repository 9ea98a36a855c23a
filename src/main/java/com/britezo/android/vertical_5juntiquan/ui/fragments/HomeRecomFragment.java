/*
 * The recommended-feed page: a card list with a search header, filled by HomeRecomRequest calls
 * made through loadPage. The view is inflated once into adView and reused on later onCreateView
 * calls. The first build loads page type 2, and pull-down, the retry callbacks and an empty-list
 * refresh also load type 2, while load-more requests type 3. Static accessors expose the private
 * views, adapter, content and activity to other classes. autoRefresh decides whether
 * onPullDownRefresh logs its ntype:0 event.
 */
package com.britezo.android.vertical_5juntiquan.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.britezo.android.vertical_5juntiquan.ui.SearchActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.HeaderSearchView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.widget.QuickReturnListView;
import com.waqu.android.framework.store.model.Category;

import unnamed.CardAdapter;
import unnamed.EventManager;
import unnamed.HomeRecomRequest;
import unnamed.LoadErrorListener;
import unnamed.PullDownListener;
import unnamed.ScreenUtils;

/** 为你推荐分页
 * 
 */
public class HomeRecomFragment extends BaseAdFragment implements LoadErrorListener, PullDownListener, View.OnClickListener {

    /**
     * rseq and category arrive through newInstance's arguments and are read in onCreate; showPage
     * can later replace rseq.
     */
    public long rseq;
    public Category category;
    /**
     * This flag is not assigned in this class; onRefresh does nothing while it is true.
     */
    public boolean isLoading;
    private BaseActivity baseActivity;
    private CardContent cardContent;
    private CardAdapter adapter;
    private LoadStatusView loadStatusView;
    private QuickReturnListView listView;
    private HeaderSearchView searchHeader, searchView;
    /** listView 是否自动刷新,默认为true */
    public boolean autoRefresh = true;

    public static CardContent getCardContent(HomeRecomFragment fragment) {
        return fragment.cardContent;
    }

    public static CardContent setCardContent(HomeRecomFragment fragment, CardContent cardContent) {
        fragment.cardContent = cardContent;
        return cardContent;
    }

    public static CardAdapter getAdapter(HomeRecomFragment fragment) {
        return fragment.adapter;
    }

    public static LoadStatusView getLoadStatusView(HomeRecomFragment fragment) {
        return fragment.loadStatusView;
    }

    public static QuickReturnListView getListView(HomeRecomFragment fragment) {
        return fragment.listView;
    }

    public static BaseActivity getBaseActivity(HomeRecomFragment fragment) {
        return fragment.baseActivity;
    }

    public static HomeRecomFragment newInstance(long rseq, Category category) {
        HomeRecomFragment fragment = new HomeRecomFragment();
        Bundle args = new Bundle();
        args.putLong("rseq", rseq);
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = (BaseActivity) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rseq = getArguments().getLong("rseq");
        category = (Category) getArguments().getSerializable("category");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view and starts the first load only once; later calls reuse adView. Detaching
        // the view from its old parent first avoids the IllegalStateException Android throws when
        // a view that already has a parent is added again.
        if (adView == null) {
            adView = inflater.inflate(R.layout.layer_home, null);
            initViews();
            loadPage(2);
        }
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        return adView;
    }

    /**
     * Records the page-view event with the new rseq, then calls onShow, which is BaseFragment's
     * empty hook unless a subclass overrides it.
     */
    public void showPage(String ptype, String info, long rseq) {
        this.rseq = rseq;
        EventManager.getInstance().recordDefault(
                new String[] { "refer:phome", "info:" + info, "ptype:" + ptype, "rseq:" + rseq });
        onShow();
    }

    private void initViews() {
        loadStatusView = (LoadStatusView) adView.findViewById(R.id.lsv_context);
        listView = (QuickReturnListView) adView.findViewById(R.id.home_list);
        searchHeader = new HeaderSearchView(baseActivity);
        // searchHeader scrolls as a list header, while searchView is a separate view in the
        // layout; both open search when clicked.
        listView.addHeaderView(searchHeader);

        adapter = new CardAdapter(baseActivity, "phome");
        adapter.setListView(listView);
        listView.setAdapter(adapter);

        searchView = (HeaderSearchView) adView.findViewById(R.id.view_search);
        listView.setCoverLayView(searchHeader, searchView);
        listView.setShowHeader();

        listView.setOnPullDownListener(this);
        loadStatusView.setLoadErrorListener(this);

        // Only the category whose cid is "3" gets 10dp dividers between cards.
        if (category != null && "3".equals(category.cid)) {
            listView.setDividerHeight(ScreenUtils.dip2px(baseActivity, 10.0F));
        }

        searchHeader.setOnClickListener(this);
        searchView.setOnClickListener(this);
    }

    public void loadPage(int ptype) {
        HomeRecomRequest request = new HomeRecomRequest(this, ptype);
        request.start(CardContent.class);
    }

    public void refreshAdapter() {
        if (adView != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Does nothing before the view exists or while isLoading is true. Clearing autoRefresh
        // makes the next onPullDownRefresh skip its ntype:0 event, since this call has already
        // logged ntype:2. An empty adapter loads directly; otherwise the list's own refresh runs.
        if (adView != null && !isLoading) {
            autoRefresh = false;
            EventManager.getInstance().recordEvent("refresh",
                    new String[] { "refer:" + baseActivity.getPageName(), "ntype:2" });
            if (adapter != null) {
                if (adapter.getCount() == 0) {
                    loadPage(2);
                } else {
                    listView.startRefresh();
                }
            }
        }
    }

    public boolean isViewCreated() {
        return adView != null;
    }

    @Override
    public void onErrorRetry() {
        loadPage(2);
    }

    @Override
    public void onNoDataRetry() {
        loadPage(2);
    }

    @Override
    public void onPullDownRefresh() {
        loadPage(2);
        
        // Logs only while autoRefresh is still true, then sets it back so that later pull-downs
        // log again.
        if(autoRefresh){
            EventManager.getInstance().recordEvent("refresh",
                    new String[] { "refer:" + baseActivity.getPageName(), "ntype:0",
                            "referCid:" + ((category == null) ? "2" : category.cid) });
        }
        autoRefresh = true;
    }

    @Override
    public void onLoadMore() {
        // Pages only when the list has items. Without content the load-more footer is closed. With
        // content, type 3 is requested only if last_pos is not "-1" and at least 10 cards are
        // shown, so 8 cards or a last_pos of "-1" load nothing.
        if (adapter != null && adapter.getCount() > 0) {
            if (cardContent == null) {
                listView.loadMoreComplete();
            } else if (!"-1".equals(cardContent.last_pos) && adapter.getCount() >= 10) {
                listView.setShowFooter();
                loadPage(3);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == searchHeader || v == searchView) {
            SearchActivity.start(baseActivity, baseActivity.getPageName());
        }
    }

}
