/*
 * Search tab for video results. It shares the playlist tab's layout and topic-header setup, loads
 * pages with SearchVideoTask and shows the video label in its no-result prompt; all other
 * behaviour comes from the base class.
 */
package com.britezo.android.vertical_5juntiquan.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.SearchContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.FilterTopicHeaderView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchRecommonKeyView;
import com.britezo.android.vertical_5juntiquan.ui.widget.QuickReturnListView;

import unnamed.SearchVideoTask;
import unnamed.EventManager;
import unnamed.CollectionUtils;
import unnamed.CardAdapter;

public class SearchVideoFragment extends SearchBaseFragment {	
	
	private long referSeq;
	
	public static SearchVideoFragment newInstance(long seq) {
		
		SearchVideoFragment fragment = new SearchVideoFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("rseq", seq);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts from the argument and is replaced by the activity's value on each show.
		referSeq = getArguments().getLong("rseq");
	}
	
	@Override
	public void onShow() {
		super.onShow();
		if(resultActivity != null){
			referSeq = resultActivity.getReferSeq();
		}
		// Reloads only when needRefresh is set, then logs the page view with the current sequence.
		onRefresh();
		EventManager.getInstance().recordDefault(new String[]{"refer:"+getPageSource(), "rseq:"+referSeq});
	}
	
	@Override
	public String getPageSource() {
		return "psresult_v";
	}
	@Override
	protected void initView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.layer_search_result_video, null);
		loadStatusView = (LoadStatusView) rootView.findViewById(R.id.lsv_context);
		listView = (QuickReturnListView) rootView.findViewById(R.id.v_search_list);
		recommendKeyView = (SearchRecommonKeyView) rootView.findViewById(R.id.search_key_view);
		resultAdapter = new CardAdapter(resultActivity, getPageSource());
		topicHeaderView = new FilterTopicHeaderView(resultActivity);
		// The topic header is added before setAdapter, and setCoverLayView pairs it with the copy
		// from the layout.
		listView.addHeaderView(topicHeaderView);
		listView.setShowHeader();
		secondTopicHeaderView = (FilterTopicHeaderView) rootView.findViewById(R.id.fth_view);
		listView.setAdapter(resultAdapter);
		resultAdapter.setHeaderTitle(getPageSource());
		listView.setCoverLayView(topicHeaderView, secondTopicHeaderView);
	}

	@Override
	public void loadPage(final int pageIndex) {
		new SearchVideoTask(this, pageIndex).start(SearchContent.class);	
	}

	private void showNoResultTip() {
		if (resultActivity != null) {
			// Only changes the no-data screen, adding the keyword prompt, a submit button and any
			// spelling corrections as keywords.
			if (loadStatusView != null && loadStatusView.status == LoadStatusView.STATUS_NO_DATA) {
				String keyTip = String.format(resultActivity.getString(R.string.has_no_search_result_feedback), resultActivity.getKeyword(), "视频");
				loadStatusView.setLoadStatusTv(keyTip, "提交");

				if(searchContent != null && !CollectionUtils.isEmpty(searchContent.corrects)){
					showRecommendKeys(searchContent.corrects);
				}
			}
		}
	}
	
	public static void notifyNoResult(SearchVideoFragment videoFrag) {
		// Lets the loading task reach the private handler.
		videoFrag.showNoResultTip()
				;
	}
}
