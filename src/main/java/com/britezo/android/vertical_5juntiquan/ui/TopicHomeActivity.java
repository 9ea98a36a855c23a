/*
 * Shows a topic's home page: a header with the topic's icon, name and like button over a card
 * list, under a fading action bar with a share button. onCreate reads the Topic and tracking
 * extras and finishes without a topic. Otherwise it builds the views, registers a receiver for
 * topic delete, save and change broadcasts, and loads cards with TopicHomeLoader type 2. Pull-down
 * and retries reload type 2; paging loads type 3 until the stored CardContent's last_pos is "-1".
 * Liking goes through TopicActions; the callbacks update the buttons and may show a
 * recommended-topics overlay, which the back key dismisses first. Leaving after a like click
 * returns RESULT_OK with a flag to the caller, which started this screen with request code 103.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.FadingActionBar;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.HorizontalScrollTopicsView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.widget.ScrollOverListView;
import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.Topic;

import java.util.List;

import unnamed.LoadErrorListener;
import unnamed.OnTopicLikedFeedbackListener;
import unnamed.PullDownListener;
import unnamed.RecommendListener;
import unnamed.TextSizeUtils;
import unnamed.EventManager;
import unnamed.DaoProvider;
import unnamed.CollectionUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils2;
import unnamed.TopicActions;
import unnamed.TopicHomeRefreshListener;
import unnamed.TopicHomeLoader;
import unnamed.TopicStateReceiver;
import unnamed.CardAdapter;

/**
 * 话题/专区详情页界面
 * 
 */
public class TopicHomeActivity extends BaseActivity implements LoadErrorListener, OnTopicLikedFeedbackListener, PullDownListener, RecommendListener, View.OnClickListener{
	private ScrollOverListView listView;
	private CardAdapter cardAdapter;
	private Topic topic;
	private View recommendView;
	private LoadStatusView loadStatusView;
	/**
	 * Stays null when onCreate finishes early, which is why unregisterStateReceiver checks it.
	 */
	private TopicStateReceiver stateReceiver;
	private TextView likeCountView;
	private TextView likeButton;
	/**
	 * Lets onResume log the full source and position event only on the first resume.
	 */
	private boolean referSent = false;
	/**
	 * Defaults to -1 when the Intent has no pos extra.
	 */
	private int position;
	private String source;
	private String categoryId;
	/**
	 * Set on any like click, even if a second click undoes the first. It is reported to the caller
	 * on back.
	 */
	private boolean likedChanged;
	/**
	 * Written through setCardContent. onLoadMore reads its last_pos to decide whether more pages
	 * exist.
	 */
	private CardContent cardContent;
	private FadingActionBar actionBar;
	private Drawable background;

	public static Topic getTopic(TopicHomeActivity activity) {
		return activity.topic;
	}

	public static CardContent getCardContent(TopicHomeActivity activity) {
		return activity.cardContent;
	}

	/**
	 * Stores the content and returns the same object, so a caller can assign it and use it in one
	 * expression.
	 */
	public static CardContent setCardContent(TopicHomeActivity activity, CardContent cardContent) {
		activity.cardContent = cardContent;
		return cardContent;
	}

	public static ScrollOverListView getListView(TopicHomeActivity activity) {
		return activity.listView;
	}

	public static CardAdapter getAdapter(TopicHomeActivity activity) {
		return activity.cardAdapter;
	}

	public static LoadStatusView getStatusView(TopicHomeActivity activity) {
		return activity.loadStatusView;
	}

	public static TextView getLikeCountView(TopicHomeActivity activity) {
		return activity.likeCountView;
	}

	public static void setLiked(TopicHomeActivity activity, boolean isLiked) {
		activity.updateLikeState(isLiked);
	}
	
	@Override
	public String getPageName() {
		return "ptopic_h";
	}

	/**
	 * Every start overload uses request code 103. Extras left out read back as null for categoryid
	 * and -1 for pos.
	 */
	public static void start(Activity activity, Topic topic, String source) {
		Intent intent = new Intent(activity, TopicHomeActivity.class);
		intent.putExtra("extra_topic", topic);
		intent.putExtra("sourceRefer", source);
		activity.startActivityForResult(intent, 103);
	}

	public static void start(Activity activity, Topic topic, String source,
			int position) {
		Intent intent = new Intent(activity, TopicHomeActivity.class);
		intent.putExtra("pos", position);
		intent.putExtra("extra_topic", topic);
		intent.putExtra("sourceRefer", source);
		activity.startActivityForResult(intent, 103);
	}

	public static void start(Activity activity, Topic topic, String source,
			int position, String categoryId) {
		Intent intent = new Intent(activity, TopicHomeActivity.class);
		intent.putExtra("pos", position);
		intent.putExtra("extra_topic", topic);
		intent.putExtra("sourceRefer", source);
		intent.putExtra("categoryid", categoryId);
		activity.startActivityForResult(intent, 103);
	}

	public static void start(Activity activity, Topic topic, String source,
			String categoryId) {
		Intent intent = new Intent(activity, TopicHomeActivity.class);
		intent.putExtra("categoryid", categoryId);
		intent.putExtra("extra_topic", topic);
		intent.putExtra("sourceRefer", source);
		activity.startActivityForResult(intent, 103);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarEnabled = false;
        setDefaultStyleEnabled(false);
		setContentView(R.layout.layer_topic_home);
		readIntent();
		if (topic == null) {
			finish();
			return;
		}
		initViews();
		// Registration happens only after the topic check passes. On an early finish the receiver
		// stays null and onDestroy skips unregistering.
		registerStateReceiver();
		loadCards(2);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Nothing is logged when the topic cid is empty.
		if (topic != null && !StringUtils2.isEmpty(topic.cid)) {
			// The first resume logs source and position as well; later resumes log a reduced set
			// of fields.
			if (!referSent) {
				referSent = true;
				EventManager.getInstance().recordDefault(
						new String[] { "refer:" + getPageName(),
								"source:" + source,
								"info:" + topic.cid,
								"spos:" + position,
								"sinfo:" + (StringUtils2.isEmpty(categoryId) ? "" : categoryId),
								"rseq:"	+ getReferSeq() });
			} else {
				EventManager.getInstance().recordDefault(
						new String[] { "refer:" + getPageName(),
								"info:" + topic.cid,
								"sinfo:" + (StringUtils2.isEmpty(categoryId) ? "" : categoryId),
								"rseq:" + getReferSeq() });
			}
		}
	}
	
	private void initViews() {
		actionBar = (FadingActionBar) findViewById(R.id.fad_action_bar);

		loadStatusView = (LoadStatusView) findViewById(R.id.lsv_status);// 主界面的在加载和列表之间切换的view
		listView = (ScrollOverListView) findViewById(R.id.home_list);
		cardAdapter = new CardAdapter(this, getPageName());
		listView.setAdapter(cardAdapter);
		// The adapter's header title is the topic cid, not its name.
		cardAdapter.setHeaderTitle(topic == null ? "" : topic.cid);
		listView.setShowHeader();

		listView.setOnPullDownListener(this);
		// The list reports its header fade through onTranslate on this activity.
		listView.setOnTranslateListener(this);
		loadStatusView.setLoadErrorListener(this);

		initActionBar();
		initHeader();

		// The initial like state comes from the local TopicDao record for this cid.
		updateLikeState(DaoProvider.getDao(TopicDao.class).isLiked(topic.cid));
	}
	
	private void initActionBar() {
		background = getResources().getDrawable(R.drawable.ic_blue);
		actionBar.setBackgroundDrawable(background);
		actionBar.firstActionButton.setVisibility(View.VISIBLE);
		// The third button starts hidden, and both branches of onTranslate keep it hidden. In
		// practice the header's like button is the visible like control.
		actionBar.thirdActionButton.setVisibility(View.GONE);
		
		actionBar.firstActionButton.setOnClickListener(this);
		actionBar.thirdActionButton.setOnClickListener(this);
		actionBar.firstActionButton.setImageResource(R.drawable.ic_share_white);
		actionBar.firstActionButton.setContentDescription(getString(R.string.action_share));
	}

	private void initHeader() {
		View superHeader = listView.getSuperHeader();
		ImageView headerBg = (ImageView) superHeader.findViewById(R.id.img_header_bg);
		ImageLoader.displayDrawable(R.drawable.bg_topic_header, headerBg);
		if (topic != null) {
			TextSizeUtils.applyTextSize(actionBar.titleView, R.dimen.text_size_big);
			actionBar.titleView.setText(topic.name);
			// The title is filled in now but shown only once onTranslate receives alpha 255.
			actionBar.titleView.setVisibility(View.GONE);
			CircularImage topicImageView = (CircularImage) superHeader.findViewById(R.id.circle_img_topic);
			// The icon URL is built from the topic cid, with a default drawable shown in its
			// place.
			ImageLoader.displayWithOptions(String.format("http://img.example/topics/icon/%s.jpg", topic.cid), topicImageView, R.drawable.topic_default);
			TextView nameTV = (TextView) superHeader.findViewById(R.id.tv_topic_name);
			nameTV.setText(topic.name);
			likeCountView = (TextView) superHeader.findViewById(R.id.tv_topic_like_count);
			likeButton = (TextView) superHeader.findViewById(R.id.tv_like_topic);
			// likeButton is set only when a topic exists, which is why updateLikeState checks it
			// for null.
			likeButton.setOnClickListener(this);
		}
	}
	
	private void loadCards(int type) {
		// Type 2 is used for the first load and reloads, and type 3 for the next page.
		new TopicHomeLoader(this, type).start(CardContent.class);
	}

	public Topic getTopic() {
		return topic;
	}

	@Override
	public void onTranslate(int alpha) {
		// Only full opacity shows the title and the gray share icon. Any lower value hides the
		// title and uses the white icon. The background drawable's alpha follows the value in both
		// cases.
		if (alpha == 255) {
			actionBar.titleView.setVisibility(View.VISIBLE);
			actionBar.thirdActionButton.setVisibility(View.GONE);
			updateShareIcon(false);
		} else {
			actionBar.titleView.setVisibility(View.GONE);
			actionBar.thirdActionButton.setVisibility(View.GONE);
			updateShareIcon(true);
		}
		if (background != null) {
			background.setAlpha(alpha);
		}
	}

	private void updateShareIcon(boolean transparent) {
		if (transparent) {
			actionBar.firstActionButton.setImageResource(R.drawable.ic_share_white);
		} else {
			actionBar.firstActionButton.setImageResource(R.drawable.ic_share_gray);
		}
		actionBar.setTitleStyle(transparent);
	}

	private void readIntent() {
		if (getIntent() != null) {
			categoryId = getIntent().getStringExtra("categoryid");
			position = getIntent().getIntExtra("pos", -1);
			source = getIntent().getStringExtra("sourceRefer");
			topic = (Topic) getIntent().getSerializableExtra("extra_topic");
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by view identity rather than by id.
		if (v == actionBar.firstActionButton) {
			BlutoothShareActivity
					.start(this, topic, getPageName(), BlutoothShareActivity.SHARE_TYPE_TOPIC);
		} else if (v == actionBar.thirdActionButton || v == likeButton) {
			onLikeClick();
		}
	}

	@Override
	public void onBackPressed() {
		// While the recommendation overlay is attached, back only removes it and the activity
		// stays open.
		if (recommendView != null) {
			dismissRecommend();
		} else {
			// The result is set only when a like click happened; otherwise the caller gets the
			// default result.
			if (likedChanged) {
				Intent intent = new Intent();
				intent.putExtra("extra_topic_change_like", likedChanged);
				setResult(RESULT_OK, intent);
			}
			super.onBackPressed();
		}
	}
	
	private void onLikeClick() {
		likedChanged = true;
		// The current state is read from the DAO, not from the buttons. Liking passes true as the
		// last argument; unliking passes false.
		boolean isLiked = DaoProvider.getDao(TopicDao.class).isLiked(topic.cid);
		if (isLiked) {
			TopicActions.toggleLike(topic, true, true, this, getPageName(), "", false);
		} else {
			TopicActions.toggleLike(topic, false, true, this, getPageName(), "", true);
		}
	}

	private void showRecommend(List<Topic> topics, Topic curTopic) {
		// An empty or null recommendation list shows nothing.
		if (!CollectionUtils.isEmpty(topics)) {
			// The overlay is inflated without a parent and added on top of the window's content
			// root. recommendView being non-null then marks it as showing.
			recommendView = LayoutInflater.from(activity).inflate(R.layout.include_show_recom_topics, null);
			((ViewGroup)getWindow().findViewById(android.R.id.content)).addView(recommendView);

			HorizontalScrollTopicsView horizontalScrollView = (HorizontalScrollTopicsView)recommendView.findViewById(R.id.hsl_recom_topics);
			horizontalScrollView.setCurTopic(curTopic);
			horizontalScrollView.setCloseable(0);
			horizontalScrollView.setRefer(getPageName());
			horizontalScrollView.setOtherInfo(topic.cid);
			horizontalScrollView.setTopics(topics);
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
			horizontalScrollView.clearAnimation();
			horizontalScrollView.startAnimation(animation);

			// A tap on the overlay goes to TopicHomeRefreshListener, which is given this activity.
			recommendView.setOnClickListener(new TopicHomeRefreshListener(this));
		}

	}
	
	public void dismissRecommend() {
		((ViewGroup)getWindow().findViewById(android.R.id.content)).removeView(recommendView);
		recommendView = null;
	}

	@Override
	public void onPullDownRefresh() {
		loadCards(2);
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
		if (cardAdapter != null && cardAdapter.getCount() > 0) {
			// Paging stops when no content has been stored yet or when last_pos is "-1". Paging is
			// also skipped while the adapter is empty.
			if (cardContent == null || "-1".equals(cardContent.last_pos)) {
				return;
			}
			loadCards(3);
		}
	}

	@Override
	public void onTopicLiked(Topic likedTopic, List<Topic> recommendTopics) {
		updateLikeState(true);
		// The buttons switch to liked before any recommendations are shown.
		showRecommend(recommendTopics, likedTopic);
	}

	@Override
	public void onTopicUnliked() {
		updateLikeState(false);
	}

	private void updateLikeState(boolean isLiked) {
		if (isLiked) {
			actionBar.thirdActionButton.setText(R.string.app_btn_liked);
			actionBar.thirdActionButton.setBackgroundResource(R.drawable.bg_attention_btn_sel);
			// likeButton is null when initHeader ran without a topic, so the header update is
			// skipped in that case.
			if (likeButton != null) {
				likeButton.setText(R.string.app_btn_liked);
				likeButton.setBackgroundResource(R.drawable.bg_attention_btn_sel);
			}
		} else {
			actionBar.thirdActionButton.setText(R.string.app_btn_like);
			actionBar.thirdActionButton.setBackgroundResource(R.drawable.bg_attention_btn);
			if (likeButton != null) {
				likeButton.setText(R.string.app_btn_like);
				likeButton.setBackgroundResource(R.drawable.bg_attention_btn);
			}
		}
	}

	private void registerStateReceiver() {
		stateReceiver = new TopicStateReceiver(this, null);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_delete_topic");
		filter.addAction("action_save_topic");
		filter.addAction("action_change_topic");
		// Registered in onCreate and removed in onDestroy, so broadcasts with these three actions
		// reach the receiver for the activity's whole lifetime.
		registerReceiver(stateReceiver, filter);
	}

	private void unregisterStateReceiver() {
		if (stateReceiver != null) {
			unregisterReceiver(stateReceiver);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterStateReceiver();
	}
	
}
