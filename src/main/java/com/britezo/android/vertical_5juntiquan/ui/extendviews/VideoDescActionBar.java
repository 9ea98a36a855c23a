/*
 * A horizontal action bar on the play screen holding favor, keep and share buttons for one video.
 * init inflates the layout and looks up the views. setVideoDesc must be called before the buttons
 * respond to taps. setCurVideo or refresh repaints the icons and visibility from the current video
 * and the host's player mode. Clicks hand off to BlutoothShareActivity or to ForceInstallManager's
 * install prompt.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.BlutoothShareActivity;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.waqu.android.framework.store.model.Video;

import unnamed.ForceInstallManager;

public class VideoDescActionBar extends LinearLayout implements OnClickListener{
	private ImageButton shareButton, keepButton, favorButton;
	private LinearLayout descLayout;
	private PlayActivity playActivity;
	private Video video;
	
	public VideoDescActionBar(Context context) {
		super(context);
		init(context);
	}

	public VideoDescActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		// The cast means this view can only be created with a PlayActivity as its context; any
		// other context throws ClassCastException here.
		playActivity = (PlayActivity) context;
		LayoutInflater.from(context).inflate(R.layout.include_video_desc_actionbar, this);
		favorButton = (ImageButton) findViewById(R.id.btn_favor);
		keepButton = (ImageButton) findViewById(R.id.btn_keep);
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		descLayout = (LinearLayout) findViewById(R.id.ll_video_desc);
	}
	
	/**
	 * Until this runs the three buttons have no listener, so taps on them do nothing.
	 */
	public void setVideoDesc(){
		descLayout.setOrientation(LinearLayout.HORIZONTAL);
		favorButton.setOnClickListener(this);
		keepButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}
	
	public void setCurVideo(Video video){
		this.video = video;
		updateButtons();
	}
	
	/**
	 * Repaints using the video already held; if no video has been set, updateButtons does nothing.
	 */
	public void refresh(){
	    setCurVideo(video);
	}
	
	private void updateButtons(){
		if(video != null){
			int playerMode = playActivity.getPlayerMode();
			// A saved video always gets the favorited icon, so the mode branches below only set
			// favor's icon when the video is unsaved. Portrait mode uses gray icons and any other
			// mode uses white ones.
			if(video.saved) {
				favorButton.setImageResource(R.drawable.ic_favorited);
			}
			if(playerMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				if(!video.saved) {
					favorButton.setImageResource(R.drawable.ic_favorite_gray);
				}
				keepButton.setImageResource(R.drawable.ic_save_gray);
				shareButton.setImageResource(R.drawable.ic_share_gray);
			} else {
				if(!video.saved) {
					favorButton.setImageResource(R.drawable.ic_favorite_white);
				}
				keepButton.setImageResource(R.drawable.ic_save_white);
				shareButton.setImageResource(R.drawable.ic_share_white);
			}
			
			// Favor and keep are shown only while ForceInstallManager reports active for this
			// activity; the share button's visibility is left as it is.
			if (ForceInstallManager.getInstance().isForceInstallActive(playActivity)) {
				favorButton.setVisibility(View.VISIBLE);
				keepButton.setVisibility(View.VISIBLE);
			} else {
				favorButton.setVisibility(View.GONE);
				keepButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Keep and favor read video.title, so setCurVideo must have been given a non-null video
		// before they are tapped. The two prompts differ only in their final tag string.
		if(v == shareButton){
			BlutoothShareActivity.start(playActivity, video, playActivity.getPageName(), "", BlutoothShareActivity.SHARE_TYPE_VIDEO, playActivity.getPlayerMode());
		} else if(v == keepButton){
			ForceInstallManager.getInstance().showInstallPrompt(playActivity, null, true, playActivity.getPageName(), 
					ForceInstallManager.POS_PLAY_RELATED, video.title, "likv2_play");
		} else if(v == favorButton){
			ForceInstallManager.getInstance().showInstallPrompt(playActivity, null, true, playActivity.getPageName(), 
					ForceInstallManager.POS_PLAY_RELATED, video.title, "likv1_play");
		}
	}
}
