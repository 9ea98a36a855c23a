/*
 * Card for a followed playlist's recent updates. It shows a header with the update count, a
 * relative update time and the name, then up to two video rows built by SingleVideoCard.
 * setCardContent stores the card, rebuilds the rows and logs a topic event. Tapping the header or
 * the expand text opens a playlist detail screen picked by playlist type. Clicks dereference card,
 * so the card must be bound before the user can tap it.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent.Card;
import com.britezo.android.vertical_5juntiquan.ui.PlayListDetailActivity;
import com.britezo.android.vertical_5juntiquan.ui.TopPlayListDetailActivity;
import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;

import unnamed.CollectionUtils;
import unnamed.ScreenUtils;
import unnamed.SingleVideoCard;

public class CardAttentionPlVideoView extends AbstractCard<Card> implements View.OnClickListener{
	
	private RelativeLayout titleLayout;
	private LinearLayout contentLayout;
	private TextView expandAllText;
	private TextView updateCountText;
	private TextView updateTimeText;
	private TextView playlistNameText;
	
	public CardAttentionPlVideoView(Context context, String refer) {
		super(context, refer);
		initView();
	}

	public CardAttentionPlVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CardAttentionPlVideoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	protected void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.list_item_card_attention_video_playlist, this);
		titleLayout = (RelativeLayout)findViewById(R.id.rl_pl_title);
		contentLayout = (LinearLayout)findViewById(R.id.ll_context);
		expandAllText = (TextView)findViewById(R.id.tv_expend_all);
		updateCountText = (TextView)findViewById(R.id.tv_update_count);
		updateTimeText = (TextView)findViewById(R.id.tv_update_time);
		playlistNameText = (TextView)findViewById(R.id.playlist_name);
		
		expandAllText.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
	}
	
	/**
	 * A null model is ignored, which leaves the previous content shown. Each successful bind logs
	 * a topic event with otherinfo "2".
	 */
	@Override
	public void setCardContent(Card model, int position, ViewGroup parent) {
		if(model != null){
			card = model;
			bindVideos(position);
			logTopicEvent(position, "2");
		}
	}

	private void bindVideos(int position){
		// Old rows are cleared first, so rebinding the same view does not stack rows from an
		// earlier card.
		contentLayout.removeAllViews();
		if(card.playlist != null && !CollectionUtils.isEmpty(card.playlist.videos)){
			updateCountText.setText(card.playlist.updateVideoCount + "个更新");
			updateTimeText.setText(formatUpdateTime(card.playlist.dailyLastUpdate));
			playlistNameText.setText(card.playlist.name);
			// With one video there is nothing more to expand, so the expand text is hidden.
			if(card.playlist.videos.size() == 1){
				expandAllText.setVisibility(View.GONE);
				SingleVideoCard singleVideoCard = new SingleVideoCard(getContext(), card.playlist.videos.get(0), getCardRefer(), position);
				contentLayout.addView(singleVideoCard.getView());
			}else if(card.playlist.videos.size() > 1){
				expandAllText.setVisibility(View.VISIBLE);
				// 最多显示前两个视频
				for(int i = 0; i < 2; i++){
					// Only the first two videos become rows even when the list is longer. Every
					// row gets the same card position for its logs.
					SingleVideoCard singleVideoCard = new SingleVideoCard(getContext(), card.playlist.videos.get(i), getCardRefer(), position);
					contentLayout.addView(singleVideoCard.getView());
				}
			}
		}else{
			// With no playlist or no videos, the header texts are blanked and the content area is
			// left empty.
			expandAllText.setVisibility(View.GONE);
			updateCountText.setText("");
			updateTimeText.setText("");
			playlistNameText.setText("");
		}
	}
	
	/**
	 * Builds a full-width view 10dp tall with the main background colour.
	 */
	private View createDivider(){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getContext(), 10));
		View divider = new View(getContext());
		divider.setBackgroundResource(R.color.bg_main);
		divider.setLayoutParams(params);
		
		return divider;
	}
	
	private String formatUpdateTime(long publishDate){
		// Elapsed whole hours, truncated. The absolute value makes a future timestamp count the
		// same as a past one.
		long offset = Math.abs(System.currentTimeMillis()-publishDate) / (1000 * 60 * 60);
		
		// Buckets: under one hour shows "1小时前更新", 5 hours shows "5小时前更新", 30 hours "1天前更新", 50
		// hours "2天前更新", and 72 hours or more always shows "3天前更新".
		if (offset == 0) {
			return "1小时前更新";
		} else if (offset < 24) {
			return offset + "小时前更新";
		} else if (offset < 48) {
			return "1天前更新";
		} else if (offset < 72) {
			return "2天前更新";
		}

		return "3天前更新";
	}

	@Override
	public void onClick(View v) {
		if((v == expandAllText || v== titleLayout) && card.playlist != null){
			// Only the recommend screen passes its selected topic id along; elsewhere an empty
			// string is passed. Playlist type 2 goes to the top-playlist detail screen and every
			// other type to the normal one.
			if(activity instanceof UserRecommendActivity){
				if(card.playlist.type == 2){
					TopPlayListDetailActivity.start(activity, card.playlist, refer, ((UserRecommendActivity)activity).getSelectedTopicId());
				}else{
					PlayListDetailActivity.start(activity, card.playlist, refer, ((UserRecommendActivity)activity).getSelectedTopicId());	
				}	
			}else{
				if(card.playlist.type == 2){
					TopPlayListDetailActivity.start(activity, card.playlist, refer, "");
				}else{
					PlayListDetailActivity.start(activity, card.playlist, refer, "");	
				}
			}
		}
	}

}
