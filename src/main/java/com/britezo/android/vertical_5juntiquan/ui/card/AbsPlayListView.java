/*
 * Abstract card base that inflates a one-playlist layout with three video slots, looks up its
 * child views and sizes those slots from the screen width. Each constructor calls initViews right
 * after super, so the views exist before a subclass binds data into the protected fields. The card
 * registers itself as click listener for the attention text, the three slots, the hide icon and
 * the whole card. Subclasses supply onClick and setCardContent.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

import unnamed.ScreenUtils;

public abstract class AbsPlayListView<T> extends AbstractCard<T> implements View.OnClickListener {

	protected ImageView hideUpdateIcon;
	protected TextView title;
	protected RelativeLayout firstVideoLayout;
	protected RelativeLayout secondVideoLayout;
	protected RelativeLayout thirdVideoLayout;
	protected RelativeLayout updateTimeLayout;
	protected TextView attentionText;
	
	protected ImageView secondVideoPic;
	protected ImageView thirdVideoPic;
	protected TextView firstVideoTitle;
	protected TextView secondVideoTitle;
	protected TextView firstVideoDuration;
	protected TextView secondVideoDuration;
	protected TextView playlistUpdate;
	protected ImageView firstVideoPic;
	protected TextView hotRecommend;
	protected TextView likeCount;
	protected TextView videoCount;
	
	public AbsPlayListView(Context context, String refer) {
		super(context, refer);
		initViews();
	}

	public AbsPlayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AbsPlayListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * The layout is inflated into this view first, because every findViewById lookup below
	 * searches the children that inflation adds.
	 */
	private void initViews(){
		LayoutInflater.from(getContext()).inflate(R.layout.include_card_single_playlist_view, this);
		title = (TextView)findViewById(R.id.tv_pl_title);
		firstVideoLayout = (RelativeLayout)findViewById(R.id.rlayout_first_video);
		secondVideoLayout = (RelativeLayout)findViewById(R.id.rlayout_second_video);
		thirdVideoLayout = (RelativeLayout)findViewById(R.id.rlayout_third_video);
		updateTimeLayout = (RelativeLayout)findViewById(R.id.rlayout_update_time);
		attentionText = (TextView)findViewById(R.id.tv_pl_attention);
		playlistUpdate = (TextView)findViewById(R.id.tv_playlist_update);
		hideUpdateIcon = ((ImageView) findViewById(R.id.img_hide_update));
		hotRecommend = (TextView)findViewById(R.id.tv_playlist_hot_recomm);
		
		// The third slot is a square whose side is the item width. The first two slots keep that
		// height but are 375/240 as wide. For example, an item width of 240 gives them a width of
		// 375.
		thirdVideoLayout.getLayoutParams().width = computeItemWidth();
		thirdVideoLayout.getLayoutParams().height = computeItemWidth();
		
		firstVideoLayout.getLayoutParams().width = computeItemWidth() * 375 / 240;
		firstVideoLayout.getLayoutParams().height = computeItemWidth();
		secondVideoLayout.getLayoutParams().width = computeItemWidth() * 375 / 240;
		secondVideoLayout.getLayoutParams().height = computeItemWidth();
		
		firstVideoTitle = (TextView)findViewById(R.id.tv_first_title);
		secondVideoTitle = (TextView)findViewById(R.id.tv_second_title);
		firstVideoDuration = (TextView)findViewById(R.id.tv_first_duration);
		secondVideoDuration = (TextView)findViewById(R.id.tv_second_duration);
		firstVideoPic = (ImageView)findViewById(R.id.iv_first_video);
		secondVideoPic = (ImageView)findViewById(R.id.iv_second_video);
		thirdVideoPic = (ImageView)findViewById(R.id.iv_third_video);
		likeCount = (TextView)findViewById(R.id.tv_playlist_like_count);
		videoCount = (TextView)findViewById(R.id.tv_video_count);
		
		attentionText.setOnClickListener(this);
		firstVideoLayout.setOnClickListener(this);
		secondVideoLayout.setOnClickListener(this);
		thirdVideoLayout.setOnClickListener(this);
		hideUpdateIcon.setOnClickListener(this);
		this.setOnClickListener(this);
	}

	/**
	 * Fills ScreenUtils lazily while its width is still 0. It then takes 30dp off the screen width
	 * and scales the rest by 240/990, truncating the result. For example, a 1080px screen at
	 * density 3 gives (1080 - 90) * 240 / 990 = 240.
	 */
	private int computeItemWidth(){
		if(ScreenUtils.screenWidth == 0){
			ScreenUtils.init(activity);
		}
		return (ScreenUtils.screenWidth - ScreenUtils.dip2px(activity, 30)) * 240 / 990;
	}

	/**
	 * Hook that does nothing by default. Subclasses may override it.
	 */
	protected void onReady(){
	}
}
