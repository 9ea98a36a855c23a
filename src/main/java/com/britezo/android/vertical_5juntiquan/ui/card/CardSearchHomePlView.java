/*
 * Shows related playlists in search results as PlaylistGridCard rows separated by dividers, always
 * ending with an "all" entry. The title, the hidden topic header and the hidden tv_app_all view
 * are fixed once at init. setCardContent keeps the card in playlistsCard and rebuilds the
 * container through fillPlaylists. Tapping the "all" entry stores the card refer on the
 * application and switches the host SearchResultActivity to tab index 2.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.SearchResultActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.TopicView;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.PlaylistGridCard;
import unnamed.ScreenUtils;
import unnamed.TopicBarItem;

/**
 * 搜索结果相关播单列表
 */
public class CardSearchHomePlView extends AbstractCard<CardContent.Card> implements View.OnClickListener {

    private TopicView topicView;

    private RelativeLayout titleLayout;

    private LinearLayout contextLayout;

    private boolean useMore;

    private TopicBarItem moreButton;

    private int padding;

    /**
     * The card from the last setCardContent call, read by fillPlaylists.
     */
    private CardContent.Card playlistsCard;

    public CardSearchHomePlView(Context context, String refer) {
        super(context, refer);
        initViews();
    }

    public CardSearchHomePlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs from both constructors; the more button listener and the fixed title are set here once
     * rather than on each bind.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_card_video_playlist, this);
        topicView = (TopicView) findViewById(R.id.topicview);
        titleLayout = (RelativeLayout) findViewById(R.id.ll_title);
        contextLayout = (LinearLayout) findViewById(R.id.ll_context);
        moreButton = new TopicBarItem(activity);
        padding = (int) getContext().getResources().getDimension(R.dimen.global_padding);

        moreButton.setOnClickListener(this);
        topicView.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.topic_title)).setText(activity.getString(R.string.relate_playlist));
        findViewById(R.id.tv_app_all).setVisibility(View.GONE);
    }

    @Override
    public void setCardContent(CardContent.Card card, int position, ViewGroup parent) {
        if (card != null) {
            playlistsCard = card;
            fillPlaylists();
        }
    }

    private void fillPlaylists() {
        // Clearing first also detaches the shared more button from the previous fill, so adding it
        // again below works.
        contextLayout.removeAllViews();
        if (!CollectionUtils.isEmpty(playlistsCard.infos)) {
            List<CardContent.PlAlbumCard> playlists = playlistsCard.infos;

            for (int i = 0; i < playlists.size(); i++) {
                CardContent.PlAlbumCard playlist = playlists.get(i);
                // Each row gets its index i and the plain refer field, and receives this view's
                // query and refer ids.
                PlaylistGridCard albumCardView = new PlaylistGridCard(getContext(),
                        playlist.playList, refer, i);
                albumCardView.query = query;
                albumCardView.referWid = referWid;
                albumCardView.referCid = referCid;
                contextLayout.addView(albumCardView.getView());
                // Divider after each playlist but the last: 4 playlists give 3 dividers between
                // rows.
                if (i != playlists.size() - 1) {
                    contextLayout.addView(createDivider(padding, 0, padding, 0));
                }
            }
        }

        // Runs even when infos is empty, so such a card shows only a divider and the "all" entry.
        moreButton.setText(getContext().getString(R.string.app_all));
        contextLayout.addView(createDivider(padding, 0, padding, 0));
        contextLayout.addView(moreButton.getTextView());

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

    @Override
    public void onClick(View v) {
        if (v == moreButton.getTextView()) {
            // The refer is stored before the tab switch; the cast requires the host to be a
            // SearchResultActivity.
            WaquApplication.getInstance().cardRefer = getCardRefer();
            ((SearchResultActivity) activity).switchTab(2);
        }

    }
}
