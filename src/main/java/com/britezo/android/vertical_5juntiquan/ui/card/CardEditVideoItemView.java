/*
 * Base for video rows that support an edit mode. initViews inflates the row layout, caches each
 * child view and hooks the action button. setCardContent stores the video and position and hands
 * off to the subclass's bindContent. Subclasses build on bindCardInfo for thumbnail, title,
 * duration and play count, on bindTopic for the topic strip and its video event, and on
 * setCheckBtnStatus for the selection mark. sendAction opens the action menu for the bound video.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.TopicHomeActivity;
import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import unnamed.CollectionUtils;
import unnamed.DateFormatter;
import unnamed.EditItemClickListener;
import unnamed.ImageLoader;
import unnamed.StringUtils2;
import unnamed.VideoActionMenu;

public abstract class CardEditVideoItemView extends AbstractCard<Video> implements View.OnClickListener {
	public TextView titleText;
	public TextView durationText;
	public TextView stopTimeText;
	public TextView playCountText;
	public TextView topicNameText;
	public CircularImage topicImage;
	public ImageView thumbnail;
	public View editModel;
	public ImageView checkButton;
	public ImageView actionButton;
	public LinearLayout topicLayout;
	public Video video;
	public int position;
	/**
	 * Loaded once per view from a string resource and filled with a formatted watch count followed
	 * by a formatted creation time.
	 */
	public String playCountFormat;

	public CardEditVideoItemView(Context context, String refer) {
		super(context, refer);
		initViews();
	}

	public CardEditVideoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@Override
	public void setCardContent(Video content, int position, ViewGroup parent) {
		this.video = content;
		this.position = position;
		bindContent();
	}

	/**
	 * Called on every bind after video and position have been stored.
	 */
	protected abstract void bindContent();

	private void initViews() {
		playCountFormat = getContext().getString(R.string.video_desc_play_count_time);
		LayoutInflater.from(activity).inflate(R.layout.list_edit_item_video, this);
		editModel = findViewById(R.id.v_edit_model);
		checkButton = (ImageView) findViewById(R.id.img_edit);
		thumbnail = (ImageView) findViewById(R.id.video_list_thumbnail);
		titleText = (TextView) findViewById(R.id.video_title);
		stopTimeText = (TextView) findViewById(R.id.tv_stop_time);
		durationText = (TextView) findViewById(R.id.tv_duration);
		playCountText = (TextView) findViewById(R.id.tv_play_count);
		topicNameText = (TextView) findViewById(R.id.tv_video_topic);
		topicImage = (CircularImage) findViewById(R.id.tv_video_topic_img);
		actionButton = (ImageView) findViewById(R.id.img_video_action);
		topicLayout = (LinearLayout) findViewById(R.id.video_topic_ll);
		actionButton.setOnClickListener(new EditItemClickListener(this));
	}

	public void sendAction() {
		// The menu receives the current position, video, stats helper and list type, so it
		// reflects whatever was bound last.
		VideoActionMenu videoActionMenu = new VideoActionMenu(activity, position);
		videoActionMenu.setListener(statsHelper);
		videoActionMenu.setVideo(video);
		videoActionMenu.setListType(refer);
		videoActionMenu.show();
	}

	@Override
	public void onClick(View v) {
		if (topicLayout == v) {
			// Only the topic strip is handled, and it is registered as listener only while the
			// bound video has a topic.
			TopicHomeActivity.start(activity, video.getTopic(), this.getCardRefer());
		}
	}

	protected void bindCardInfo() {
		ImageLoader.display(video.imgUrl, thumbnail);
		titleText.setText(video.title);
		// Duration is stored in seconds. Multiplying by 1000L gives milliseconds in long
		// arithmetic, so 125 becomes 125000.
		durationText.setText(StringUtils2.formatDuration(video.duration * 1000L));
		playCountText.setText(String.format(playCountFormat, CollectionUtils.formatCount(video.watchCount), DateFormatter.formatTime(String.valueOf(video.createTime))));
	}

	protected void bindTopic() {
		Topic topic = video.getTopic();
		if (topic != null) {
			topicNameText.setVisibility(View.VISIBLE);
			topicImage.setVisibility(View.VISIBLE);
			topicNameText.setText(topic.name);
			ImageLoader.displayWithOptions(String.format("http://img.videohost.example/topics/icon/%s.jpg", topic.cid),
					topicImage, R.drawable.topic_default);
			topicLayout.setOnClickListener(this);
		} else {
			// INVISIBLE rather than GONE keeps the space the topic views take, so rows with and
			// without a topic line up.
			topicNameText.setVisibility(View.INVISIBLE);
			topicImage.setVisibility(View.INVISIBLE);
			// Clearing the listener stops a reused row from opening the topic of the video it
			// showed before.
			topicLayout.setOnClickListener(null);
		}
		// The event is logged for every bound video, with an empty topic id when there is no
		// topic.
		logVideoEvent(video, topic == null ? "" : topic.cid, this.getCardRefer(), position);
	}

	public void setCheckBtnStatus(boolean isChecked) {
		checkButton.setImageResource(isChecked ? R.drawable.ic_selected : R.drawable.ic_unselected);
	}
}
