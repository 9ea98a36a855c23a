package com.britezo.android.vertical_5juntiquan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchHistoryView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchTitleView;
import com.waqu.android.framework.store.model.SearchHistory;
import com.waqu.android.framework.store.model.SearchTopicHistory;

import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.HotKeysTask;
import unnamed.JsonUtils;
import unnamed.PrefUtil;
import unnamed.SearchEditorActionListener;
import unnamed.SearchHistoryActionListener;
import unnamed.SearchHistoryItemClickListener;
import unnamed.SearchKeywordClickListener;
import unnamed.SearchKeywordsTypeToken;
import unnamed.StringUtils2;

/**
 * 搜索：热词、搜索历史、输入联想、语音输入
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_VOICE = 1;

	private SearchTitleView titleView;

	private SearchHistoryView historyView;

	private LinearLayout hotKeysLayout;

	/** 1 视频关键词历史，其他为牛圈关键词历史 */
	private int searchMode = 1;

	public static void start(Context context, String refer) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra("refer", refer);
		context.startActivity(intent);
	}

	@Override
	public String getPageName() {
		return "psearch";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_search);
		titleView = (SearchTitleView) findViewById(R.id.v_search_title);
		historyView = (SearchHistoryView) findViewById(R.id.v_search_history);
		hotKeysLayout = (LinearLayout) findViewById(R.id.ll_hot_keys);
		// Both views must share searchMode so the history shown matches the DAO that search()
		// writes to.
		titleView.setSearchType(searchMode);
		historyView.setSearchType(searchMode);
		historyView.setOnKeywordClickListener(new SearchHistoryActionListener(this));
		titleView.keywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		titleView.tipsList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
		titleView.backLayout.setOnClickListener(this);
		titleView.searchButton.setOnClickListener(this);
		titleView.voiceButton.setOnClickListener(this);
		// Cached hot keys are drawn at once, before HotKeysTask runs.
		refreshHistory(this);
		refreshHotKeys(this);
		new HotKeysTask(this, null).start();
	}

	@Override
	public void onClick(View v) {
		if (v == titleView.backLayout) {
			finish();
		} else if (v == titleView.searchButton) {
			// Source 0: typed input.
			search(this, titleView.keywordInput.getText().toString(), 0);
		} else if (v == titleView.voiceButton) {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			startActivityForResult(intent, REQUEST_VOICE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with data leads to a search. A cancelled recognition does
		// nothing.
		if (requestCode == REQUEST_VOICE && resultCode == RESULT_OK && data != null) {
			List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (!CollectionUtils.isEmpty(results)) {
				// The first candidate is taken as the keyword, shown in the input and searched as
				// source 2.
				titleView.setKeyword(results.get(0));
				search(this, results.get(0), 2);
			}
		}
	}

	public static int getSearchMode(SearchActivity activity) {
		return activity.searchMode;
	}

	public static SearchTitleView getTitleView(SearchActivity activity) {
		return activity.titleView;
	}

	/**
	 * 搜索关键词：记入历史，打开搜索结果
	 * @param type 来源，0 输入，1 历史，2 语音，7 热词
	 */
	public static void search(SearchActivity activity, String keyword, int type) {
		// Null, empty or blank input such as "  " shows a toast and records nothing.
		if (StringUtils2.isEmpty(keyword) || StringUtils2.isEmpty(keyword.trim())) {
			CollectionUtils.showToast(activity, "请输入搜索内容", Toast.LENGTH_SHORT);
			return;
		}
		// Trimmed before saving so the history and the result page see the same text.
		keyword = keyword.trim();
		if (activity.searchMode == 1) {
			activity.titleView.searchHistoryDao.insertOrReplace(new SearchHistory(keyword));
		} else {
			activity.titleView.searchTopicHistoryDao.insertOrReplace(new SearchTopicHistory(keyword));
		}
		// The history is redrawn before the result page opens, so it is current when the user
		// comes back.
		refreshHistory(activity);
		SearchResultActivity.start(activity, keyword, activity.getPageName(), type);
	}

	/**
	 * 显示全部搜索历史，最近的在前
	 */
	public static void refreshHistory(SearchActivity activity) {
		if (activity.searchMode == 1) {
			List<SearchHistory> histories = activity.titleView.searchHistoryDao.queryByKeyword("");
			// The history area is hidden while there is nothing to list.
			activity.historyView.setVisibility(CollectionUtils.isEmpty(histories) ? View.GONE : View.VISIBLE);
			activity.historyView.setSearchHistory(histories);
		} else {
			List<SearchTopicHistory> histories = activity.titleView.searchTopicHistoryDao.queryByKeyword("");
			activity.historyView.setVisibility(CollectionUtils.isEmpty(histories) ? View.GONE : View.VISIBLE);
			activity.historyView.setSearchTopicHistory(histories);
		}
	}

	/**
	 * 显示缓存的热词
	 */
	public static void refreshHotKeys(SearchActivity activity) {
		Map<String, List<String>> hotKeys = JsonUtils.fromJson(PrefUtil.getPrefString("flag_hot_keys", ""),
				new SearchKeywordsTypeToken(activity).getType());
		// Cleared first so repeated calls do not stack duplicate keys.
		activity.hotKeysLayout.removeAllViews();
		// A null map or a missing or empty "keywords" list leaves the area empty.
		if (hotKeys == null || CollectionUtils.isEmpty(hotKeys.get("keywords"))) {
			return;
		}
		for (String keyword : hotKeys.get("keywords")) {
			TextView keyView = new TextView(activity);
			keyView.setText(keyword);
			int padding = activity.getResources().getDimensionPixelSize(R.dimen.padding10);
			keyView.setPadding(padding, padding, padding, padding);
			keyView.setOnClickListener(new SearchKeywordClickListener(activity, keyword));
			activity.hotKeysLayout.addView(keyView);
		}
	}
}
