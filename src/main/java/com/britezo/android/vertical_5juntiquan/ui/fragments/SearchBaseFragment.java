/*
 * Shared base for the search result tabs. Subclasses supply the layout, the page loader and the
 * page-source tag, and this class wires the pull-down, retry, topic-strip and recommended-keyword
 * callbacks around them. Loading goes through loadPage, with 2 passed for first loads and
 * refreshes and 3 for paging. Topic lists arrive through showTopics, which fills both topic header
 * views and logs the shown topics. On a search with no results, the retry action becomes a
 * feedback submission, sent at most once per keyword and result type, saved locally and then
 * synced.
 */
package com.britezo.android.vertical_5juntiquan.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.britezo.android.vertical_5juntiquan.content.SearchContent;
import com.britezo.android.vertical_5juntiquan.content.TopicContent;
import com.britezo.android.vertical_5juntiquan.ui.SearchResultActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.FilterTopicHeaderView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchRecommonKeyView;
import com.britezo.android.vertical_5juntiquan.ui.widget.QuickReturnListView;
import com.waqu.android.framework.store.dao.FeedbackDao;
import com.waqu.android.framework.store.model.Feedback;
import com.waqu.android.framework.store.model.Topic;

import java.util.List;

import unnamed.ItemClickListener;
import unnamed.LoadErrorListener;
import unnamed.OnKeywordSelectedListener;
import unnamed.HideSecondTopicHeaderRunnable;
import unnamed.SearchBaseItemClickListener;
import unnamed.SearchBaseResetListener;
import unnamed.SearchBaseScrollListener;
import unnamed.PullDownListener;
import unnamed.EventManager;
import unnamed.DaoProvider;
import unnamed.CollectionUtils;
import unnamed.PrefUtil;
import unnamed.StringUtils2;
import unnamed.FeedbackSyncManager;
import unnamed.CardAdapter;

public abstract class SearchBaseFragment extends BaseAdFragment implements LoadErrorListener, OnKeywordSelectedListener, PullDownListener {

	public SearchResultActivity resultActivity;
	public LoadStatusView loadStatusView;
	public QuickReturnListView listView;
	public FilterTopicHeaderView topicHeaderView, secondTopicHeaderView;
	public CardAdapter resultAdapter;
	public int refreshType;
	public SearchContent searchContent;
	/**
	 * Page code used by onErrorRetry; it stays 3 unless changed from outside these methods.
	 */
	public int loadType = 3;
	public String sourceTag;
	public SearchRecommonKeyView recommendKeyView;
	private ItemClickListener itemClickListener = new SearchBaseItemClickListener(this);
	/**
	 * onRefresh reloads only while this is true.
	 */
	public boolean needRefresh;
	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}
	protected abstract void initView(LayoutInflater inflater);
	public abstract void loadPage(final int pageIndex);
	public abstract String getPageSource();
	public static final int FEEDBACK_TYPE_VIDEO = 3;
	public static final int FEEDBACK_TYPE_PLAYLIST = 4;
	
	
	@Override
	public void onAttach(Activity activity) {
		// The host must be a SearchResultActivity; it is stored before super.onAttach runs.
		resultActivity = (SearchResultActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built once. Later calls reuse rootView and first detach it from any earlier parent,
		// because a view can have only one parent.
		if (rootView == null) {
			initView(inflater);
			bindListeners();
			loadPage(2);
		}
		ViewGroup mContainer = (ViewGroup) rootView.getParent();
		if (mContainer != null) {
			mContainer.removeView(rootView);
		}
		return rootView;
	}

	private void bindListeners() {
		// Requires initView to have set listView, loadStatusView and both topic header views;
		// recommendKeyView is optional.
		listView.setOnPullDownListener(this);
		loadStatusView.setLoadErrorListener(this);
		topicHeaderView.topicScroller.setOnItemClickListener(itemClickListener);
		secondTopicHeaderView.topicScroller.setOnItemClickListener(itemClickListener);
		topicHeaderView.topicScroller.setOnHScrollListener(new SearchBaseScrollListener(this));
		secondTopicHeaderView.topicScroller.setOnHScrollListener(new SearchBaseScrollListener(this));
		if (recommendKeyView != null) {
			recommendKeyView.setOnRecommonKeyClickListener(this);
		}
	}

	@Override
	public void onRefresh() {
		// Does nothing before the view exists or when no refresh was requested. Otherwise it
		// empties the list before reloading, so stale results are not shown.
		if (rootView != null && needRefresh) {
			if (resultAdapter != null) {
				resultAdapter.clearItems();
				resultAdapter.notifyDataSetChanged();
			}
			loadPage(2);
		}
	}

	@Override
	public void onPullDownRefresh() {
		refreshType = 5;
		loadPage(2);
		// Scrolls the topic strip back to its first chip.
		topicHeaderView.topicScroller.smoothScrollTo(0, 0);
	}
	
	@Override
	public void onLoadMore() {
		// Paging needs at least one item. With content present, it continues only when last_pos is
		// not "-1" and at least 10 items are shown, so with 8 items the call does nothing.
		if (resultAdapter != null && resultAdapter.getCount() > 0) {
			if (searchContent == null) {
				listView.loadMoreComplete();
			} else if (!"-1".equals(searchContent.last_pos) && resultAdapter.getCount() >= 10) {
				listView.setShowFooter();
				loadPage(3);
			} 
		}
	}

	@Override
	public void onErrorRetry() {
		loadPage(loadType);
	}

	@Override
	public void onNoDataRetry() {
		// On the no-data screen the retry action sends feedback: the video type for the all and
		// video tabs, and the playlist type for every other subclass.
		if(this instanceof SearchHomeFragment || this instanceof SearchVideoFragment){
			submitFeedback(FEEDBACK_TYPE_VIDEO);
		}else{
			submitFeedback(FEEDBACK_TYPE_PLAYLIST);
		}
	}

	public void showTopics(List<Topic> topics) {
		if (CollectionUtils.isEmpty(topics)) {
			topicHeaderView.setVisibility(View.GONE);
			topicHeaderView.hideContent();
		} else {
			// Inserts the topic of type "1" at index 0, so the list passed in must be mutable and
			// is changed for the caller too.
			topics.add(0, TopicContent.getTopicByType("1"));
			topicHeaderView.showContent();
			topicHeaderView.setTopics(topics);
			topicHeaderView.topicScroller.selectPosition(0);
			secondTopicHeaderView.setTopics(topics);
			secondTopicHeaderView.topicScroller.selectPosition(0);
			// Posted to the view's message queue, so it runs after both headers have been filled.
			secondTopicHeaderView.post(new HideSecondTopicHeaderRunnable(this));
		
			StringBuilder ids = new StringBuilder("");
			// Each cid is followed by "~": cids 5 and 7 give "5~7~", and the inserted first topic
			// is included.
			for(Topic topic:topics){
				ids.append(topic.cid).append("~");
			}
			EventManager.getInstance().recordEvent("ldc", new String[]{
					"cids:"+ids.toString(),
					"refer:"+getPageSource(),
					"rseq:"+resultActivity.getReferSeq()});
			
			// Position 0 matches the chip selected on both strips above.
			EventManager.getInstance().recordEvent("chipps", new String[]{
					"refer:"+getPageSource(),
					"pos:0",
					"rseq:"+resultActivity.getReferSeq()});
			
		}
	}

	@Override
	public void onKeywordSelected(String keyword) {
		if(resultActivity != null && !resultActivity.isFinishing()){
			// The search code 6 is passed along as is; a finishing activity is left alone.
			resultActivity.search(keyword, 6);
		}
	}
	
	public void submitFeedback(int feedbackType){
		// Nothing is sent without a host and a non-empty keyword.
		if (resultActivity != null && !StringUtils2.isEmpty(resultActivity.getKeyword())) {
			if (feedbackType == FEEDBACK_TYPE_VIDEO) {
				String keyValue = PrefUtil.getPrefString("key_video", "");
				// The last submitted keyword for each type is kept in preferences, so resubmitting
				// the same keyword only shows a notice.
				if (!StringUtils2.isEmpty(keyValue) && keyValue.equals(resultActivity.getKeyword())) {
					CollectionUtils.showToast(resultActivity, "已经为您提交反馈!", Toast.LENGTH_SHORT);
					return;
				} 
				if (feedbackPending) {
					CollectionUtils.showToast(resultActivity, "正在提交反馈，请稍后!", Toast.LENGTH_SHORT);
					return;
				}
				// The keyword is recorded before the save and sync, so it counts as submitted even
				// if the sync fails.
				PrefUtil.putPrefString("key_video", resultActivity.getKeyword());
			} else {
				String keyValue = PrefUtil.getPrefString("key_playlist", "");
				if (!StringUtils2.isEmpty(keyValue) && keyValue.equals(resultActivity.getKeyword())) {
					CollectionUtils.showToast(resultActivity, "已经为您提交反馈!", Toast.LENGTH_SHORT);
					return;
				}
				if (feedbackPending) {
					CollectionUtils.showToast(resultActivity, "正在提交反馈，请稍后!", Toast.LENGTH_SHORT);
					return;
				}
				PrefUtil.putPrefString("key_playlist", resultActivity.getKeyword());
			}
			// While this flag is set, any further submission of either type is refused with the
			// in-progress notice.
			feedbackPending = true;
			Feedback feedback = new Feedback();
			feedback.info = resultActivity.getKeyword();
			feedback.feedbackType = feedbackType;
			feedback.pageSource = getPageSource();
			DaoProvider.getDao(FeedbackDao.class).save(feedback);
			FeedbackSyncManager syncManager = FeedbackSyncManager.getInstance();
			syncManager.setListener(new SearchBaseResetListener(this));
			syncManager.sync();
			CollectionUtils.showToast(resultActivity, "多谢您的反馈!", Toast.LENGTH_SHORT);
		}
	}
	/**
	 * Shared by both feedback types.
	 */
	public boolean feedbackPending;
	
	protected void showRecommendKeys(List<String> recommendKeys){
		// Without a recommended-keyword view, the keys are dropped.
		if(recommendKeyView != null){
			recommendKeyView.setRecommonKeys(recommendKeys);
		}
	}
}
