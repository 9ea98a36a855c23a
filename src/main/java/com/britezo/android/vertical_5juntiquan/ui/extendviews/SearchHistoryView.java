/*
 * Shows a vertical list of past keyword searches or past topic searches in a padded container,
 * using a LinearListView with transparent gaps of the padding10 size. setSearchType picks the
 * adapter: type 1 uses SearchHistoryAdapter with the list footer off, any other value
 * SearchTopicHistoryAdapter with it on. It must be called before setting items or a keyword
 * listener, since those calls use the adapter it creates. The list only becomes a child once a
 * non-empty history arrives.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.britezo.android.vertical_5juntiquan.R;
import com.waqu.android.framework.store.model.SearchHistory;
import com.waqu.android.framework.store.model.SearchTopicHistory;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.HistoryActionListener;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchTopicHistoryAdapter;

public class SearchHistoryView extends RelativeLayout {

	public static final int MAX_VISIBLE_ITEMS = 4;
	private SearchHistoryAdapter historyAdapter;
	private SearchTopicHistoryAdapter topicAdapter;

	private LinearListView listView;

	private int searchType;
	private boolean expanded;

	public SearchHistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public SearchHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SearchHistoryView(Context context) {
		super(context);
		initView();
	}

	public void setSearchType(int type) {
		searchType = type;
		updateAdapter();
	}

	/**
	 * Each call builds a fresh adapter for the chosen type; the adapter of the other type is left
	 * as it was.
	 */
	private void updateAdapter() {
		if (searchType == 1) {
			historyAdapter = new SearchHistoryAdapter(this, getContext());
			listView.setFooterEnabled(false);
		} else {
			topicAdapter = new SearchTopicHistoryAdapter(this, getContext());
			listView.setFooterEnabled(true);
		}
	}

	/**
	 * Creates and styles the list but does not add it; it becomes a child in setSearchHistory or
	 * setSearchTopicHistory.
	 */
	public void initView() {
		listView = new LinearListView(getContext());
		listView.setDivider(getResources().getDimensionPixelSize(R.dimen.padding10));
		listView.setDividerColor(getResources().getColor(R.color.transparent));
		listView.setOrientation(LinearLayout.VERTICAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.padding10);
		setPadding(padding, padding, padding, padding);
	}

	public void setSearchHistory(List<SearchHistory> histories) {
		// A null or empty list leaves whatever is shown untouched. Otherwise existing children are
		// removed first so the list view is never added twice.
		if (!CollectionUtils.isEmpty(histories)) {
			if (getChildCount() > 0) {
				removeAllViews();
			}
			historyAdapter.setItems(histories);
			listView.setAdapter(historyAdapter);
			addView(listView);
		}
	}

	public void setSearchTopicHistory(List<SearchTopicHistory> histories) {
		if (!CollectionUtils.isEmpty(histories)) {
			if (getChildCount() > 0) {
				removeAllViews();
			}
			topicAdapter.setItems(histories);
			listView.setAdapter(topicAdapter);
			addView(listView);
		}
	}

	/**
	 * Sets the flag exposed through isExpanded and attaches again the adapter of the current
	 * search type.
	 */
	public void expand() {
		expanded = true;
		if (searchType == 1) {
			listView.setAdapter(historyAdapter);
		} else {
			listView.setAdapter(topicAdapter);
		}
	}

	public void collapse() {
		// Returns before changing the flag when there is no list.
		if (listView == null) {
			return;
		}
		expanded = false;
		if (searchType == 1) {
			listView.setAdapter(historyAdapter);
		} else {
			listView.setAdapter(topicAdapter);
		}
	}

	public static boolean isExpanded(SearchHistoryView view) {
		return view.expanded;
	}

	public void setOnKeywordClickListener(HistoryActionListener listener) {
		if (searchType == 1) {
			historyAdapter.setListener(listener);
		} else {
			topicAdapter.setListener(listener);
		}
	}

}
