/*
 * Shows one playlist's videos under a collapsing header, using the playlist and referral extras
 * from the launching intent and closing at once if no playlist came. onCreate reads the extras,
 * builds the views, binds listeners and starts a PlaylistVideosTask. Pull-down, load-more and
 * retry each start another task with a mode constant. Static accessors let code holding the
 * activity read and write the list, adapter, paging counters and content. Scrolling drives the
 * action bar, whose background opacity rises with scroll distance, and liking goes through
 * LikeApi, with attention callbacks redrawing the follow and pin buttons.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.PlaylistVideosContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.FadingActionBar;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.ListStickyView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.widget.ScrollOverListView;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.ScanVideo;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import unnamed.EventManager;
import unnamed.ForceInstallManager;
import unnamed.AttentionListener;
import unnamed.CollectionUtils;
import unnamed.DateFormatter;
import unnamed.LikeApi;
import unnamed.LoadErrorListener;
import unnamed.ErrorLogger;
import unnamed.OnListViewScrollListener;
import unnamed.PullDownListener;
import unnamed.PinListener;
import unnamed.MixedCardAdapter;
import unnamed.PlaylistVideosTask;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;

public class PlayListDetailActivity extends SwipeBackActivity implements LoadErrorListener,
		OnListViewScrollListener, PullDownListener, View.OnClickListener, AdapterView.OnItemClickListener,
		AttentionListener, PinListener {

	/**
	 * Passed to PlaylistVideosTask to say which request started it: MODE_REFRESH for the first
	 * load and both retries, MODE_PULL_DOWN for pull-down, MODE_LOAD_MORE for reaching the end of
	 * the list.
	 */
	public static final int MODE_REFRESH = 1;
	public static final int MODE_PULL_DOWN = 2;
	public static final int MODE_LOAD_MORE = 3;

	private ScrollOverListView listView;
	private MixedCardAdapter adapter;
	private PlayList playList;
	private LoadStatusView loadStatusView;

	private ListStickyView stickyView;
	private ListStickyView detailStickyView;
	private LinearLayout headerTop;
	private TextView attentionText;
	private ImageButton pinnedButton;

	/**
	 * Kept as a field because setTitleAlpha changes this drawable's alpha as the header scrolls.
	 */
	private Drawable headerBackground;
	private FadingActionBar actionBar;

	private String source;
	private PlaylistVideosContent videosContent;
	private ScanVideo selectedVideo;
	/**
	 * Video id from the intent. getWatchWid passes it on only when source is "pplay_detail", and
	 * findLastWatchIndex prefers it over the content's last watched id.
	 */
	private String wid;
	/**
	 * Set by toggleLike so that onBackPressed returns RESULT_OK to the caller.
	 */
	private boolean hasChanged;
	private String sinfo;
	private String spos;
	/**
	 * Compared with the playlist total in onLoadMore; a value equal to that total, or -1, stops
	 * further loading.
	 */
	private int videoTotal;
	/**
	 * Current page; onPullDownRefresh asks for an earlier page only while this is above 0.
	 */
	private int page;

	/**
	 * Static accessors give code holding an activity reference read and write access to its
	 * private state; each setter returns the value it stored.
	 */
	public static PlayList getPlayList(PlayListDetailActivity activity) {
		return activity.playList;
	}

	public static PlaylistVideosContent getVideosContent(PlayListDetailActivity activity) {
		return activity.videosContent;
	}

	public static PlaylistVideosContent setVideosContent(PlayListDetailActivity activity, PlaylistVideosContent videosContent) {
		activity.videosContent = videosContent;
		return videosContent;
	}

	public static void updateLoadStatus(PlayListDetailActivity activity, int status, String errorMsg) {
		activity.setLoadStatus(status, errorMsg);
	}

	public static int getPage(PlayListDetailActivity activity) {
		return activity.page;
	}

	public static int setPage(PlayListDetailActivity activity, int page) {
		activity.page = page;
		return page;
	}

	public static int getVideoTotal(PlayListDetailActivity activity) {
		return activity.videoTotal;
	}

	public static int setVideoTotal(PlayListDetailActivity activity, int videoTotal) {
		activity.videoTotal = videoTotal;
		return videoTotal;
	}

	public static void setAttentionState(PlayListDetailActivity activity, boolean isLiked) {
		activity.updateAttentionButtons(isLiked);
	}

	public static ListStickyView getStickyView(PlayListDetailActivity activity) {
		return activity.stickyView;
	}

	public static ListStickyView getDetailStickyView(PlayListDetailActivity activity) {
		return activity.detailStickyView;
	}

	public static ScrollOverListView getListView(PlayListDetailActivity activity) {
		return activity.listView;
	}

	public static MixedCardAdapter getAdapter(PlayListDetailActivity activity) {
		return activity.adapter;
	}

	public static ScanVideo getSelectedVideo(PlayListDetailActivity activity) {
		return activity.selectedVideo;
	}

	public static ScanVideo setSelectedVideo(PlayListDetailActivity activity, ScanVideo selectedVideo) {
		activity.selectedVideo = selectedVideo;
		return selectedVideo;
	}

	public static LoadStatusView getLoadStatusView(PlayListDetailActivity activity) {
		return activity.loadStatusView;
	}

	public static String getWid(PlayListDetailActivity activity) {
		return activity.wid;
	}

	/**
	 * Position in the list view, header rows included, of the last watched video; see
	 * findLastWatchIndex.
	 */
	public static int getLastWatchIndex(PlayListDetailActivity activity) {
		return activity.findLastWatchIndex();
	}

	public static FadingActionBar getActionBar(PlayListDetailActivity activity) {
		return activity.actionBar;
	}

	/**
	 * Each launcher puts the playlist under "extra_playlist" plus some referral strings; extras a
	 * launcher leaves out read back as null in readIntentExtras.
	 */
	public static void start(Context c, PlayList playList, String source, String sinfo) {
		Intent intent = new Intent(c, PlayListDetailActivity.class);
		intent.putExtra("extra_playlist", playList);
		intent.putExtra("source", source);
		intent.putExtra("sinfo", sinfo);
		c.startActivity(intent);
	}

	public static void start(Context c, String wid, PlayList playList, String source) {
		Intent intent = new Intent(c, PlayListDetailActivity.class);
		intent.putExtra("extra_playlist", playList);
		intent.putExtra("source", source);
		intent.putExtra("wid", wid);
		c.startActivity(intent);
	}

	public static void start(Context c, PlayList playList, String source, String sinfo, String spos) {
		Intent intent = new Intent(c, PlayListDetailActivity.class);
		intent.putExtra("extra_playlist", playList);
		intent.putExtra("source", source);
		intent.putExtra("sinfo", sinfo);
		intent.putExtra("spos", spos);
		c.startActivity(intent);
	}

	@Override
	public String getPageName() {
		return "pqudan";
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Logs a page view on each resume. An empty ctag or sinfo is sent as blank text, while
		// spos is concatenated as is, so an absent spos becomes the text "null".
		EventManager.getInstance().recordDefault(new String[]{
				"refer:" + getPageName(),
				"ctag:" + (StringUtils2.isEmpty(playList.ctag)? "" : playList.ctag),
				"rseq:" + getReferSeq(),
				"info:" + playList.id,
				"source:" + source,
				"sinfo:" + (StringUtils2.isEmpty(sinfo)?"":sinfo),
				"spos:" + spos
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base title bar and swipe-back are turned off before the layout is set, since this
		// screen draws its own FadingActionBar.
		titleBarEnabled = false;
		setSwipeBackEnabled(false);
		setContentView(R.layout.layer_play_list_detail);

		readIntentExtras();
		// Every later step dereferences playList, so without one the screen closes before any view
		// is touched.
		if (playList == null) {
			finish();
		} else {
			initViews();
			bindListeners();
			loadVideos();
		}
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		source = intent.getStringExtra("source");
		sinfo = intent.getStringExtra("sinfo");
		spos = intent.getStringExtra("spos");
		wid = intent.getStringExtra("wid");
		playList = (PlayList) intent.getSerializableExtra("extra_playlist");
	}

	private void initViews() {
		actionBar = (FadingActionBar) findViewById(R.id.fad_action_bar);
		loadStatusView = (LoadStatusView) findViewById(R.id.lsv_context);
		listView = (ScrollOverListView) findViewById(R.id.slv_playlist_detail);
		adapter = new MixedCardAdapter(this, getPageName());
		listView.setAdapter(adapter);
		setupActionBar();
		setupHeader();
		// Runs after setupActionBar and setupHeader because it uses pinnedButton, attentionText
		// and the action bar buttons those methods assign.
		updateAttentionButtons(playList.liked);
	}

	private void setupActionBar() {
		headerBackground = getResources().getDrawable(R.drawable.ic_blue);
		actionBar.setBackgroundDrawable(headerBackground);
		// The first action button shows only while force install is active; the share button
		// always shows.
		if (ForceInstallManager.getInstance().isForceInstallActive(activity)) {
			actionBar.firstActionButton.setVisibility(View.VISIBLE);
		} else {
			actionBar.firstActionButton.setVisibility(View.GONE);
		}
		actionBar.secondActionButton.setVisibility(View.VISIBLE);
	}

	private void setupHeader() {
		View superHeader = listView.getSuperHeader();
		View headerBgView = findViewById(R.id.img_header_bg);
		View bottomOfHeader = findViewById(R.id.llayout_bottom_of_header);
		// Header height keeps a 274:750 ratio to the screen width
		int headerHeight = ScreenUtils.getScreenWidth(this)
				* 274
				/ 750;
		// With a 1080-pixel-wide screen, 1080 * 274 / 750 gives 394 after integer division. The
		// same params object goes to the background and to the block under it, so both get that
		// height.
		ViewGroup.LayoutParams layoutParams = headerBgView.getLayoutParams();
		layoutParams.height = headerHeight;
		headerBgView.setLayoutParams(layoutParams);
		bottomOfHeader.setLayoutParams(layoutParams);

		// These views are looked up inside the list's super header, which scrolls with the list.
		// detailStickyView is looked up from the whole layout, and onScroll shows it once the
		// header top is under the action bar.
		headerTop = (LinearLayout) superHeader
				.findViewById(R.id.rlayout_pl_header_top);
		stickyView = (ListStickyView) superHeader
				.findViewById(R.id.v_pl_sticky_view);
		detailStickyView = (ListStickyView) findViewById(R.id.v_pl_detail_sticky);
		attentionText = (TextView) superHeader.findViewById(R.id.tv_pl_attention);
		pinnedButton = (ImageButton) superHeader.findViewById(R.id.ib_pl_pinned);

		if (playList != null) {
			// Both sticky views get the same playlist. The info line fills a resource template
			// with the formatted total, the follower count and the update time.
			stickyView.setPlayList(playList);
			detailStickyView.setPlayList(playList);
			actionBar.titleView.setText(playList.favCount + "关注");
			((TextView) superHeader.findViewById(R.id.tv_playlist_name)).setText(playList.name);
			((TextView) superHeader.findViewById(R.id.tv_playlist_info)).setText(String.format(
					getString(R.string.pl_detail_play_count_time),
					CollectionUtils.formatCount(playList.total),
					String.valueOf(playList.favCount),
					DateFormatter.formatTime(String.valueOf(playList.update))));
		}
	}

	private void updateAttentionButtons(boolean isLiked) {
		// A playlist with makeQudan set hides the whole attention block. Otherwise the action-bar
		// button and the header text both show the followed or not-followed label and background.
		// While liked, the pin button shows only when force install is active, and its icon
		// follows isPinned.
		if (playList.makeQudan) {
			findViewById(R.id.rlayout_pl_attention).setVisibility(View.GONE);
		} else if (isLiked) {
			if (ForceInstallManager.getInstance().isForceInstallActive(activity)) {
				pinnedButton.setVisibility(View.VISIBLE);
			} else {
				pinnedButton.setVisibility(View.GONE);
			}
			pinnedButton.setImageResource(playList.isPinned ? R.drawable.ic_message_sel
					: R.drawable.ic_message_nor);

			// These null checks let the method run even if the action bar button or header text is
			// not yet assigned.
			if (actionBar != null && actionBar.thirdActionButton != null) {
				actionBar.thirdActionButton.setText(R.string.app_btn_attended);
				actionBar.thirdActionButton.setBackgroundResource(R.drawable.bg_attention_btn_sel);
			}

			if (attentionText != null) {
				attentionText.setText(R.string.app_btn_attended);
				attentionText.setBackgroundResource(R.drawable.bg_attention_btn_sel);
			}
		} else {
			pinnedButton.setVisibility(View.GONE);
			if (actionBar != null && actionBar.thirdActionButton != null) {
				actionBar.thirdActionButton.setText(R.string.app_btn_attend);
				actionBar.thirdActionButton.setBackgroundResource(R.drawable.bg_attention_btn);
			}

			if (attentionText != null) {
				attentionText.setText(R.string.app_btn_attend);
				attentionText.setBackgroundResource(R.drawable.bg_attention_btn);
			}
		}
	}

	/**
	 * Must run after initViews, because every view used here is assigned there.
	 */
	private void bindListeners() {
		listView.setOnItemClickListener(this);
		listView.setOnPullDownListener(this);
		listView.setOnListViewScrollListener(this);
		loadStatusView.setLoadErrorListener(this);

		stickyView.setClickListener(this);
		detailStickyView.setClickListener(this);
		actionBar.firstActionButton.setOnClickListener(this);
		actionBar.secondActionButton.setOnClickListener(this);
		actionBar.firstActionButton.setContentDescription(getString(R.string.action_keep));
		actionBar.secondActionButton.setContentDescription(getString(R.string.action_share));
		actionBar.thirdActionButton.setOnClickListener(this);
		attentionText.setOnClickListener(this);
		pinnedButton.setOnClickListener(this);
	}

	private void loadVideos() {
		// The first load uses MODE_REFRESH with the watch wid, the same request both retry
		// callbacks send.
		PlaylistVideosTask task = new PlaylistVideosTask(this, MODE_REFRESH,
				getWatchWid(), null);
		task.start(PlaylistVideosContent.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header follow text and the action bar's third button both toggle the like state.
		case R.id.tv_pl_attention:
		case R.id.imgbtn_third_action:
			toggleLike();
			break;
		case R.id.imgbtn_fisrt_action:
			// The first action button and the pin button open the force-install prompt, each with
			// its own position constant and tag.
			ForceInstallManager.getInstance().showInstallPrompt(this, null, true, getPageName(), ForceInstallManager.POS_QUDAN_DOWNLOAD, playList == null ? "" : playList.name, "bd_qd");
			break;
		case R.id.imgbtn_second_action:
			if (playList != null) {
				// Sharing sends the topic's cid; a playlist without a topic sends an empty string.
				Topic topic = playList.getTopic();
				BlutoothShareActivity.start(this, playList, getPageName(), topic == null? "" : topic.cid, BlutoothShareActivity.SHARE_TYPE_PLAYLIST);
			}
			break;
		case R.id.llayout_topic:
			TopicHomeActivity.start(this, playList.getTopic(), getPageName());
			break;
		case R.id.tv_more_pl:
			RelatePlayListActivity.startActivity(this, playList);
			break;
		case R.id.ib_pl_pinned:
			ForceInstallManager.getInstance().showInstallPrompt(this, null, true, getPageName(), ForceInstallManager.POS_QUDAN_NOTICE, playList == null ? "" : playList.name, "qd_tip_on");
			break;
		}
	}

	private void toggleLike() {
		if (playList != null) {
			// hasChanged is set before the request so that a back press reports a change, and the
			// current watch wid is stored on the playlist. The call depends on the current liked
			// flag, and the activity is also passed as a listener. The buttons change later,
			// through onAttentionAdded and onAttentionRemoved.
			hasChanged = true;
			playList.lastVideoWid = getWatchWid();
			if (playList.liked) {
				LikeApi.unlike(this, playList, getPageName(), this, "");
			} else {
				LikeApi.like(this, playList, getPageName(), this, "");
			}
		}
	}

	private String getWatchWid() {
		// Returns wid only when the screen was opened with source "pplay_detail"; any other source
		// gives "".
		return StringUtils2.isNotEmpty(source) && "pplay_detail".equals(source) ? wid
				: "";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Clicks on an empty list are ignored.
			if (adapter == null || adapter.getCount() == 0)
				return;

			// List positions count header rows, so they are subtracted to get the adapter index.
			// With two headers, list position 2 becomes item 0.
			position -= listView.getHeaderViewsCount();
			Object item = adapter.getItems().get(position);

			if (item instanceof Video) {
				// When shouldSkipForVideo returns false, the install prompt is shown and the video
				// does not play.
				if(!ForceInstallManager.getInstance().shouldSkipForVideo(activity, (Video) item)){
					ForceInstallManager.getInstance().showInstallPrompt(this, (Video)item, true, getPageName(), ForceInstallManager.POS_QUDAN_RELATED, playList == null? "" : playList.name, "ldwc");
					return;
				}
				PlayActivity.startPlay(activity, (Video) item, position, getPageName());
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	private void setLoadStatus(int status, String errorMsg) {
		loadStatusView.setStatus(status, errorMsg);
	}

	@Override
	public void onPullDownRefresh() {
		// Page 0 is the first page, so pull-down only closes the header and shows a toast.
		// Otherwise a MODE_PULL_DOWN task runs with no watch wid.
		if (page <= 0) {
			listView.setHideHeader();
			listView.stopRefresh();
			CollectionUtils.showToast(this, "已经是第一页了", Toast.LENGTH_SHORT);
		} else {
			PlaylistVideosTask task = new PlaylistVideosTask(this, MODE_PULL_DOWN, "", null);
			task.start(PlaylistVideosContent.class);
		}
	}

	@Override
	public void onLoadMore() {
		// The footer is shown first and hidden again at once if there is nothing left to load.
		listView.setShowFooter();

		// More videos load only when content is present, videoTotal is not -1 and it has not
		// reached the playlist total. With 40 of 100 loaded it continues; with 100 of 100 it
		// stops.
		if (videosContent != null && videosContent.playlist != null
				&& videoTotal != videosContent.playlist.total
				&& videoTotal != -1) {
			PlaylistVideosTask task = new PlaylistVideosTask(this,
					MODE_LOAD_MORE, "", null);
			task.start(PlaylistVideosContent.class);
		} else {
			listView.loadMoreComplete();
			listView.setHideFooter();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Three cases. With no child, the header is reset to fully clear. With the super header on
		// top, its scrolled distance sets the alpha. With any other row on top the header has
		// scrolled away, so the bar is opaque and the detail sticky view shows.
		View firstChildView = view.getChildAt(0);
		if (firstChildView == null) {
			detailStickyView.setVisibility(View.GONE);
			updateHeaderAlpha(0);
		} else if (firstChildView == listView.getSuperHeader()) {
			// -getTop() is how far the header has scrolled. Once that plus the action bar height
			// reaches headerTop's height, the header top sits under the bar.
			if (-firstChildView.getTop() + actionBar.getHeight() >= headerTop
					.getHeight()) {
				detailStickyView.setVisibility(View.VISIBLE);
				// headerTop's height stands in for the scroll length here; updateHeaderAlpha
				// clamps it to its own maximum.
				updateHeaderAlpha(headerTop.getHeight());
			} else {
				detailStickyView.setVisibility(View.GONE);
				updateHeaderAlpha(-firstChildView.getTop());
			}
		} else {
			detailStickyView.setVisibility(View.VISIBLE);
			updateHeaderAlpha(headerTop.getHeight());
		}
	}

	private void updateHeaderAlpha(int scrolllength) {
		// The fade range is the super header height less the title bar height and the sticky view
		// height. The scroll length is clamped into 0 to that range and mapped linearly to 0 to
		// 255. With a range of 420 and a scroll of 210 the ratio is 0.5, giving alpha 127.
		int remainHeaderTopLength = listView.getSuperHeader().getHeight()
				- getResources().getDimensionPixelSize(R.dimen.title_bar_height)
				- stickyView.getHeight();
		scrolllength = Math.min(Math.max(scrolllength, 0),
				remainHeaderTopLength);
		float percentage = (float) scrolllength / remainHeaderTopLength;
		setTitleAlpha((int) (255.0F * percentage));
	}

	public void setTitleAlpha(int alpha) {
		// Only exactly 255 switches to the solid style; any lower alpha keeps the transparent
		// style.
		if (alpha == 255) {
			updateActionBarStyle(false);
		} else {
			updateActionBarStyle(true);
		}
		if (headerBackground != null)
			headerBackground.setAlpha(alpha);
	}

	private void updateActionBarStyle(boolean transparent) {
		// The transparent style hides the title and third button and uses white icons. The solid
		// style shows the title and gray icons, and shows the third button unless makeQudan is
		// set.
		if (transparent) {
			actionBar.titleView.setVisibility(View.GONE);
			actionBar.firstActionButton
					.setImageResource(R.drawable.ic_save_white);
			actionBar.secondActionButton
					.setImageResource(R.drawable.ic_share_white);
			actionBar.thirdActionButton.setVisibility(View.GONE);
		} else {
			actionBar.titleView.setVisibility(View.VISIBLE);
			actionBar.firstActionButton
					.setImageResource(R.drawable.ic_save_gray);
			actionBar.secondActionButton
					.setImageResource(R.drawable.ic_share_gray);
			if (playList.makeQudan) {
				actionBar.thirdActionButton.setVisibility(View.GONE);
			} else {
				actionBar.thirdActionButton.setVisibility(View.VISIBLE);
			}
		}
		actionBar.setTitleStyle(transparent);
	}

	@Override
	public void onErrorRetry() {
		PlaylistVideosTask task = new PlaylistVideosTask(this,
				MODE_REFRESH, getWatchWid(), null);
		task.start(PlaylistVideosContent.class);
	}

	@Override
	public void onNoDataRetry() {
		PlaylistVideosTask task = new PlaylistVideosTask(this,
				MODE_REFRESH, getWatchWid(), null);
		task.start(PlaylistVideosContent.class);
	}

	@Override
	public void onPinned() {
		pinnedButton.setImageResource(R.drawable.ic_message_sel);
	}

	@Override
	public void onUnpinned() {
		pinnedButton.setImageResource(R.drawable.ic_message_nor);
	}

	/** 列表排好后再滚动到上次观看的视频 */
	public void restoreLastPosition() {
		int index = findLastWatchIndex();
		// Only indices above 3 cause a scroll. The row is placed below the action bar and sticky
		// view so that they do not cover it.
		if (index > 3) {
			listView.setSelectionFromTop(index, actionBar.getHeight() + stickyView.getHeight());
		}
	}

	private int findLastWatchIndex() {
		Video video = null;
		// The intent wid takes priority over the content's last_watch_wid. A new Video built from
		// that id is matched by Video equality against the adapter items. With no id or no match,
		// the header count is returned, which is the first item's position; otherwise the index
		// plus the header count.
		if (StringUtils2.isNotEmpty(wid)) {
			video = new Video(wid);
		} else if (videosContent != null && StringUtils2.isNotEmpty(videosContent.last_watch_wid)) {
			video = new Video(videosContent.last_watch_wid);
		}

		if (video == null) {
			return listView.getHeaderViewsCount();
		} else {
			if (!adapter.getItems().contains(video)) {
				return listView.getHeaderViewsCount();
			} else {
				return adapter.getItems().indexOf(video)
						+ listView.getHeaderViewsCount();
			}
		}
	}

	@Override
	public void onAttentionAdded() {
		updateAttentionButtons(true);
	}

	@Override
	public void onAttentionRemoved() {
		updateAttentionButtons(false);
	}

	@Override
	public void onBackPressed() {
		// RESULT_OK is set only after a like toggle; otherwise the result is left unchanged.
		if (hasChanged) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}
}
