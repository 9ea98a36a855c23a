/*
 * Binds a playlist to a card whose title, counters, follow button and three preview slots come
 * from AbsPlayListView. setCardContent accepts either a bare PlayList, which it wraps in a fresh
 * Card, or a Card, and stores the list position for later playback. Clicks go one of three ways:
 * the follow button calls LikeApi like or unlike, a tap opens a detail screen
 * (TopPlayListDetailActivity for type 2 and PlayListDetailActivity otherwise) with a tag naming
 * the tapped area, or a preview slot plays its video through ForceInstallManager. As the
 * AttentionListener passed to LikeApi, the card switches its follow button in onAttentionAdded and
 * onAttentionRemoved.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent.Card;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.PlayListDetailActivity;
import com.britezo.android.vertical_5juntiquan.ui.TopPlayListDetailActivity;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Video;

import unnamed.AttentionListener;
import unnamed.CollectionUtils;
import unnamed.DateFormatter;
import unnamed.ErrorLogger;
import unnamed.ForceInstallManager;
import unnamed.ImageLoader;
import unnamed.LikeApi;
import unnamed.StringUtils2;

public class CardSinglePlayListView extends AbsPlayListView<Object> implements AttentionListener {

    private int position;

    public CardSinglePlayListView(Context context, String refer) {
        super(context, refer);
    }

    public CardSinglePlayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardSinglePlayListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCardContent(Object item, int position, ViewGroup parent) {
        // Item must be a PlayList or a Card. A null item fails the instanceof test and casts to a
        // null Card, which the next check then skips.
        Card card = item instanceof PlayList ? new Card() : (Card) item;
        if (item instanceof PlayList) {
            card.playlist = (PlayList) item;
        }
        // Nothing is bound or logged unless a playlist is present, and position and card are
        // stored only in that case.
        if (card != null && card.playlist != null) {
            this.position = position;
            this.card = card;
            initViews();
            logPlayListEvent(this.card.playlist, getCardRefer(), position);
        }
    }

    private void initViews() {
        title.setText(card.playlist.name);
        // For the "plike" refer the update line shows a fixed label. Every other refer shows the
        // last update time in gray.
        if("plike".equals(refer)){
            playlistUpdate.setText("相关趣单");
        }else{
            playlistUpdate.setTextColor(getResources().getColor(R.color.text_color_gray));
            // A positive update value is passed as a string to DateFormatter.formatTime with an
            // "更新" suffix. Zero or negative values clear the line.
            if(card.playlist.update>0){
                playlistUpdate.setText(DateFormatter.formatTime(String.valueOf(card.playlist.update)) + "更新");
            }else{
                playlistUpdate.setText("");
            }
            
        }

        // The follow button's text and background both follow the playlist's liked flag. The same
        // pair of values is set again by the AttentionListener callbacks.
        attentionText.setText(card.playlist.liked ? activity.getString(R.string.playlist_attention_sel) : activity.getString(R.string.playlist_attention_nor));
        attentionText.setBackgroundResource(card.playlist.liked ? R.drawable.bg_attention_btn_sel : R.drawable.bg_attention_btn);
        // The like-count line is filled only when the playlist has a topic, formatting favCount
        // and the topic name into the string resource. Without a topic it is cleared.
        if (card.playlist.getTopic() != null) {
            String format = getResources().getString(R.string.pl_topic_like_count);
            likeCount.setText(String.format(format, card.playlist.favCount, card.playlist.getTopic().name));
        } else {
            likeCount.setText("");
        }

        // The shown count is capped: a total of 12000 displays "9999", while 42 displays "42".
        videoCount.setText(String.valueOf(card.playlist.total > 9999 ? 9999 :card.playlist.total));

        if (!CollectionUtils.isEmpty(card.playlist.videos)) {
            if (card.playlist.videos.get(0) != null) {
                firstVideoPic.setVisibility(View.VISIBLE);
                firstVideoDuration.setVisibility(View.VISIBLE);
                firstVideoTitle.setText(card.playlist.videos.get(0).title);
                // Duration is stored in seconds and converted to milliseconds with a long
                // multiply, so 125 becomes 125000 without int overflow.
                firstVideoDuration.setText(StringUtils2.formatDuration(card.playlist.videos.get(0).duration * 1000L));
                ImageLoader.display(card.playlist.videos.get(0).imgUrl, firstVideoPic);
            } else {
                firstVideoPic.setVisibility(View.GONE);
                firstVideoDuration.setVisibility(View.GONE);
                firstVideoPic.setImageResource(R.drawable.bg_video_loading);
            }
            // The size check keeps get(1) in range when the list holds only one video. A null
            // second entry is handled the same way as a missing one.
            if (card.playlist.videos.size() > 1 && card.playlist.videos.get(1) != null) {
                secondVideoTitle.setVisibility(View.VISIBLE);
                secondVideoDuration.setVisibility(View.VISIBLE);
                secondVideoTitle.setText(card.playlist.videos.get(1).title);
                secondVideoDuration.setText(StringUtils2.formatDuration(card.playlist.videos.get(1).duration * 1000L));
                ImageLoader.display(card.playlist.videos.get(1).imgUrl, secondVideoPic);

            } else {
                secondVideoTitle.setVisibility(View.GONE);
                secondVideoDuration.setVisibility(View.GONE);
                secondVideoPic.setImageResource(R.drawable.bg_video_loading);
            }
            // The third slot shows only a picture, loaded from the third video when one exists and
            // a loading placeholder otherwise.
            if (card.playlist.videos.size() > 2 && card.playlist.videos.get(2) != null) {
                ImageLoader.display(card.playlist.videos.get(2).imgUrl, thirdVideoPic);

            } else {
                thirdVideoPic.setImageResource(R.drawable.bg_video_loading);
            }

        } else {
            // With no videos at all, the titles and durations are cleared or hidden and all three
            // pictures get the loading placeholder.
            firstVideoTitle.setText("");
            firstVideoDuration.setVisibility(View.GONE);
            secondVideoTitle.setVisibility(View.GONE);
            secondVideoDuration.setVisibility(View.GONE);
            firstVideoPic.setImageResource(R.drawable.bg_video_loading);
            secondVideoPic.setImageResource(R.drawable.bg_video_loading);
            thirdVideoPic.setImageResource(R.drawable.bg_video_loading);
        }
    }

    @Override
    public void onClick(View v) {
        // Any exception from the navigation or like calls is passed to ErrorLogger rather than
        // thrown out of the click handler.
        try {
            if (v == attentionText) {
                if (card.playlist != null) {
                    if (card.playlist.liked) {
                        // This card is passed as the listener, so the like result comes back
                        // through onAttentionAdded or onAttentionRemoved.
                        LikeApi.unlike(activity, card.playlist, refer, this, referCid);
                    } else {
                        LikeApi.like(activity, card.playlist, refer, this, referCid);
                    }
                }
            } else if (v == this) {
                // Type 2 playlists open TopPlayListDetailActivity and all others open
                // PlayListDetailActivity. The last argument ("name", "vpic" or "num") tells which
                // area was tapped.
                if(card.playlist.type == 2){
                    TopPlayListDetailActivity.start(activity, card.playlist, refer, referCid, "name");
                }else{
                    PlayListDetailActivity.start(activity, card.playlist, refer, referCid, "name");
                }
            } else if (v == firstVideoLayout) {
                // An empty first slot opens the detail screen instead of playing, because there is
                // no video to pass to playVideo.
                if (CollectionUtils.isEmpty(card.playlist.videos) || card.playlist.videos.size() == 0) {
                    if(card.playlist.type == 2){
                        TopPlayListDetailActivity.start(activity, card.playlist, refer, referCid, "vpic");
                    }else{
                        PlayListDetailActivity.start(activity, card.playlist, refer, referCid, "vpic");
                    }
                } else {
                    playVideo(card.playlist.videos.get(0));
                }
            } else if (v == secondVideoLayout) {
                // The second slot plays only when a second video exists. Otherwise it falls back
                // to the detail screen with the "vpic" tag.
                if (card.playlist.videos != null && card.playlist.videos.size() > 1) {
                    playVideo(card.playlist.videos.get(1));
                } else {
                    if(card.playlist.type == 2){
                        TopPlayListDetailActivity.start(activity, card.playlist, refer, referCid, "vpic");
                    }else{
                        PlayListDetailActivity.start(activity, card.playlist, refer, referCid, "vpic");
                    }
                }
            } else if (v == thirdVideoLayout) {
                 // The third slot never plays a video. It always opens the detail screen with the
                 // "num" tag.
                 if(card.playlist.type == 2){
                     TopPlayListDetailActivity.start(activity, card.playlist, refer, referCid, "num");
                 }else{
                     PlayListDetailActivity.start(activity, card.playlist, refer, referCid, "num");
                 }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The video plays directly when shouldSkipForVideo returns true, using the position stored at
     * bind time. Otherwise the install prompt is shown instead.
     */
    private void playVideo(Video video) {
        if (ForceInstallManager.getInstance().shouldSkipForVideo(activity, video)) {
            PlayActivity.startPlayWithReferCid(activity, video, position, refer,referCid);
        } else {
            // The "psresult_pl" refer selects POS_SRCH_VIDEO as the prompt position. Every other
            // refer uses POS_QUDAN_RELATED.
            int pos = "psresult_pl".equals(refer) ? ForceInstallManager.POS_SRCH_VIDEO : ForceInstallManager.POS_QUDAN_RELATED;
            ForceInstallManager.getInstance().showInstallPrompt(activity,
                    video, true, refer, pos, video.title,
                    "ldwc");
        }
    }

    @Override
    public void onAttentionAdded() {
        // Only the button's text and background change here. The playlist's liked flag is not
        // touched in this method.
        attentionText.setText(activity.getString(R.string.playlist_attention_sel));
        attentionText.setBackgroundResource(R.drawable.bg_attention_btn_sel);

    }

    @Override
    public void onAttentionRemoved() {
        attentionText.setText(activity.getString(R.string.playlist_attention_nor));
        attentionText.setBackgroundResource(R.drawable.bg_attention_btn);

    }

}
