/*
 * Shows the playlist the playing video belongs to: its title, a like button and a list of its
 * videos. bindContent takes a PlaylistVideosContent page and, by its loadType, rebinds the
 * playlist and then clears, prepends or appends videos in the adapter, and may schedule a locate
 * pass. Clicking the header opens a detail screen, and clicking the like button calls LikeApi with
 * this view as the AttentionListener; the two attention callbacks restyle the button. Item clicks
 * either show an install prompt or stop the current playback and play the chosen video through the
 * host activity.
 */
package com.britezo.android.vertical_5juntiquan.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.AbstractPlayCardContent;
import com.britezo.android.vertical_5juntiquan.content.PlaylistVideosContent;
import com.britezo.android.vertical_5juntiquan.ui.PlayListDetailActivity;
import com.britezo.android.vertical_5juntiquan.ui.TopPlayListDetailActivity;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Video;

import unnamed.AttentionListener;
import unnamed.CollectionUtils;
import unnamed.ErrorLogger;
import unnamed.ForceInstallManager;
import unnamed.LikeApi;
import unnamed.LocateVideoRunnable;

/**
 * 播放页面当前播放视频的专辑Header
 */
public class PlayListHeaderView extends AbstractPlayHeaderView implements AttentionListener{

	private PlaylistVideosContent playlistContent;

	public PlayListHeaderView(Context context, String from) {
		super(context, from);
	}

	public PlayListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayListHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initAdapter() {
		setAdapterType(true);
	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive before a playlist has been bound are ignored.
		if(playList == null) {
			return;
		}

		if(v == this) {
			// Type 2 playlists open the topic detail screen; any other type opens the playlist
			// detail screen with the playing video's wid.
			if (playList.type == 2){ // 该播单为专题
				TopPlayListDetailActivity.start(getContext(), playList, getRefer(), "");
			} else {
				// 进入专辑详情
				PlayListDetailActivity.start(getContext(), playVideo.wid, playList, getRefer());	
			}
		} else if (v == likeButton){
			// The current liked flag picks the call, so each press toggles; this view is passed as
			// the AttentionListener.
			if(playList.liked){
				LikeApi.unlike(getContext(), playList, getRefer(), this, "");
			}else{
				LikeApi.like(getContext(), playList, getRefer(), this, "");
			}
		}
	}

	@Override
	public void onAttentionAdded() {
		likeButton.setText(R.string.app_btn_attended);
		likeButton.setBackgroundResource(R.drawable.bg_attention_btn_sel);
	}

	@Override
	public void onAttentionRemoved() {
		likeButton.setText(R.string.app_btn_attend);
		likeButton.setBackgroundResource(R.drawable.bg_attention_btn);
	}

	private void bindPlayList(PlayList playList) {
		// A null playlist leaves the previously bound playlist and the button untouched.
		if (playList != null) {
			this.playList = playList;
			titleText.setText(playList.name);
			if(this.playList.makeQudan){ // 微趣单
				likeButton.setVisibility(View.GONE);
			}else{
				likeButton.setVisibility(View.VISIBLE);
			}
			// Text and background follow playList.liked, matching what onAttentionAdded and
			// onAttentionRemoved set.
			likeButton.setText(this.playList.liked ? R.string.app_btn_attended : R.string.app_btn_attend);
			likeButton.setBackgroundResource(this.playList.liked ? R.drawable.bg_attention_btn_sel : R.drawable.bg_attention_btn);
		}
	}

	@Override
	public void bindContent(AbstractPlayCardContent content) {
		if (content != null && content instanceof PlaylistVideosContent) {
			playlistContent = (PlaylistVideosContent) content;
			// Only loadType 1 rebinds the header; loadType 2 and 3 pages keep the playlist already
			// bound.
			if (playlistContent.loadType == 1) {
				bindPlayList(playlistContent.playlist);
			}

			// For an empty page, clearVideos runs and clears only for loadType 1. Otherwise the
			// videos are added, a locate pass may be queued and the adapter is given the playing
			// video.
			if (playlistContent == null || CollectionUtils.isEmpty(playlistContent.videos)) {
				clearVideos();
			} else {
				appendVideos();
				scheduleLocate();
				adapter.setVideo(playVideo);
			}
		}
	}

	@Override
	protected void loadData() {
		// Re-applies the current playList field and does nothing while it is null.
		bindPlayList(playList);
	}

	private void appendVideos() {
		adapter.setReferWid(playVideo.wid);
		// loadType 2 prepends. After n videos are inserted at index 0, the old first item sits at
		// index n, so 10 new videos move it to 10, the position scrolled to.
		if (playlistContent.loadType == 2) {
			videoList.scrollToPosition(playlistContent.videos.size());
			adapter.getItems().addAll(0, playlistContent.videos);
			adapter.notifyDataSetChanged();
		} else if (playlistContent.loadType == 3) {
			// loadType 3 appends. size is read before addAll, so the scroll lands on the first new
			// item: 20 existing plus 10 new scrolls to 20.
			int size = adapter.getItems().size();
			adapter.getItems().addAll(playlistContent.videos);
			adapter.notifyDataSetChanged();
			videoList.scrollToPosition(size);
		} else {
			// Any other loadType appends without scrolling.
			adapter.getItems().addAll(playlistContent.videos);
			adapter.notifyDataSetChanged();
		}
	}

	private void scheduleLocate() {
		if (playlistContent.needLocate) {
			// LocateVideoRunnable runs 500 ms later on the UI thread, after the list has been
			// notified in appendVideos.
			videoList.postDelayed(new LocateVideoRunnable(this), 500L);
		}
	}

	private void clearVideos() {
		// Only loadType 1 empties the list; an empty page of another loadType keeps the items
		// already shown.
		if (playlistContent.loadType == 1) {
			adapter.notifyItemRangeRemoved(0, adapter.getItems().size());
			adapter.clearItems();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(View parent, int position) {
		try {
			// position indexes the adapter items; an out-of-range position throws and is only
			// logged.
			Video video = adapter.getItems().get(position);
			// When shouldSkipForVideo returns false, the install prompt is shown instead of
			// playing. Otherwise the current playback is stopped before the new video starts.
			if (!ForceInstallManager.getInstance().shouldSkipForVideo(activity, video)) {
				ForceInstallManager.getInstance().showInstallPrompt(activity, video, true, getRefer(), ForceInstallManager.POS_PLAY_RELATED, video.title, "ldwc");
			} else {
				activity.playerHelper.stop(false);
				activity.playVideo(video, position, getRefer());
			}
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
	}

}
