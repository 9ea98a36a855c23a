/*
 * Shows one playlist's detail screen: a header with the playlist's name, play count, follower
 * count and update time above a list of mixed video cards, under a fading action bar with install,
 * share and follow buttons. onCreate reads the PlayList and tracking extras from the Intent and
 * finishes when there is no playlist; otherwise it builds the views, wires every listener to this
 * activity and starts a PlaylistVideosLoader. Static accessors expose private fields so code
 * holding the activity can reach the list, adapter, header views and status view, and can push
 * back videos or like state. The scroll position drives the action bar's opacity and a second
 * sticky header. Follow, pin and cover visibility all depend on playList.liked.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.List;

import unnamed.LoadErrorListener;
import unnamed.OnListViewScrollListener;
import unnamed.PullDownListener;
import unnamed.TextSizeUtils;
import unnamed.DateFormatter;
import unnamed.EventManager;
import unnamed.CollectionUtils;
import unnamed.ErrorLogger;
import unnamed.PrefUtil;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;
import unnamed.ForceInstallManager;
import unnamed.PinListener;
import unnamed.LikeApi;
import unnamed.AttentionListener;
import unnamed.PlaylistVideosLoader;
import unnamed.MixedCardAdapter;

/**
 * 专区详情页界面
 */
public class TopPlayListDetailActivity extends SwipeBackActivity implements
		LoadErrorListener,OnListViewScrollListener, PullDownListener, View.OnClickListener,
		AdapterView.OnItemClickListener, PinListener, AttentionListener {
	/**
	 * Read from the Intent in readIntent. onCreate finishes the screen when it is null, so the
	 * view setup and handlers that run afterwards dereference it freely.
	 */
	private PlayList playList;
	private String source;
	private String sinfo;
	private MixedCardAdapter adapter;
	private ScrollOverListView listView;
	private LoadStatusView loadStatusView;

	private FrameLayout coverView;
	private ListStickyView stickyView;
	private FadingActionBar actionBar;
	/**
	 * Set only through setVideos. indexOfVideo searches this list, which is separate from the
	 * adapter's items.
	 */
	private List<Video> videos;
	private TextView attentionText;
	private ImageButton pinButton;
	private LinearLayout topHeaderLayout;
	private ListStickyView detailStickyView;
	/**
	 * The same drawable is installed as the action bar background. setTitleAlpha changes its alpha
	 * to fade the bar in and out.
	 */
	private Drawable background;
	/**
	 * Stays null when the four-argument start was used; onResume then logs it as the text
	 * spos:null.
	 */
	private String spos;

	/**
	 * These static accessors let classes that hold a reference to this activity read or update its
	 * private state. This one returns the playlist read in onCreate.
	 */
	public static PlayList getPlayList(TopPlayListDetailActivity activity) {
		return activity.playList;
	}

	public static ScrollOverListView getPullDownList(TopPlayListDetailActivity activity) {
		return activity.listView;
	}

	public static void setLoadState(TopPlayListDetailActivity activity, int status, String tip) {
		activity.setStatus(status, tip);
	}

	public static void updateLikeState(TopPlayListDetailActivity activity, boolean isLiked) {
		activity.updateAttentionState(isLiked);
	}

	public static ListStickyView getPlayListHeader(TopPlayListDetailActivity activity) {
		return activity.stickyView;
	}

	public static ListStickyView getSecondPlayListHeader(TopPlayListDetailActivity activity) {
		return activity.detailStickyView;
	}

	public static MixedCardAdapter getVideosAdapter(TopPlayListDetailActivity activity) {
		return activity.adapter;
	}

	/**
	 * Stores the list that indexOfVideo searches. It does not change the adapter.
	 */
	public static void setVideos(TopPlayListDetailActivity activity, List<Video> videos) {
		activity.setVideos(videos);
	}

	public static LoadStatusView getStatusView(TopPlayListDetailActivity activity) {
		return activity.loadStatusView;
	}
	
	/**
	 * This overload puts no spos extra, so readIntent leaves spos null.
	 */
	public static void start(Context activity, PlayList playlist,
			String source, String sinfo) {
		Intent intent = new Intent(activity, TopPlayListDetailActivity.class);
		intent.putExtra("extra_playlist", playlist);
		intent.putExtra("source", source);
		intent.putExtra("sinfo", sinfo);
		activity.startActivity(intent);
	}

	public static void start(Context activity, PlayList playlist,
			String source, String sinfo, String spos) {
		Intent intent = new Intent(activity, TopPlayListDetailActivity.class);
		intent.putExtra("extra_playlist", playlist);
		intent.putExtra("source", source);
		intent.putExtra("sinfo", sinfo);
		intent.putExtra("spos", spos);
		activity.startActivity(intent);
	}
	@Override
	public String getPageName() {
		// Used as the refer value in the resume event. It is also passed to the adapter, the
		// install prompts, the share screen, LikeApi and PlayActivity.
		return "ptop_qudan";
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		titleBarEnabled = false;
        setDefaultStyleEnabled(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_top_playlist_detail);
		
		// The playlist must be read before initViews, because initHeader and updateAttentionState
		// dereference it. Without one the screen closes and none of the setup below runs.
		readIntent();
		if (playList == null) {
			finish();
			return;
		}
		
		initViews();
		bindListeners();
		// Loading starts last, because it sets the status view to loading and hands this activity
		// to the loader. Both of those need the views and listeners to exist first.
		loadInitialVideos();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records a page event on every resume, not only the first one. Empty ctag or sinfo
		// becomes an empty string, while a null source or spos is concatenated as the text null.
		EventManager.getInstance().recordDefault(
				new String[] { "refer:" + getPageName(),
						"ctag:"	+ (StringUtils2.isEmpty(playList.ctag) ? "" : playList.ctag),
						"rseq:"	+ getReferSeq(),
						"info:" + playList.id,
						"source:" + source,
						"sinfo:" + (StringUtils2.isEmpty(sinfo) ? "" : sinfo),
						"spos:" + spos });
	}

	private void readIntent() {
		Intent intent = getIntent();
		// getSerializableExtra returns null when the extra is missing; onCreate handles that case
		// by finishing.
		playList = (PlayList) intent.getSerializableExtra("extra_playlist");
		source = intent.getStringExtra("source");
		sinfo = intent.getStringExtra("sinfo");
		spos = intent.getStringExtra("spos");
	}
	
	private void initViews() {
		actionBar = (FadingActionBar) findViewById(R.id.fad_action_bar);
		loadStatusView = (LoadStatusView) findViewById(R.id.lsv_context);
		listView = (ScrollOverListView) findViewById(R.id.slv_top_playlist_detail);
		adapter = new MixedCardAdapter(this, getPageName());
		listView.setAdapter(adapter);
		coverView = (FrameLayout) findViewById(R.id.flayout_toppl_cover);
		initActionBar();
		initHeader();
		// Must follow initHeader, because the attention text and pin button it updates are looked
		// up there.
		updateAttentionState(playList.liked);

		showCoverIfNeeded();
	}

	private void initActionBar() {
		background = getResources().getDrawable(R.drawable.ic_blue);
		actionBar.setBackgroundDrawable(background);
		// The first action button, which opens the install prompt, is visible only while the
		// force-install check returns true.
		if (ForceInstallManager.getInstance()
				.isForceInstallActive(activity)) {
			actionBar.firstActionButton
					.setVisibility(View.VISIBLE);
		} else {
			actionBar.firstActionButton
					.setVisibility(View.GONE);
		}
		actionBar.secondActionButton.setVisibility(View.VISIBLE);
	}

	private void initHeader() {
		View superHeader = listView.getSuperHeader();
		View headerBgView = findViewById(R.id.img_header_bg);
		View bottomOfHeader = findViewById(R.id.llayout_bottom_of_header);
		// header height keeps a 750:274 ratio to the screen width
		int imageHeight = ScreenUtils.getScreenWidth(this) * 274 / 750;
		
		// For a 1080-pixel-wide screen the height is 1080 * 274 / 750 = 394, with integer division
		// dropping the .56. The same LayoutParams object then goes to both the background image
		// and the bottom block, so both take that height.
		ViewGroup.LayoutParams params = headerBgView.getLayoutParams();
		params.height = imageHeight;
		headerBgView.setLayoutParams(params);
		bottomOfHeader.setLayoutParams(params);
		
		topHeaderLayout = (LinearLayout) superHeader.findViewById(R.id.rlayout_top_pl_header_top);
		stickyView = (ListStickyView) superHeader.findViewById(R.id.v_top_pl_sticky_view);
		// Unlike the other header views, this second sticky view is looked up on the activity
		// rather than inside the list's super header. onScroll shows it once the header scrolls
		// under the action bar.
		detailStickyView = (ListStickyView) findViewById(R.id.v_top_pl_detail_sticky);
		attentionText = (TextView) superHeader.findViewById(R.id.tv_pl_attention);
		pinButton = (ImageButton) superHeader.findViewById(R.id.ib_pl_pinned);
		if (playList != null) {
			stickyView.setPlayList(playList);
			detailStickyView.setPlayList(playList);
			// The title shows the follower count. updateActionBarStyle makes it visible only while
			// the bar is fully opaque.
			actionBar.titleView
					.setText(playList.favCount + "关注");
			
			TextView playListNameView = (TextView) superHeader
					.findViewById(R.id.tv_playlist_name);
			playListNameView.setText(playList.name);
			TextView infoView = (TextView) superHeader.findViewById(R.id.tv_playlist_info);
			// The info line fills the format string with the total play count passed through
			// formatCount, then the follower count, then the update time.
			infoView
					.setText(String
							.format(getString(R.string.pl_detail_play_count_time),
									CollectionUtils.formatCount(playList.total),
									String.valueOf(playList.favCount),
									DateFormatter.formatTime(String.valueOf(playList.update))));
			
			TextSizeUtils.applyTextSize(playListNameView, R.dimen.text_size_big);
			TextSizeUtils.applyTextSize(infoView, R.dimen.text_size_least_small);
		}
	}
	
	/**
	 * Keeps the follow buttons in the action bar and in the header in step. When followed, the pin
	 * button's visibility also depends on the force-install check, and its icon follows isPinned.
	 */
	private void updateAttentionState(boolean isLiked) {
		if (isLiked) {
			if (ForceInstallManager.getInstance()
					.isForceInstallActive(activity)) {
				pinButton.setVisibility(View.VISIBLE);
			} else {
				pinButton.setVisibility(View.GONE);
			}
			// The icon reflects isPinned as it is at this call. Later changes arrive through
			// onPinned and onUnpinned.
			pinButton
					.setImageResource(playList.isPinned ? R.drawable.ic_message_sel
							: R.drawable.ic_message_nor);
			if (actionBar != null && actionBar.thirdActionButton != null) {
				actionBar.thirdActionButton.setText(R.string.app_btn_attended);
				actionBar.thirdActionButton
						.setBackgroundResource(R.drawable.bg_attention_btn_sel);
			}
			
			if (attentionText != null) {
				attentionText.setText(R.string.app_btn_attended);
				attentionText.setBackgroundResource(R.drawable.bg_attention_btn_sel);
			}
		} else {
			// When not followed, the pin button is hidden whatever the install state.
			pinButton.setVisibility(View.GONE);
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
	 * Acts only when the playlist is followed. The first call ever shows the cover and sets the
	 * preference flag; any later call, including a tap on the cover itself, finds the flag true
	 * and hides it.
	 */
	private void showCoverIfNeeded() {
		if (playList.liked) {
			if (PrefUtil.getPrefBoolean(
					"flag_has_show_in_playlist", false)) {
				coverView.setVisibility(View.GONE);
			} else {
				PrefUtil.putPrefBoolean(
						"flag_has_show_in_playlist", true);
				coverView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Every listener points at this activity. Clicks are told apart by view id in onClick.
	 */
	private void bindListeners() {
		listView.setOnItemClickListener(this);
		listView.setOnPullDownListener(this);
		listView.setOnListViewScrollListener(this);
		loadStatusView.setLoadErrorListener(this);
		stickyView.setClickListener(this);
		detailStickyView.setClickListener(this);
		
		actionBar.firstActionButton
				.setOnClickListener(this);
		actionBar.secondActionButton.setOnClickListener(this);
		actionBar.firstActionButton.setContentDescription(getString(R.string.action_keep));
		actionBar.secondActionButton.setContentDescription(getString(R.string.action_share));
		actionBar.thirdActionButton.setOnClickListener(this);
		attentionText.setOnClickListener(this);
		pinButton.setOnClickListener(this);
		coverView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. The header text and the action bar's third button both lead to
		// the same follow toggle.
		switch (v.getId()) {
		case R.id.tv_pl_attention:
		case R.id.imgbtn_third_action:
			onAttentionClick();
			break;
		case R.id.imgbtn_fisrt_action:
			// Passes an empty name when the playlist is null.
			ForceInstallManager.getInstance().showInstallPrompt(this, null, true, getPageName(), ForceInstallManager.POS_QUDAN_DOWNLOAD, playList == null ? "" : playList.name , "bd_qd");
			break;
		case R.id.imgbtn_second_action:// 分享
			if (playList != null) {
				Topic topic = playList.getTopic();
				BlutoothShareActivity.start(this, playList, getPageName(), topic == null ? "" : topic.cid, BlutoothShareActivity.SHARE_TYPE_PLAYLIST);
			}
			break;
		case R.id.llayout_topic// 话题标签
		:
			TopicHomeActivity.start(this, playList.getTopic(),
					getPageName());
			break;
		case R.id.tv_more_pl:// 相关专区
			RelatePlayListActivity.startActivity(this, playList);
			break;
		case R.id.ib_pl_pinned:
			ForceInstallManager.getInstance().showInstallPrompt(this, null, true, getPageName(), ForceInstallManager.POS_QUDAN_NOTICE, playList == null ? "" : playList.name, "qd_tip_on");
			break;
		// Because the flag was already set when the cover was shown, this call hides the cover.
		case R.id.flayout_toppl_cover:
			showCoverIfNeeded();
			break;
		default:
			break;
		}
	}

	/**
	 * Records the first video's wid on the playlist, then follows or unfollows based on the
	 * current liked flag. This activity is passed as the listener, and the buttons are updated in
	 * onAttentionAdded and onAttentionRemoved, not here.
	 */
	private void onAttentionClick() {
		if (playList != null) {
			playList.lastVideoWid = getLastVideoWid();
			if (playList.liked) {
				LikeApi.unlike(
						this, playList,
						getPageName(), this, "");
			} else {
				LikeApi.like(this,
						playList, getPageName(), this, "");
			}
		}
	}
	
	private String getLastVideoWid() {
		// Returns an empty string when the playlist has no videos or its first entry is null.
		return CollectionUtils.isEmpty(playList.videos) ? "" : (playList.videos.get(0) == null ? "" : playList.videos.get(0).wid);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			if (adapter == null || adapter.getCount() == 0) {
				return;
			}
			// List positions include header rows. With 2 headers, position 3 maps to adapter item
			// 1.
			int itemPosition = position - listView.getHeaderViewsCount();
			Object item = adapter.getItems().get(itemPosition);
			if (item instanceof Video) {
				PlayActivity.startPlay(activity, (Video) item, itemPosition,
						getPageName());
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With no child views, the sticky copy is hidden and the bar is made fully transparent.
		View firstChildView = view.getChildAt(0);
		if (firstChildView == null) {
			detailStickyView.setVisibility(View.GONE);
			updateHeaderAlpha(0);
		} else {
			if (firstChildView == listView.getSuperHeader()) {
				// The header's scroll offset is -getTop(). For example, with the top at -300, a
				// 120 px action bar and a 400 px top section, 300 + 120 >= 400, so the sticky copy
				// shows and the bar goes to its full scroll value.
				if (-firstChildView.getTop() + actionBar.getHeight() >= topHeaderLayout.getHeight()) {
					detailStickyView.setVisibility(View.VISIBLE);
					updateHeaderAlpha(topHeaderLayout.getHeight());
				} else {
					detailStickyView.setVisibility(View.GONE);
					updateHeaderAlpha(-firstChildView.getTop());
				}
			} else {
				// When the super header has scrolled out of the list, the sticky copy stays
				// visible and the bar gets the top section's height.
				detailStickyView.setVisibility(View.VISIBLE);
				updateHeaderAlpha(topHeaderLayout.getHeight());
			}
		}
	}

	private void updateHeaderAlpha(int scrollLength) {
		// The fade range is the header height minus the title bar and the sticky view.
		int allHeight = listView.getSuperHeader().getHeight() - 
				(getResources().getDimensionPixelSize(R.dimen.title_bar_height)) - stickyView.getHeight();
		scrollLength = Math.min(Math.max(scrollLength, 0), allHeight);
		// The scroll length is clamped to [0, allHeight] and scaled to 0..255. For example, with a
		// 600 px header, a 100 px title bar and a 100 px sticky view, allHeight is 400, and a 200
		// px scroll gives (int) (0.5 * 255) = 127.
		setTitleAlpha((int) (((float) scrollLength / allHeight) * 255f));
	}

	public void setTitleAlpha(int alpha) {
		// Only an exact 255 switches to the solid style. Every lower alpha keeps the white-icon
		// transparent style.
		if (alpha == 255) {
			updateActionBarStyle(false);
		} else {
			updateActionBarStyle(true);
		}
		if (background != null) {
			background.setAlpha(alpha);
		}
	}
	
	/**
	 * In the transparent style the title and the follow button are hidden and white icons are
	 * used. In the solid style they are shown and gray icons are used.
	 */
	private void updateActionBarStyle(boolean transparent) {
		if (transparent) {
			actionBar.titleView.setVisibility(View.GONE);
			actionBar.firstActionButton
					.setImageResource(R.drawable.ic_save_white);
			actionBar.secondActionButton.setImageResource(R.drawable.ic_share_white);
			actionBar.thirdActionButton.setVisibility(View.GONE);
		} else {
			actionBar.titleView.setVisibility(View.VISIBLE);
			actionBar.firstActionButton
					.setImageResource(R.drawable.ic_save_gray);
			actionBar.secondActionButton.setImageResource(R.drawable.ic_share_gray);
			actionBar.thirdActionButton.setVisibility(View.VISIBLE);
		}
		actionBar.setTitleStyle(transparent);
	}

	private void setStatus(int status, String tip) {
		loadStatusView.setStatus(status, tip);
	}

	@Override
	public void onNoDataRetry() {
		// Each retry path starts a fresh loader for the same content type. Unlike
		// loadInitialVideos, it does not set the loading status first.
		new PlaylistVideosLoader(this, null).start(PlaylistVideosContent.class);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onPullDownRefresh() {
		new PlaylistVideosLoader(this, null).start(PlaylistVideosContent.class);
	}

	@Override
	public void onErrorRetry() {
		new PlaylistVideosLoader(this, null).start(PlaylistVideosContent.class);
	}

	private void loadInitialVideos() {
		// The status view shows loading before the first request is made.
		setStatus(LoadStatusView.STATUS_LOADING, getPageName());
		new PlaylistVideosLoader(this, null).start(PlaylistVideosContent.class);
	}

	@Override
	public void onPinned() {
		// Only the pin icon changes here; the button's visibility is left as updateAttentionState
		// set it.
		pinButton.setImageResource(R.drawable.ic_message_sel);
	}

	@Override
	public void onUnpinned() {
		pinButton.setImageResource(R.drawable.ic_message_nor);
	}

	private void setVideos(List<Video> videos) {
		this.videos = videos;
	}

	public int indexOfVideo(Video video) {
		// Returns 0 for an empty list, a null video or a video not in the list, so a 0 result
		// cannot be told apart from a match at the first position.
		if (CollectionUtils.isEmpty(videos) || video == null
				|| !videos.contains(video)) {
			return 0;
		}
		return videos.indexOf(video);
	}

	@Override
	public void onAttentionAdded() {
		updateAttentionState(true);
		// Following may reveal the one-time cover, because showCoverIfNeeded now sees liked.
		showCoverIfNeeded();
	}

	@Override
	public void onAttentionRemoved() {
		updateAttentionState(false);
	}

}
