/*
 * Builds the related-videos panel of the playback screen. It is a list whose headers are a sticky
 * view of the current video, a detail header and a hidden title, followed by mixed cards that
 * RelateVideoTask fills. onCreateView builds the view once and starts the first load. Pull-down,
 * both retries and video changes reload the detail header and restart the task with code 2, while
 * paging uses code 3. The task and the hot-ad click listener reach private state through the
 * static accessors. Tapping a card either shows an install prompt or asks the host PlayActivity to
 * play the chosen video.
 */
package com.britezo.android.vertical_5juntiquan.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.VideosContent;
import com.britezo.android.vertical_5juntiquan.ui.MainTabActivity;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.PlayStickyView;
import com.britezo.android.vertical_5juntiquan.ui.widget.ScrollOverListView;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Video;

import unnamed.EventManager;
import unnamed.CollectionUtils;
import unnamed.ErrorLogger;
import unnamed.ForceInstallManager;
import unnamed.LoadErrorListener;
import unnamed.MixedCardAdapter;
import unnamed.PullDownListener;
import unnamed.RelateVideoHotClickListener;
import unnamed.RelateVideoTask;
import unnamed.VideoDetailHeader;

public class RelateVideoFragment extends BasePlayFragment implements LoadErrorListener, PullDownListener, AdapterView.OnItemClickListener {

	private View rootView;
	private ScrollOverListView listView;
	public MixedCardAdapter videoAdapter;
	private VideosContent content;
	private VideoDetailHeader detailHeader;
	private PlayActivity playActivity;
	public TextView relateTitleView;
	private PlayStickyView stickyView;
	private LoadStatusView loadStatusView;
	/**
	 * Read from the "rseq" argument in onCreate; onShow logs it only when it is above zero.
	 */
	public long referSeq;
	private ImageView adImageView;

	// Accessors used by the loading task and the click listener
	public static VideosContent setContent(RelateVideoFragment fragment, VideosContent content) {
		fragment.content = content;
		return content;
	}

	public static PlayActivity getPlayActivity(RelateVideoFragment fragment) {
		return fragment.playActivity;
	}

	public static ScrollOverListView getListView(RelateVideoFragment fragment) {
		return fragment.listView;
	}

	public static VideosContent getContent(RelateVideoFragment fragment) {
		return fragment.content;
	}

	public static VideoDetailHeader getDetailHeader(RelateVideoFragment fragment) {
		return fragment.detailHeader;
	}
	
	/**
	 * All three values travel in the argument bundle; of these, only "rseq" is read in this class,
	 * in onCreate.
	 */
	public static RelateVideoFragment newInstance(Video video, long seq, String from) {
		RelateVideoFragment fragment = new RelateVideoFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("rseq", seq);
		bundle.putString("source", from);
		bundle.putSerializable("extra_video", video);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
			super.onAttach(activity);
			// The host must be a PlayActivity; any other activity makes this cast throw
			// ClassCastException.
			playActivity = (PlayActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		referSeq = getArguments().getLong("rseq");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built and the first load started only on the first call; later calls reuse
		// the cached rootView.
		if (rootView == null) {
			initViews();
			bindListeners();
			loadVideos(2);
		}
		// A reused view can still be attached to its earlier container, and Android allows a view
		// only one parent, so it is detached before being returned.
		ViewGroup vg = (ViewGroup) rootView.getParent();
		if (vg != null) {
			vg.removeView(rootView);
		}
		return rootView;
	}

	private void initViews() {
		rootView = View.inflate(playActivity, R.layout.layer_relate_video, null);
		loadStatusView = (LoadStatusView) rootView.findViewById(R.id.lsv_context);
		listView = (ScrollOverListView) rootView.findViewById(R.id.home_list);
		videoAdapter = new MixedCardAdapter(playActivity, "pplays");
		adImageView = (ImageView) rootView.findViewById(R.id.iv_ad);
		if (MainTabActivity.isSpecialChannel()) {
			adImageView.setVisibility(View.VISIBLE);
		} else {
			adImageView.setVisibility(View.GONE);
		}
		stickyView = new PlayStickyView(playActivity);
		stickyView.setVideo(playActivity.getVideo());
		// Headers are added before setAdapter, which older ListView versions require. Their order
		// (sticky, detail, title) sets how many positions come before the first card.
		listView.addHeaderView(stickyView);
		detailHeader = VideoDetailHeader.newInstance(playActivity, playActivity.getVideo(), playActivity.getSourceFlag());
		detailHeader.loadDetail(playActivity.getVideo());
		listView.addHeaderView(detailHeader.getHeaderView());
		relateTitleView = createTitleView();
		relateTitleView.setText("相关视频");
		// Hidden at build time and again on every video change.
		relateTitleView.setVisibility(View.GONE);
		listView.addHeaderView(relateTitleView);
		listView.setAdapter(videoAdapter);
		listView.setShowHeader();
	}

	private void bindListeners() {
		listView.setOnItemClickListener(this);
		listView.setOnPullDownListener(this);
		loadStatusView.setLoadErrorListener(this);
		adImageView.setOnClickListener(new RelateVideoHotClickListener(this));
	}

	public void updateSticky(int pos) {
		stickyView.refresh();
	}

	public void setLoadStatus(int loadStatus, String pageSource) {
		loadStatusView.setStatus(loadStatus, pageSource);
	}

	private void loadVideos(int loadType) {
		new RelateVideoTask(this, loadType, null).start(VideosContent.class);
	}

	public void refreshAdapter() {
		if (rootView != null && videoAdapter != null) {
			videoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Positions count header rows, so the header count is subtracted. With 3 headers,
			// position 5 maps to card 2. Taps on headers give a negative pos and are ignored.
			int pos = position - listView.getHeaderViewsCount();
			if (pos >= 0 && pos < videoAdapter.getItems().size()) {
				Object item = videoAdapter.getItems().get(pos);
				if (item instanceof Video) {
					Video video = (Video) item;
					// When the install manager does not skip this video, the prompt replaces
					// playback and the tap ends here.
					if (!ForceInstallManager.getInstance().shouldSkipForVideo(playActivity, video)) {
						ForceInstallManager.getInstance().showInstallPrompt(playActivity, video, true, playActivity.getPageName(), ForceInstallManager.POS_PLAY_RELATED, video.title, "ldwc");
						return;
					}
					// Clears the source flag and stops the current player before the new video
					// starts.
					playActivity.setSourceFlag("");
					playActivity.playerHelper.stop(false);
					playActivity.playVideo(video, pos, "pplays");
				}
			}
	
		} catch (Exception e) {
			// Any failure in the tap path is logged and swallowed, so a tap cannot crash the
			// screen.
			ErrorLogger.log(e);
		}
	}

	public void onVideoChanged() {
		stickyView.setVideo(playActivity.getVideo());
		// The detail header decides, from the video and source flag, whether to reload fully or
		// only swap in the new video.
		if (detailHeader.needReload(playActivity.getVideo(), playActivity.getSourceFlag())) {
			detailHeader.getHeaderView().refreshList();
			detailHeader.loadDetail(playActivity.getVideo());
		} else {
			detailHeader.updateVideo(playActivity.getVideo());
		}
		relateTitleView.setVisibility(View.GONE);
		// Old cards are cleared and the list redrawn, and the footer hidden, before the new load
		// starts, so nothing from the previous video stays on screen.
		videoAdapter.clearItems();
		videoAdapter.notifyDataSetChanged();
		listView.setHideFooter();
		loadVideos(2);
	}

	@Override
	public Video getNextVideo() {
		Video video = null;
		// The detail header gets the first choice; the related list is only the fallback.
		if (detailHeader != null) {
			video = detailHeader.getNextVideo(playActivity.getVideo());
		}
		if (video == null) {
			// Only the first two items are checked. Items [non-video card, video B] give B; if
			// neither is a Video, the result is null.
			if (videoAdapter != null && !CollectionUtils.isEmpty(videoAdapter.getItems())) {
				Object object = videoAdapter.getItems().get(0);
				if (object instanceof Video) {
					video = (Video) object;
				} else if (videoAdapter.getItems().size() > 1) {
					object = videoAdapter.getItems().get(1);
					if (object instanceof Video) {
						video = (Video) object;
					}
				}
			}
		}

		return video;
	}

	public PlayList getPlayList() {
		// Requires onCreateView to have run, since detailHeader is null before that.
		return detailHeader.getPlayList();
	}

	public void refreshHeader() {
		if (detailHeader != null) {
			detailHeader.refresh();
		} 
	}

	@Override
	public void onPullDownRefresh() {
		// Pull-down, error retry and no-data retry all reload both the detail header and the
		// related list with code 2.
		detailHeader.loadDetail(playActivity.getVideo());
		loadVideos(2);
	}

	@Override
	public void onLoadMore() {
		// Paging passes code 3 and does not touch the detail header.
		loadVideos(3);
	}

	@Override
	public void onErrorRetry() {
		detailHeader.loadDetail(playActivity.getVideo());
		loadVideos(2);

	}

	@Override
	public void onNoDataRetry() {
		detailHeader.loadDetail(playActivity.getVideo());
		loadVideos(2);
	}

	public void hideLoadStatus() {
		setLoadStatus(LoadStatusView.STATUS_LOADED, "pplays");
	}

	@Override
	public void onShow() {
		// Bundle.getLong yields 0 for a missing key, so no event is logged without a positive
		// sequence.
		if(referSeq>0){
			EventManager.getInstance().recordDefault(new String[]{"refer:pplays", "rseq:"+referSeq});
		}
	}

}
