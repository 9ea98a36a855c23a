/*
 * Shows one card that lists either saved playlists or videos in a single vertical container, with
 * thin dividers between rows and an optional "all" entry at the end. setCardContent stores the
 * card, passes the card refer to the topic header and rebuilds the rows through bindContent. It
 * then logs a topic event with an id taken from the host activity or from the card. bindContent
 * clears the container and resets useMore first, so a recycled view never keeps rows or the "all"
 * entry from an earlier card. Each child card gets this view's query and refer ids.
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
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.TopicHomeActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.TopicView;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Video;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ScreenUtils;
import unnamed.ServiceConfigRequest;
import unnamed.SinglePlaylistCard;
import unnamed.TopicBarItem;
import unnamed.VideoCard;

/**
 * 播单视频列表Card
 */
public class CardPlVideoView extends AbstractCard<CardContent.Card> {

    /**
     * Holds every row built by bindContent (playlist or video cards, dividers, the "all" entry)
     * and is emptied at the start of each bind.
     */
    private LinearLayout contextLayout;

    private TopicView topicView;

    private RelativeLayout titleLayout;

    /**
     * Decides whether bindContent appends the "all" entry; it is reset to false on each bind and
     * set only by the branch that fills rows.
     */
    private boolean useMore;

    private TopicBarItem moreButton;

    /**
     * Horizontal divider margin in pixels, read once from the global_padding dimension.
     */
    private int padding;

    public CardPlVideoView(Context context, String refer) {
        super(context, refer);
        initViews();
    }

    public CardPlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CardPlVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor calls this, so the cached children exist before any setCardContent call.
     * The single moreButton built here is reused across binds.
     */
    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_card_video_playlist, this);
        topicView = (TopicView) findViewById(R.id.topicview);
        titleLayout = (RelativeLayout) findViewById(R.id.ll_title);
        contextLayout = (LinearLayout) findViewById(R.id.ll_context);
        moreButton = new TopicBarItem(activity);
        padding = (int) getContext().getResources().getDimension(R.dimen.global_padding);
    }

    public void setUseMore(boolean useMore) {
        this.useMore = useMore;
    }

    public boolean getUseMore() {
        return useMore;
    }

    @Override
    public void setCardContent(CardContent.Card card, int position, ViewGroup parent) {
        // A null card leaves the previous rows on screen and logs nothing.
        if (card != null) {
            this.card = card;
            topicView.setSourceRefer(getCardRefer());
            bindContent(position);
            // Inside a TopicHomeActivity the activity's topic cid is logged; elsewhere the card's
            // topic cid is used, or "" when the card has no topic.
            logTopicEvent(position,
                    getContext() instanceof TopicHomeActivity ?
                            ((TopicHomeActivity) getContext()).getTopic().cid
                            : (this.card.topic == null ? "" : this.card.topic.cid));
        }
    }

    private void bindContent(int position) {
        contextLayout.removeAllViews();
        setUseMore(false);
        topicView.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.topic_title)).setText(card.title);
        if (!CollectionUtils.isEmpty(card.playlists) && "mplc".equals(card.ct)) { //收藏的播单
            ((TextView) findViewById(R.id.topic_title)).setText(R.string.menu_kept_playlist);
            for (int i = 0; i < card.playlists.size(); i++) {
                PlayList playList = card.playlists.get(i);
                // A playlist whose videos list is empty gets no row.
                if (!CollectionUtils.isEmpty(playList.videos)) {
                    SinglePlaylistCard singlePlaylistCard = new SinglePlaylistCard(getContext(), playList, getCardRefer(), i);
                    singlePlaylistCard.query = query;
                    singlePlaylistCard.referWid = referWid;
                    singlePlaylistCard.referCid = referCid;
                    contextLayout.addView(singlePlaylistCard.getView());
                    // Adds a divider after every index but the last: with 3 playlists, dividers
                    // follow indexes 0 and 1.
                    if (i != card.playlists.size() - 1) {
                        contextLayout.addView(createDivider(padding, 0, padding, 0));
                    }
                }
            }
            // Strictly greater than the configured size: with a size of 4, 5 playlists turn the
            // entry on and 4 do not.
            setUseMore(card.playlists.size() > ServiceConfigRequest.getPlaylistCardSize());
        }
        // Both branches test card.ct against different literals, so at most one of them adds rows
        // in a single bind.
        if ("kvc".equals(card.ct) && !CollectionUtils.isEmpty(card.kVideos)) {
            // Uses "not less than", unlike the playlist branch: with a configured size of 4,
            // exactly 4 videos already turn the entry on.
            setUseMore(card.kVideos.size() < ServiceConfigRequest.getMvideoCardSize() ? false : true);
            addVideoItems(card.kVideos, position);
        }
        // Re-adding the same button view works because removeAllViews at the start of the bind
        // detached it from this container.
        if (useMore) {
            moreButton.setText(getContext().getString(R.string.app_all));
            contextLayout.addView(createDivider(padding, 0, padding, 0));
            contextLayout.addView(moreButton.getTextView());
        }

    }

    private View createDivider(int l, int t, int r, int b) {
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getContext(), 0.7f));
        lineParams.setMargins(l, t, r, b);
        View lineView = new View(getContext());
        lineView.setBackgroundResource(R.color.bg_main);
        lineView.setLayoutParams(lineParams);
        return lineView;
    }

    /**
     * Makes one VideoCard per video, passing the card position and the item index, and puts
     * dividers between items.
     */
    private void addVideoItems(List<? extends Video> videos, final int position) {
        int vcSize = videos.size();
        for (int i = 0; i < vcSize; i++) {
            VideoCard videoCard = new VideoCard(getContext(), videos.get(i), position, i, getCardRefer());
            videoCard.query = query;
            videoCard.referWid = referWid;
            videoCard.referCid = referCid;
            contextLayout.addView(videoCard.getView());
            // Each video shows its own topic label only when the card itself has no topic.
            videoCard.setTopicVisibility((this.card.topic == null ? View.VISIBLE : View.GONE));
            //最后一个不添加分割线
            if (i != vcSize - 1) {
                contextLayout.addView(createDivider(padding, 0, padding, 0));
            }
        }
    }

}
