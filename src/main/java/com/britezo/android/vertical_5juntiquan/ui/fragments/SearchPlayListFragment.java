/*
 * Search tab for playlist results. It uses a QuickReturnListView with one topic header inside the
 * list and a second copy from the layout, tied to it by setCoverLayView. SearchPlayListTask
 * fetches pages and calls back through notifyDataLoaded and notifyNoResult, which reach the
 * private handlers. Each time the tab is shown, it refreshes if needed and logs a page event that
 * carries the search source held on the application object.
 */
package com.britezo.android.vertical_5juntiquan.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.britezo.android.vertical_5juntiquan.content.SearchContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.FilterTopicHeaderView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchRecommonKeyView;
import com.britezo.android.vertical_5juntiquan.ui.widget.QuickReturnListView;

import unnamed.SearchPlayListTask;
import unnamed.EventManager;
import unnamed.CollectionUtils;
import unnamed.TopicStore;
import unnamed.CardAdapter;

public class SearchPlayListFragment extends SearchBaseFragment {

	private long referSeq;
	
	public static SearchPlayListFragment newInstance(long seq) {
		
		SearchPlayListFragment fragment = new SearchPlayListFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("rseq", seq);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		referSeq = getArguments().getLong("rseq");
	}
	
	@Override
	public void onShow() {
		super.onShow();
		if(resultActivity != null){
			referSeq = resultActivity.getReferSeq();
		}
		onRefresh();
		// A null source is logged as empty.
		EventManager.getInstance().recordDefault(new String[]{"refer:"+getPageSource(), "rseq:"+referSeq, "source:"+(WaquApplication.getInstance().searchSource==null?"":WaquApplication.getInstance().searchSource)});
		// Cleared after logging, so a source is reported only with the first show after it was
		// set.
		WaquApplication.getInstance().searchSource = null;
	}	
	
	@Override
	public String getPageSource() {
		return "psresult_pl";
	}

	@Override
	protected void initView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.layer_search_result_video, null);
		loadStatusView = (LoadStatusView) rootView.findViewById(R.id.lsv_context);
		listView = (QuickReturnListView) rootView.findViewById(R.id.v_search_list);
		recommendKeyView = (SearchRecommonKeyView) rootView.findViewById(R.id.search_key_view);
		resultAdapter = new CardAdapter(resultActivity, getPageSource());
		topicHeaderView = new FilterTopicHeaderView(resultActivity);
		// The topic header goes in before setAdapter, which older ListView versions require.
		listView.addHeaderView(topicHeaderView);
		listView.setShowHeader();
		secondTopicHeaderView = (FilterTopicHeaderView) rootView.findViewById(R.id.fth_view);
		listView.setAdapter(resultAdapter);
		resultAdapter.setHeaderTitle(getPageSource());
		listView.setCoverLayView(topicHeaderView, secondTopicHeaderView);
	}

	@Override
	public void loadPage(final int pageIndex) {
		new SearchPlayListTask(this, pageIndex).start(SearchContent.class);	
	}
	
	private void onDataLoaded() {
			// Clearing needRefresh stops onRefresh from reloading again until the flag is set once
			// more.
			needRefresh = false;
			listView.stopRefresh();
			listView.loadMoreComplete();
			// Reads loadType at call time: 2 or 4 marks the view loaded and empties the adapter,
			// while other values, such as the default 3, keep the existing items.
			if (loadType == 2 || loadType == 4) {
				loadStatusView.setStatus(LoadStatusView.STATUS_LOADED, getPageSource());
				if (resultAdapter != null) {
					resultAdapter.clearItems();
					resultAdapter.notifyDataSetChanged();
				}
			}
			if (searchContent != null && loadType == 2) {
				// Sent only for load type 2; the result count is the size of sr, or 0 when sr is
				// null.
				EventManager.getInstance().recordEvent("sr", new String[]{"k:"+resultActivity.getKeyword(), "rseq:"+resultActivity.getReferSeq(), "refer:"+getPageSource(), "r:"+(searchContent.sr==null?0:searchContent.sr.size()), "type:pl"});
			}
			if (searchContent != null && !CollectionUtils.isEmpty(searchContent.topics)) {
				// Topics from the response are stored only when present, with the flag false.
				TopicStore.saveTopics(searchContent.topics, false);
			}
	}
	
	private void showNoResultTip() {
		if (resultActivity != null) {
			if (loadStatusView != null && loadStatusView.status == LoadStatusView.STATUS_NO_DATA) {
				// Same prompt as the other tabs, but with the playlist label.
				String keyTip = String.format(resultActivity.getString(R.string.has_no_search_result_feedback), resultActivity.getKeyword(), "趣单");
				loadStatusView.setLoadStatusTv(keyTip, "提交");
				if (searchContent != null && !CollectionUtils.isEmpty(searchContent.corrects)) {
					showRecommendKeys(searchContent.corrects);
				}
			}
		}
	}
	/**
	 * Lets the loading task reach the private handler.
	 */
	public static void notifyDataLoaded(SearchPlayListFragment playListFrag) {
		playListFrag.onDataLoaded();
	}
	public static void notifyNoResult(SearchPlayListFragment playListFrag) {
		playListFrag.showNoResultTip();
	}
}
