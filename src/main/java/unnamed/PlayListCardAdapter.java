/*
 * Card adapter whose item list mixes PlayList objects with CardContent.Card ad entries, which is
 * why T is Object. getCardType classifies each item by its runtime class, and for cards also by
 * ad_type. createCard builds the card view for that id and attaches the adapter as statsHelper
 * along with the header and footer values.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.card.AbstractCard;
import com.britezo.android.vertical_5juntiquan.ui.card.CardBaiduNativeAdView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardBaiduNativeBigAdView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardSinglePlayListView;
import com.waqu.android.framework.store.model.PlayList;

/**
 * 播放列表与广告卡片混排的适配器
 */

public class PlayListCardAdapter extends BaseCardListAdapter<Object> {

    /**
     * Public so that callers can compare against getCardType results. The three values 0 to 2 fit
     * the count of 3.
     */
    public static final int VIEW_TYPE_PLAYLIST = 0;

    public static final int VIEW_TYPE_AD_SINGLE = 1;

    public static final int VIEW_TYPE_AD_MULTI = 2;

    public boolean expanded;

    public PlayListCardAdapter(Context context, String source) {
        super(context, source);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getCardTypeCount() {
        return 3;
    }

    @Override
    public int getCardType(int position) {
        // PlayList items map to the playlist type, and so does any object of another class,
        // including null.
        int cardtype = VIEW_TYPE_PLAYLIST;
        if (!CollectionUtils.isEmpty(items)) {
            Object obj = items.get(position);
            if (obj instanceof PlayList) {
                cardtype = VIEW_TYPE_PLAYLIST;
            } else if (obj instanceof CardContent.Card) {
                CardContent.Card card = (CardContent.Card) obj;
                // A Card with ad_type 0 is treated as a single ad, and any other ad_type as a
                // multi ad, whatever its ct.
                if (card.ad_type == 0)
                    cardtype = VIEW_TYPE_AD_SINGLE;
                else
                    cardtype = VIEW_TYPE_AD_MULTI;
            }
        }
        return cardtype;
    }

    @Override
    public AbstractCard<Object> createCard(ViewGroup parent, int position, int viewType) {
        AbstractCard card;
        // Any exception while building or setting up the card is logged and the method returns
        // null. Code that calls createCard must therefore cope with a null card.
        try {
            switch (viewType) {
                case VIEW_TYPE_AD_SINGLE:
                    card = new CardBaiduNativeAdView(context, referrer);
                    break;
                case VIEW_TYPE_AD_MULTI:
                    card = new CardBaiduNativeBigAdView(context, referrer);
                    break;
                // The playlist case shares default, so an unexpected view type also produces a
                // playlist card.
                case VIEW_TYPE_PLAYLIST:
                default:
                    card = new CardSinglePlayListView(context, referrer);
                    break;
            }
            card.statsHelper = this;
            card.query = headerId;
            card.referCid = headerTitle;
            card.referWid = footerTitle;
        } catch (Exception e) {
            ErrorLogger.log(e);
            card = null;
        }
        return card;
    }

}
