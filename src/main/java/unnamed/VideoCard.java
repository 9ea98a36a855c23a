/*
 * Builds one list card for a video and routes its taps. The constructor inflates the layout and
 * fills the thumbnail, title, duration, and play count with publish time. Only when the video has
 * a topic does it fill the topic name and icon and listen on the topic row. Tapping the card plays
 * the video, the topic row opens the topic home page, and the action icon opens a menu.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.TopicHomeActivity;
import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;
import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;
import com.waqu.android.framework.store.model.Video;

public class VideoCard extends CardEventTracker implements View.OnClickListener{

	private View itemView;
	private TextView durationView;
	private TextView titleView;
	private TextView playCountView;
	private ImageView thumbnailView;
	private Video video;
	private CircularImage topicImageView;
	private TextView topicView;
	private ImageView actionView;
	private int position;
	/**
	 * The constructor always overwrites this with the passed source, which then reaches event
	 * reports, the menu and playback.
	 */
	private String source="";
	private int category;
	private LinearLayout topicLayout;

	public VideoCard(Context context, Video video,int position,int category,String source) {
		this.source=source;
		this.context = context;
		this.video = video;
		this.itemView = LayoutInflater.from(context).inflate(R.layout.include_card_video, null);
		this.thumbnailView = (ImageView) this.itemView.findViewById(R.id.video_list_thumbnail);
		this.titleView  = (TextView) this.itemView.findViewById(R.id.video_title);
		this.durationView  = (TextView) this.itemView.findViewById(R.id.tv_duration);
		this.playCountView = (TextView) this.itemView.findViewById(R.id.tv_play_count);
		this.topicView = (TextView) this.itemView.findViewById(R.id.tv_video_topic);
		this.topicImageView = (CircularImage) this.itemView.findViewById(R.id.tv_video_topic_img);
		this.actionView = (ImageView)itemView.findViewById(R.id.img_video_action);
		this.topicLayout = (LinearLayout)itemView.findViewById(R.id.video_topic_ll);

		ImageLoader.display(video.imgUrl, this.thumbnailView);
		this.titleView.setText(video.title);
		// duration is stored in seconds
		this.durationView.setText(StringUtils2.formatDuration(video.duration * 1000L));
		this.playCountView.setText(String.format(context.getString(R.string.video_desc_play_count_time), CollectionUtils.formatCount(video.watchCount),DateFormatter.formatTime(String.valueOf(this.video.createTime))));
		// Without a topic the row keeps its default content and gets no listener, so onClick never
		// takes the topic branch.
		if (video.getTopic() != null) {
			this.topicView.setText(video.getTopic().name);
			ImageLoader.displayWithOptions(
					String.format("http://img.app.example/topics/icon/%s.jpg", video.getTopic().cid),
					this.topicImageView, R.drawable.topic_default);
			this.topicLayout.setOnClickListener(this);
		}
		this.position = position;
		this.category = category;

		this.actionView.setOnClickListener(this);
		this.itemView.setOnClickListener(this);
	}
	
	public View getView() {
		// Reporting happens here rather than in the constructor, so every call sends another
		// event; a video without a topic reports an empty id.
		reportVideoEvent(video, video.getTopic() == null ? "" : video.getTopic().cid, source, position);
		return itemView;
	}

	private void showMenu() {
		VideoActionMenu videoMenu = new VideoActionMenu(context,position);
		videoMenu.setVideo(video);
		videoMenu.setListType(source);
		videoMenu.show();
	}

	@Override
	public void onClick(View v) {
		if(v == itemView) {
			play();
		}else if(v == topicLayout){
			// Inside the recommendation screen the selected topic id is passed along too. The
			// topic and install-prompt paths cast context to BaseActivity, so the card must be
			// built with such an activity.
			if(context instanceof UserRecommendActivity){
				TopicHomeActivity.start((BaseActivity)context,video.getTopic(),source,((UserRecommendActivity)context).getSelectedTopicId());
			}else{
				TopicHomeActivity.start((BaseActivity)context,video.getTopic(),source);
			}

		}else if(v == actionView){
			showMenu();
		}
	}

	public void setTopicVisibility(int visibility) {
		topicLayout.setVisibility(visibility);
	}

	private void play() {
	    // When the check says to skip, playback starts full screen; otherwise an install prompt is
	    // shown instead of playing.
	    if (ForceInstallManager.getInstance().shouldSkipForVideo(context, video)) {
	        PlayActivity.startPlayFull(context, video, position, source, referCid, query);
	    } else {
	        ForceInstallManager.getInstance().showInstallPrompt((BaseActivity) context, video, true,
	                source, 4, video.title, "ldwc");
	    }
	}
}
