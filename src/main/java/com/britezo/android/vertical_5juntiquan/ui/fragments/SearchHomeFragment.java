/*
 * Search tab showing combined results on a ScrollOverListView without topic headers. It overrides
 * onCreateView, pull-down, paging and error retry, so none of the base code that uses listView or
 * the topic header views runs, as initView here leaves them unset. SearchHomeTask loads the pages
 * and reports back through the static helpers, including the no-result prompt.
 */
package com.britezo.android.vertical_5juntiquan.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.SearchContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchRecommonKeyView;
import com.britezo.android.vertical_5juntiquan.ui.widget.ScrollOverListView;

import unnamed.LoadErrorListener;
import unnamed.SearchHomeTask;
import unnamed.PullDownListener;
import unnamed.EventManager;
import unnamed.CollectionUtils;
import unnamed.CardAdapter;

public class SearchHomeFragment extends SearchBaseFragment implements LoadErrorListener, PullDownListener {

	public ScrollOverListView resultListView;
	private int filterIndex;
	
	public long referSeq;

	// Accessors used by the loading task
	public static int updateFilterIndex(SearchHomeFragment fragment, int filterIndex) {
		// Returns the value just stored, so it can be used inline.
		fragment.filterIndex = filterIndex;
		return filterIndex;
	}

	public static void notifyNoResult(SearchHomeFragment homeFrag) {
		homeFrag.updateNoResultView();
	}
	
	public static SearchHomeFragment newInstance(long seq) {

		SearchHomeFragment fragment = new SearchHomeFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("rseq", seq);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts from the argument and is replaced by the activity's value each time the tab is
		// shown.
		referSeq = getArguments().getLong("rseq");
	}

	@Override
	public void onShow() {
		super.onShow();
		if(resultActivity != null){
			referSeq = resultActivity.getReferSeq();
		}
		// Reloads only if a refresh was requested, as the base onRefresh checks needRefresh.
		onRefresh();
		EventManager.getInstance().recordDefault(new String[]{"refer:"+getPageSource(), "rseq:"+referSeq});
	}
	
	@Override
	public String getPageSource() {
		return "psresult_all";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			initView(inflater);
			// Base setup is bypassed, because the base bindListeners would touch the unset
			// listView and topic headers.
			setupListeners();
			loadPage(2);
		}

		ViewGroup mContainer = (ViewGroup) rootView.getParent();

		if (mContainer != null) {
			mContainer.removeView(rootView);
		}
		return rootView;
	}

	@Override
	protected void initView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.layer_search_result_playlist, null);
		loadStatusView = (LoadStatusView) rootView.findViewById(R.id.lsv_context);
		resultListView = (ScrollOverListView) rootView.findViewById(R.id.v_search_list);
		recommendKeyView = (SearchRecommonKeyView) rootView.findViewById(R.id.search_key_view);
		resultAdapter = new CardAdapter(resultActivity, getPageSource());
		resultAdapter.setHeaderTitle(getPageSource());
		resultListView.setShowHeader();
		resultListView.setAdapter(resultAdapter);
	}

	private void setupListeners() {
		resultListView.setOnPullDownListener(this);
		loadStatusView.setLoadErrorListener(this);
		recommendKeyView.setOnRecommonKeyClickListener(this);
	}

	@Override
	public void loadPage(final int pageIndex) {
		new SearchHomeTask(this, pageIndex).start(SearchContent.class);
	}

	public void refreshAdapter() {
		if (rootView != null) {
			// Skips the redraw while the adapter is empty.
			if (resultAdapter != null && resultAdapter.getCount() > 0) {
				resultAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPullDownRefresh() {
		// The refresh type goes to the activity rather than to this fragment's refreshType.
		resultActivity.setRefreshType(5);
		loadPage(2);
	}

	@Override
	public void onLoadMore() {
		// Pages without conditions, unlike the base version's item-count and last_pos checks.
		loadPage(3);
	}

	@Override
	public void onNoDataRetry() {
		super.onNoDataRetry();
	}
	
	private void updateNoResultView() {
		if (resultActivity != null) {
			// Only changes the no-data screen: the format string gets the keyword and the video
			// label, the button reads submit, and any spelling corrections are offered as
			// keywords.
			if (loadStatusView != null && loadStatusView.status == LoadStatusView.STATUS_NO_DATA) {
				String keyTip = String.format(resultActivity.getString(R.string.has_no_search_result_feedback), resultActivity.getKeyword(), "视频");
				loadStatusView.setLoadStatusTv(keyTip, "提交");

				if(searchContent != null && !CollectionUtils.isEmpty(searchContent.corrects)){
					showRecommendKeys(searchContent.corrects);
				}
			}
		}
	}
	
	public void setFilterIndex(int filterIndex) {
		this.filterIndex = filterIndex;
	}

	public int getFilterIndex() {
		return filterIndex;
	}

	@Override
	public void onErrorRetry() {
		// Always restarts with the first-load code 2, not with the base loadType.
		loadPage(2);
	}

}
