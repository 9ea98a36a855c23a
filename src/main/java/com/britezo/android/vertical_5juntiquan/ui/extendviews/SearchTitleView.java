/*
 * Acts as a search header: a keyword box with back area, clear, voice and search buttons above a
 * list of matching past searches. setSearchType chooses the source, keyword history for type 1 or
 * topic history otherwise, and creates the DAO and adapter that search uses, so it must run before
 * any search. search is reached from outside through searchFor; for a non-empty keyword it loads
 * matching history and starts a suggestion task, and for an empty one it clears the list and hides
 * the list area. searchOnTextChange and showSearchResult are flags that outside helpers read and
 * set through the static accessors.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.britezo.android.vertical_5juntiquan.R;
import com.waqu.android.framework.store.dao.SearchHistoryDao;
import com.waqu.android.framework.store.dao.SearchTopicHistoryDao;
import com.waqu.android.framework.store.model.SearchHistory;
import com.waqu.android.framework.store.model.SearchTopicHistory;

import java.util.List;

import unnamed.DaoProvider;
import unnamed.RequestFocusRunnable;
import unnamed.SearchSuggestTask;
import unnamed.SearchTitleHistoryAdapter;
import unnamed.SearchTitleTextWatcher;
import unnamed.ShowSoftInputRunnable;
import unnamed.StringUtils2;
import unnamed.TopicHistoryAdapter;

/**
 * 头部搜索关键词输入view
 */
public class SearchTitleView extends LinearLayout implements View.OnClickListener {

	public EditText keywordInput;
	public ListView tipsList;
	public ImageButton voiceButton;
	public ImageButton searchButton;
	public LinearLayout backLayout;
	public View divider;
	public ViewGroup listArea;
	public SearchHistoryDao searchHistoryDao;
	public SearchTitleHistoryAdapter historyAdapter;
	public SearchTopicHistoryDao searchTopicHistoryDao;
	public TopicHistoryAdapter topicAdapter;

	private SearchSuggestTask tipsTask;

	private int searchType;

	public boolean voiceAvailable = true;

	/**
	 * Created with this view during field initialisation, before the constructor body runs
	 * initView.
	 */
	private TextWatcher textWatcher = new SearchTitleTextWatcher(this);

	private boolean searchOnTextChange = true;

	private ImageButton clearButton;

	private boolean showSearchResult = true;

	public SearchTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SearchTitleView(Context context) {
		super(context);
		initView();
	}

	public void setSearchType(int type) {
		searchType = type;
		updateAdapter();
	}

	private void updateAdapter() {
		if (searchType == 1) {
			searchHistoryDao = DaoProvider.getDao(SearchHistoryDao.class);
			historyAdapter = new SearchTitleHistoryAdapter(this, getContext());
			tipsList.setAdapter(historyAdapter);
		} else {
			searchTopicHistoryDao = DaoProvider.getDao(SearchTopicHistoryDao.class);
			topicAdapter = new TopicHistoryAdapter(this, getContext());
			tipsList.setAdapter(topicAdapter);
		}
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.include_search_title_view, this);
		requestFocus();

		divider = findViewById(R.id.v_divider);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		keywordInput = (EditText) findViewById(R.id.et_search_keyword);
		voiceButton = (ImageButton) findViewById(R.id.btn_voice_search);
		tipsList = (ListView) findViewById(R.id.lv_search_tips);
		listArea = (ViewGroup) findViewById(R.id.v_list_area);

		clearButton = (ImageButton) findViewById(R.id.img_clear);

		searchButton = (ImageButton) findViewById(R.id.btn_search_action);

		// Focus on the keyword box is requested again 500 ms later through a posted
		// RequestFocusRunnable.
		keywordInput.postDelayed(new RequestFocusRunnable(this), 500);
		keywordInput.addTextChangedListener(textWatcher);

		clearButton.setOnClickListener(this);

		// resolveActivity returns null when no installed activity handles speech recognition;
		// voice is then marked unavailable and its button hidden.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		if (intent.resolveActivity(getContext().getPackageManager()) == null) { // 查询可用的语音识别
			voiceAvailable = false;
			voiceButton.setVisibility(View.GONE);
		}
	}

	public void hideDivider() {
		divider.setVisibility(View.GONE);
	}

	private void search(String keyword) {
		if (searchType == 1) {
			// An empty keyword clears the adapter, refreshes it and hides the list area.
			if (TextUtils.isEmpty(keyword)) {
				historyAdapter.clearItems();
				historyAdapter.notifyDataSetChanged();
				listArea.setVisibility(View.GONE);
			} else {
				List<SearchHistory> histories = searchHistoryDao.queryByKeyword(keyword);
				historyAdapter.setItems(histories);
				historyAdapter.notifyDataSetChanged();
			}
		} else {
			if (TextUtils.isEmpty(keyword)) {
				topicAdapter.clearItems();
				topicAdapter.notifyDataSetChanged();
				listArea.setVisibility(View.GONE);
			} else {
				List<SearchTopicHistory> histories = searchTopicHistoryDao.queryByKeyword(keyword);
				topicAdapter.setItems(histories);
				topicAdapter.notifyDataSetChanged();
			}
		}
		// A second emptiness check decides whether suggestions run; an empty keyword hides the
		// list area again.
		if (StringUtils2.isEmpty(keyword)) {
			listArea.setVisibility(View.GONE);
		} else {
			// The suggestion task is created once and reused; each search gives it the new
			// keyword, starts it again and resets showSearchResult to true.
			if (tipsTask == null) {
				tipsTask = new SearchSuggestTask(this, null);
			}
			showSearchResult = true;
			tipsTask.setKeyword(keyword);
			tipsTask.start();
		}
	}

	public void setKeyword(String keyword) {
		// Cleared before setText, which fires the text watcher during the call, so the watcher
		// sees the flag false for this change. The cursor then moves to the end; a null keyword
		// fails at length().
		searchOnTextChange = false;
		keywordInput.setText(keyword);
		keywordInput.setSelection(keyword.length());
		keywordInput.requestFocus();
	}

	public static ImageButton getClearButton(SearchTitleView view) {
		return view.clearButton;
	}

	public static void searchFor(SearchTitleView view, String keyword) {
		view.search(keyword);
	}

	public static boolean setSearchOnTextChange(SearchTitleView view, boolean search) {
		view.searchOnTextChange = search;
		return view.searchOnTextChange;
	}

	public static boolean isSearchOnTextChange(SearchTitleView view) {
		return view.searchOnTextChange;
	}

	public static int getSearchType(SearchTitleView view) {
		return view.searchType;
	}

	public static boolean isShowSearchResult(SearchTitleView view) {
		return view.showSearchResult;
	}

	public void setShowSearchResult(boolean show) {
		showSearchResult = show;
	}

	@Override
	public void onClick(View v) {
		if (v == clearButton) {
			// Clearing the text fires the watcher like any other edit; the soft keyboard is shown
			// again 100 ms later.
			keywordInput.setText("");
			postDelayed(new ShowSoftInputRunnable(this), 100);
		}
	}

}
