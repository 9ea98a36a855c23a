/*
 * Home list of cards with a horizontal topic filter bar. The bar exists twice: once as a list
 * header and once as a second copy in the layout, which the list takes as its cover view. Loading
 * is handed to UserRecommendLoader with this activity and a load type. Pull-down, retries, the
 * first load and an empty refresh use type 2, load-more uses type 3, and pull-up reuses the last
 * cardType. Static accessors at the end let outside code read and set cardContent, topicId,
 * loading and cardType, and those values steer later calls here.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.os.Bundle;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.content.TopicContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.FilterTopicHeaderView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.widget.QuickReturnListView;
import com.waqu.android.framework.store.model.Topic;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardAdapter;
import unnamed.CollectionUtils;
import unnamed.EventManager;
import unnamed.HideStickyHeaderRunnable;
import unnamed.ItemClickListener;
import unnamed.LoadErrorListener;
import unnamed.PullDownListener;
import unnamed.StringUtils2;
import unnamed.TopicManager;
import unnamed.UserRecommendLoader;
import unnamed.UserRecommendScrollListener;
import unnamed.UserRecommendTopicListener;

/**
 * 专题。
 */
public class UserRecommendActivity extends BaseTabActivity implements
		LoadErrorListener, PullDownListener, View.OnClickListener {

	public QuickReturnListView listView;
	public LoadStatusView statusView;
	public FilterTopicHeaderView headerView;
	public FilterTopicHeaderView stickyHeaderView;
	public CardAdapter adapter;
	private CardContent cardContent;
	/**
	 * Default topic id, kept until a single topic or outside code sets another; an empty value
	 * falls back to "2" in getSelectedTopicId.
	 */
	private String topicId = "2";
	/**
	 * Load type reused by onPullUp; it starts at 2, the same as the initial load.
	 */
	private int cardType = 2;
	/**
	 * While set, refreshData starts no new load.
	 */
	private boolean loading;
	/**
	 * One instance shared by both topic scrollers, so taps in either copy are handled the same
	 * way.
	 */
	private ItemClickListener itemClickListener = new UserRecommendTopicListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_user_recommend);
		initViews();
		bindListeners();
		loadCards(2);
	}

	private void initViews() {
		statusView = (LoadStatusView) findViewById(R.id.lsv_context);
		listView = (QuickReturnListView) findViewById(R.id.v_search_list);
		adapter = new CardAdapter(this, getPageName());
		headerView = new FilterTopicHeaderView(this);
		listView.addHeaderView(headerView);
		listView.setShowHeader();
		stickyHeaderView = (FilterTopicHeaderView) findViewById(R.id.fth_view);
		listView.setAdapter(adapter);
		listView.setCoverLayView(headerView, stickyHeaderView);
		headerView.resetTopics();
		stickyHeaderView.resetTopics();
		List<Topic> cachedTopics = TopicManager.getTopics();
		if (!CollectionUtils.isEmpty(cachedTopics)) {
			// Passed as a copy because showTopics inserts two entries at the front of the list it
			// receives, which would otherwise change the cached list.
			showTopics(new ArrayList<Topic>(cachedTopics));
		}
	}

	private void bindListeners() {
		listView.setOnPullDownListener(this);
		statusView.setLoadErrorListener(this);
		headerView.topicScroller.setOnItemClickListener(itemClickListener);
		stickyHeaderView.topicScroller.setOnItemClickListener(itemClickListener);
		headerView.topicScroller.setOnHScrollListener(new UserRecommendScrollListener(this));
		stickyHeaderView.topicScroller.setOnHScrollListener(new UserRecommendScrollListener(this));
	}

	public void loadCards(int loadType) {
		UserRecommendLoader loader = new UserRecommendLoader(this,
				loadType);
		loader.start(CardContent.class);
	}

	/**
	 * 若有多个专题，显示专题标签。无专题或只有一个专题，不显示专题标签
	 * 
	 * @param topics
	 *            专题列表
	 */
	protected void showTopics(List<Topic> topics) {
		// A null or one-element list hides the bar, and a single topic also becomes topicId. An
		// empty list is neither, so it takes the show path with only the two inserted entries.
		boolean hasNoTopic = topics == null;
		if (!hasNoTopic && topics.size() == 1) {
			topicId = topics.get(0).cid;
			hasNoTopic = true;
		}
		if (hasNoTopic) {
			headerView.hideTopicBar();
		} else {
			// With three fetched topics the list grows to five, the two recommend entries taking
			// positions 0 and 1; position 0 is then preselected in both copies.
			topics.add(0, TopicContent.getRecommendTopicByType("2"));
			topics.add(1, TopicContent.getRecommendTopicByType("4"));
			headerView.showTopicBar();
			headerView.setTopics(topics);
			headerView.topicScroller.selectPosition(0);
			stickyHeaderView.setTopics(topics);
			stickyHeaderView.topicScroller.selectPosition(0);
			// Posted, so hiding the sticky copy runs on a later pass, after both views have taken
			// the new topics.
			stickyHeaderView.post(new HideStickyHeaderRunnable(this));
			StringBuilder strBuilder = new StringBuilder();
			// Builds an id string that ends in "~"; for example, ids a and b give "a~b~".
			for (Topic topic : topics) {
				strBuilder.append(topic.cid).append("~");
			}
			EventManager.getInstance().recordEvent("ldc",
					new String[] { "cids:" + strBuilder.toString(),
							"refer:" + getPageName(), "rseq:" + getReferSeq() });
			EventManager.getInstance().recordEvent("chipps",
					new String[] { "refer:" + getPageName(), "pos:0",
							"rseq:" + getReferSeq() });
		}
	}

	public String getSelectedTopicId() {
		if (StringUtils2.isEmpty(topicId)) {
			return "2";
		} else {
			return topicId;
		}
	}

	@Override
	public void refreshData() {
		// No refresh runs while a load is flagged. An empty adapter gets a direct load; otherwise
		// the list runs its own refresh.
		if (adapter != null && !loading) {
			EventManager.getInstance().recordEvent("refresh",
					new String[] { "refer:" + getPageName(), "ntype:2" });
			
			if (adapter != null) {
				if (adapter.getCount() == 0) {
					loadCards(2);
				} else {
					listView.startRefresh();
				}
			}
		}
	}

	@Override
	public String getPageName() {
		return "phome";
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPullDownRefresh() {
		loadCards(2);
	}

	public void onPullUp() {
		loadCards(cardType);
	}

	@Override
	public void onErrorRetry() {
		loadCards(2);
	}

	@Override
	public void onNoDataRetry() {
		loadCards(2);
	}

	@Override
	public void onLoadMore() {
		// Does nothing on an empty adapter. With no content yet, the footer is simply closed. More
		// cards are requested only when at least 10 are shown and last_pos is not "-1".
		if (adapter != null && adapter.getCount() > 0) {
			if (cardContent == null) {
				listView.loadMoreComplete();
			} else if (!"-1".equals(cardContent.last_pos)
					&& adapter.getCount() >= 10) {
				listView.setShowFooter();
				loadCards(3);
			}
		}
	}

	/**
	 * Accessors for state that outside code reads and sets; each setter returns the value it
	 * stored.
	 */
	public static CardContent getCardContent(
			UserRecommendActivity userRecommendActivity) {
		return userRecommendActivity.cardContent;
	}
	
	public static CardContent setCardContent(
			UserRecommendActivity userRecommendActivity,CardContent cardContent) {
		userRecommendActivity.cardContent = cardContent;
		return cardContent;
	}

	public static String setTopicId(
			UserRecommendActivity userRecommendActivity, String topicId) {
		userRecommendActivity.topicId = topicId;
		return topicId;
	}

	public static boolean setLoading(
			UserRecommendActivity userRecommendActivity, boolean loading) {
		userRecommendActivity.loading = loading;
		return loading;
	}

	public static int setCardType(UserRecommendActivity userRecommendActivity,
			int cardType) {
		userRecommendActivity.cardType = cardType;
		return cardType;
	}

	public static int getCardType(UserRecommendActivity userRecommendActivity) {
		return userRecommendActivity.cardType;
	}

	public static String getTopicId(UserRecommendActivity userRecommendActivity) {
		return userRecommendActivity.topicId;
	}

	public static boolean isLoading(UserRecommendActivity userRecommendActivity) {
		return userRecommendActivity.loading;
	}
}
