/*
 * Shows a strip under a player for the host activity's current play list, with a follow button and
 * a line of follow or update info, and saves a view event when shown. setVideo takes the video and
 * its PlayView, derives a play mode from the player's orientation, and shows the strip only when a
 * current play list exists and is not yet liked; otherwise it hides itself. updateLikeButton reads
 * the like state either from that play list or, for a topic, from TopicDao, and refresh runs it
 * again later. Event logging casts the context to BaseActivity, so the view must be hosted in one.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.britezo.android.vertical_5juntiquan.ui.widget.PlayView;
import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;
import com.waqu.android.framework.store.dao.LPlwEventDao;
import com.waqu.android.framework.store.dao.LpwEventDao;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.LPlwEvent;
import com.waqu.android.framework.store.model.LpwEvent;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import unnamed.CollectionUtils;
import unnamed.DateFormatter;
import unnamed.DaoProvider;
import unnamed.ImageLoader;
import unnamed.LikeClickListener;
import unnamed.StringUtils2;

public class PlayTopicView extends RelativeLayout {

	private TextView titleView;
	private CircularImage topicImage;
	private TextView likeButton;
	private TextView likeInfoView;

	private Video video;
	private boolean inPlayList;	//播放列表、专题推荐
	private PlayView playView;
	/**
	 * Either "pplayb" when the player is landscape or "player" otherwise; passed unchanged into
	 * every logged event.
	 */
	private String playMode;

	/**
	 * Static accessors give outside helpers read access to private state; each dereferences the
	 * view passed in.
	 */
	public static Video getVideo(PlayTopicView view) {
		return view.video;
	}

	public static boolean isInPlayList(PlayTopicView view) {
		return view.inPlayList;
	}

	public static PlayView getPlayView(PlayTopicView view) {
		return view.playView;
	}

	public static String getPlayMode(PlayTopicView view) {
		return view.playMode;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PlayTopicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public PlayTopicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	public PlayTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public PlayTopicView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.include_play_topicview, this);

		topicImage = (CircularImage) findViewById(R.id.img_topic);
		titleView = (TextView) findViewById(R.id.tv_topic_name);
		likeInfoView = (TextView) findViewById(R.id.tv_like_info);
		likeButton = (TextView) findViewById(R.id.tv_like);
		likeButton.setOnClickListener(new LikeClickListener(this));
	}

	/**
	 * Does nothing until setVideo has stored a non-null video; after that it redraws the button
	 * and info line from the current like state.
	 */
	public void refresh() {
		if(video != null){
			updateLikeButton();
		}
	}

	/**
	 * A null video is ignored, leaving earlier state and visibility as they were. view must be
	 * non-null, since its play mode and activity are read at once.
	 */
	public void setVideo(Video video, PlayView view) {
		if(video != null) {
			this.playView = view;
			playMode = playView.getPlayMode() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "pplayb" : "player";
			this.video = video;

			// True only when a current play list exists and is not liked: no play list gives
			// false, and a liked one also gives false, so the strip is hidden in both cases.
			inPlayList = playView.getActivity().getCurrentPlayList() == null || playView.getActivity().getCurrentPlayList().liked ? false : true;
			if(inPlayList) {
				this.setVisibility(View.VISIBLE);
				showPlayList();
			} else {
				this.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示视频所属专题信息
	 */
	@SuppressWarnings("deprecation")
	private void showTopic() {
		// Hides the view when the topic is absent, has an empty name, or is already liked per
		// TopicDao; otherwise it fills name, icon and button and logs a topic event.
		Topic topic = video.getTopic();
		if (topic == null || StringUtils2.isEmpty(topic.name)) {
			setVisibility(View.GONE);
			return;
		}
		if(DaoProvider.getDao(TopicDao.class).isLiked(topic.cid)){
			setVisibility(View.GONE);
			return;
		}
		titleView.setText(topic.name);
		topicImage.setVisibility(View.VISIBLE);
		// The icon address is built from the topic cid, and R.drawable.topic_default is passed as
		// the default image.
		ImageLoader.displayWithOptions(String.format("http://img.waqu.com/topics/icon/%s.jpg",topic.cid), topicImage, R.drawable.topic_default);

		updateLikeButton();
		logTopicEvent(topic, playMode);
	}
	
	private void showPlayList(){
		// The play list is read again from the activity rather than cached, so a null here skips
		// both filling and logging.
		PlayList playList = playView.getActivity().getCurrentPlayList();
		if(playList != null){
			titleView.setText(playList.name);
			topicImage.setVisibility(View.GONE);
			updateLikeButton();
			logPlayListEvent(playList, playMode);
		}
	}
	
	/**
	 * 更新关注按钮状态
	 */
	private void updateLikeButton() {
		// In play-list mode the state comes from the list's own liked flag and the button uses the
		// attend/attended labels; in topic mode it comes from TopicDao and uses the like/liked
		// labels.
		boolean liked = false;
		PlayList playlist = null;
		if (inPlayList) {
			playlist = playView.getActivity().getCurrentPlayList();
			// Returning early leaves the button and info line exactly as they were.
			if (playlist == null) {
				return;
			}
			liked = playlist.liked;
			likeButton.setBackgroundResource(liked ? R.drawable.bg_attention_btn_sel
					: R.drawable.bg_attention_btn);
			likeButton.setText(liked ? R.string.app_btn_attended : R.string.app_btn_attend);
		} else {
			// Without a topic the button and info line keep their previous content.
			if (video.getTopic() == null) {
				return;
			}
			liked = DaoProvider.getDao(TopicDao.class).isLiked(video.getTopic().cid);
			likeButton.setText(liked ? R.string.app_btn_liked : R.string.app_btn_like);
		}

		likeButton.setBackgroundResource(liked ? R.drawable.bg_attention_btn_sel
				: R.drawable.bg_attention_btn);
		// Liked shows the formatted update time plus the suffix meaning "updated". Not liked shows
		// a formatted count plus "people follow" for a play list or "people like" for a topic;
		// e.g. an unliked play list with favCount 5 shows formatCount(5) followed by the follow
		// suffix.
		String likeInfo = liked ? (DateFormatter.formatTime(String
				.valueOf(inPlayList ? (playlist == null ? "" : playlist.update)
						: video.getTopic().lastUpdate)) + "更新")
				: inPlayList ? (CollectionUtils.formatCount((playlist == null ? 10
						: playlist.favCount)) + "人关注") : (CollectionUtils
						.formatCount(video.getTopic().likeCount) + "人喜欢");
		likeInfoView.setText(likeInfo);
	}

	protected void logTopicEvent(Topic topic, String playMode) {
		// The event's second value is the topic's hashCode, and the refer sequence comes from the
		// hosting BaseActivity.
		LpwEvent lpwEvent = new LpwEvent(topic.cid, topic.hashCode(),
				playMode, ((BaseActivity) getContext()).getReferSeq());
		DaoProvider.getDao(LpwEventDao.class).save(lpwEvent);
	}
	
	protected void logPlayListEvent(PlayList playList, String playMode){
		LPlwEvent lplwEvent = new LPlwEvent(playList.id, playList.hashCode(), playMode);
		// position is fixed at 0; wids below holds only the first video's wid, or null when the
		// list has no videos; cid falls back to an empty string when the list has no topic.
		lplwEvent.position = 0;
		lplwEvent.syb = playList.update_count;
		lplwEvent.ctag = playList.ctag;
		lplwEvent.cid = playList.getTopic() == null ? "" : playList.getTopic().cid;
		lplwEvent.rseq = ((BaseActivity) getContext()).getReferSeq();
		if(CollectionUtils.isEmpty(playList.videos)){
			lplwEvent.wids = null;
		} else {
			lplwEvent.wids = playList.videos.get(0).wid;
		}
		DaoProvider.getDao(LPlwEventDao.class).save(lplwEvent);
	}
}
