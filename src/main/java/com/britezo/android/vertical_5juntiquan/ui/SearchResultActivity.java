package com.britezo.android.vertical_5juntiquan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.HorizontalScrollTopicsView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchTitleView;
import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchBaseFragment;
import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchHomeFragment;
import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchPlayListFragment;
import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchVideoFragment;
import com.britezo.android.vertical_5juntiquan.ui.widget.PageSlidingIndicator;
import com.waqu.android.framework.store.model.SearchHistory;
import com.waqu.android.framework.store.model.Topic;

import java.util.List;

import unnamed.SearchPageChangeListener;
import unnamed.SearchResultEditorActionListener;
import unnamed.SearchResultPagerAdapter;
import unnamed.SearchTabClickListener;
import unnamed.StringUtils2;

/**
 * 搜索结果：全部、视频、趣单三个分页
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private SearchTitleView searchHeader;

	private PageSlidingIndicator indicator;

	private ViewPager viewPager;

	private SearchBaseFragment[] fragments;

	private View recommendView;

	private String keyword;

	/** 搜索来源位置：0 输入，1 历史，6 推荐词，7 热词，8 外部启动；5 下拉刷新 */
	private int searchPos;

	/**
	 * Time of the current search. Every new search sets a fresh value.
	 */
	private long searchSeq;

	private boolean topicExpanded;

	private boolean topicChanged;

	/** 新搜索时自动跳到只有视频或只有趣单的分页 */
	public boolean autoJump = true;

	public static void start(Context context, String keyword, String refer, int type) {
		Intent intent = new Intent(context, SearchResultActivity.class);
		intent.putExtra("keyword", keyword);
		intent.putExtra("refer", refer);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	public String getPageName() {
		return "psresult";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_search_result);
		keyword = getIntent().getStringExtra("keyword");
		// The source position defaults to 0 when the extra is absent.
		searchPos = getIntent().getIntExtra("type", 0);
		searchSeq = System.currentTimeMillis();
		searchHeader = (SearchTitleView) findViewById(R.id.v_search_title);
		// The header always works in video-keyword mode, so searches from this page go to
		// SearchHistory.
		searchHeader.setSearchType(1);
		searchHeader.setKeyword(keyword);
		searchHeader.keywordInput.setOnEditorActionListener(new SearchResultEditorActionListener(this));
		searchHeader.tipsList.setOnItemClickListener(this);
		searchHeader.listArea.setOnClickListener(new SearchTabClickListener(this));
		searchHeader.backLayout.setOnClickListener(this);
		searchHeader.searchButton.setOnClickListener(this);
		indicator = (PageSlidingIndicator) findViewById(R.id.page_indicator);
		indicator.setShouldExpand(true);
		viewPager = (ViewPager) findViewById(R.id.v_view_pager);
		// Index order must match the tab titles: 0 all, 1 videos, 2 playlists. search() relies on
		// index 0 being "all".
		fragments = new SearchBaseFragment[3];
		fragments[0] = SearchHomeFragment.newInstance(getReferSeq());
		fragments[1] = SearchVideoFragment.newInstance(getReferSeq());
		fragments[2] = SearchPlayListFragment.newInstance(getReferSeq());
		SearchResultPagerAdapter pagerAdapter = new SearchResultPagerAdapter(this, getSupportFragmentManager());
		SearchResultPagerAdapter.setTitles(pagerAdapter, getResources().getStringArray(R.array.tab_search));
		viewPager.setAdapter(pagerAdapter);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new SearchPageChangeListener(this, null));
	}

	@Override
	public void onClick(View v) {
		if (v == searchHeader.backLayout) {
			finish();
		} else if (v == searchHeader.searchButton) {
			search(searchHeader.keywordInput.getText().toString(), 0);
		} else if (v == recommendView) {
			((ViewGroup) getWindow().findViewById(android.R.id.content)).removeView(recommendView);
			recommendView = null;
		}
	}

	/**
	 * 点击联想词
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Suggestions come from the history adapter. A null entry is ignored, and a picked entry
		// is searched as source 1.
		SearchHistory history = searchHeader.historyAdapter.getHistory(position);
		if (history != null) {
			search(history.keyword, 1);
		}
	}

	public String getKeyword() {
		return keyword;
	}

	public long getSearchSeq() {
		return searchSeq;
	}

	public int getSearchPos() {
		return searchPos;
	}

	/**
	 * Overrides the source for the next load, for example 5 for pull-down refresh.
	 */
	public void setRefreshType(int type) {
		searchPos = type;
	}

	/**
	 * 在结果页重新搜索：记入历史，各分页重新加载，回到"全部"
	 */
	public void search(String keyword, int type) {
		// Blank input is ignored silently. Unlike SearchActivity, no toast is shown.
		if (StringUtils2.isEmpty(keyword) || StringUtils2.isEmpty(keyword.trim())) {
			return;
		}
		this.keyword = keyword.trim();
		searchPos = type;
		// Each search gets a new sequence and clears the per-search flags, so the auto-jump can
		// happen again.
		searchSeq = System.currentTimeMillis();
		autoJump = true;
		topicExpanded = false;
		searchHeader.searchHistoryDao.insertOrReplace(new SearchHistory(this.keyword));
		searchHeader.setKeyword(this.keyword);
		// Hides the suggestion list and the soft keyboard.
		setEditing(false);
		// Every tab is marked stale, but only the first tab is reloaded here.
		for (SearchBaseFragment fragment : fragments) {
			fragment.setNeedRefresh(true);
		}
		// setCurrentItem(0) does not change page when tab 0 is already shown, so the first tab is
		// refreshed directly.
		if (viewPager.getCurrentItem() == 0) {
			fragments[0].onRefresh();
		} else {
			switchTab(0);
		}
	}

	public void switchTab(int index) {
		viewPager.setCurrentItem(index);
	}

	/**
	 * 取消编辑：关键词还原，收起联想
	 */
	public void resetSearchState() {
		searchHeader.setKeyword(keyword);
		setEditing(false);
	}

	/**
	 * true shows the suggestion state. false also hides the list area and the keyboard.
	 */
	public void setEditing(boolean editing) {
		searchHeader.setShowSearchResult(editing);
		if (!editing) {
			searchHeader.listArea.setVisibility(View.GONE);
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(searchHeader.keywordInput.getWindowToken(), 0);
		}
	}

	public boolean isTopicExpanded() {
		return topicExpanded;
	}

	public void setTopicExpanded(boolean topicExpanded) {
		this.topicExpanded = topicExpanded;
	}

	public void setTopicChanged(boolean topicChanged) {
		this.topicChanged = topicChanged;
	}

	/**
	 * 关注牛圈后显示推荐的牛圈
	 */
	public void showRecommTopics(Topic sourceTopic, List<Topic> recommTopics) {
		// Inflated without a parent, so the layout's root params are dropped. The overlay sits on
		// top of the content root.
		recommendView = LayoutInflater.from(this).inflate(R.layout.include_show_recom_topics, null);
		((ViewGroup) getWindow().findViewById(android.R.id.content)).addView(recommendView);
		HorizontalScrollTopicsView topicsView = (HorizontalScrollTopicsView) recommendView.findViewById(R.id.hsl_recom_topics);
		topicsView.setCurTopic(sourceTopic);
		topicsView.setRefer(getPageName());
		// sourceTopic must be non-null, because its cid is read here.
		topicsView.setOtherInfo(sourceTopic.cid);
		topicsView.setTopics(recommTopics);
		recommendView.setOnClickListener(this);
	}

	public static SearchBaseFragment[] getFragments(SearchResultActivity activity) {
		return activity.fragments;
	}

	public static ViewPager getViewPager(SearchResultActivity activity) {
		return activity.viewPager;
	}

	public static SearchTitleView getSearchHeader(SearchResultActivity activity) {
		return activity.searchHeader;
	}
}
