/*
 * Maps each CardContent.Card to one of sixteen view-type ids by comparing its ct string, then
 * builds the card view class that matches an id. getCardType and createCard switch over the same
 * constants, so a new type needs a branch in both and a higher VIEW_TYPE_COUNT. Every card that
 * createCard builds gets the adapter's referrer through its constructor. It also gets headerId,
 * headerTitle and footerTitle, copied into its query, referCid and referWid fields. Any ct that is
 * not recognised falls back to the id 0 type, and createCard builds the same class for that id as
 * for several others.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.card.AbstractCard;
import com.britezo.android.vertical_5juntiquan.ui.card.CardAttentionPlVideoView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardBaiduNativeAdView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardBaiduNativeBigAdView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardBigPicVideoView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardChildAd;
import com.britezo.android.vertical_5juntiquan.ui.card.CardCommonSingleVideoView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardMorePicChildAd;
import com.britezo.android.vertical_5juntiquan.ui.card.CardPlDate;
import com.britezo.android.vertical_5juntiquan.ui.card.CardPlVideoView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardRecommTopicsForNewUserView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardRecommTopicsView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardSearchHomePlView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardSearchHomeTopicView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardSinglePicChildAd;
import com.britezo.android.vertical_5juntiquan.ui.card.CardSinglePlayListView;

public class CardAdapter extends BaseCardListAdapter<CardContent.Card> {

    /**
     * The ids run from 0 to 15 with no gaps and must stay below VIEW_TYPE_COUNT, so the count
     * covers every id.
     */
    private static final int VIEW_TYPE_ZVC = 0;

    private static final int VIEW_TYPE_TRC = 1;

    private static final int VIEW_TYPE_MPLC = 2;

    private static final int VIEW_TYPE_PTC = 3;

    /**
     * Used for ct "v"; createCard then chooses between two video layouts depending on the
     * referrer.
     */
    private static final int VIEW_TYPE_VIDEO = 4;

    private static final int VIEW_TYPE_QUESTION = 5;

    private static final int VIEW_TYPE_KVC = 6;

    /**
     * Three ad ids: "ad" maps to 7, "tbad-single" to 8 and "tbad-multi" to 9, each with its own
     * card class.
     */
    private static final int VIEW_TYPE_AD = 7;

    private static final int VIEW_TYPE_TBAD = 8;

    private static final int VIEW_TYPE_MORE_PIC_AD = 9;

    private static final int VIEW_TYPE_DAY = 10;

    private static final int VIEW_TYPE_PL_BY_DAY = 11;

    private static final int VIEW_TYPE_QZMIX = 12;

    private static final int VIEW_TYPE_S_TOPIC = 13;

    /**
     * Both of these ids come from ct "bdad". An ad_type of 0 selects this one, and any other
     * ad_type selects VIEW_TYPE_BDAD_MULTI.
     */
    private static final int VIEW_TYPE_BDAD_SINGLE = 14;

    private static final int VIEW_TYPE_BDAD_MULTI = 15;

    /**
     * Must equal the number of ids above, sixteen. Adding a type means raising this value as well
     * as extending both switches.
     */
    private static final int VIEW_TYPE_COUNT = 16;

    public CardAdapter(Context context, String source) {
        super(context, source);
    }

    @Override
    public int getCardTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCardType(int position) {
        // Starts at VIEW_TYPE_ZVC and keeps it for an empty list and for any ct that matches none
        // of the literals. That includes a null ct, because the literal is the receiver of equals.
        int type = VIEW_TYPE_ZVC;
        if (!CollectionUtils.isEmpty(items)) {
            CardContent.Card card = items.get(position);
            // Putting the literal first means a null ct simply matches nothing and never throws.
            // For example, ct "pl-byday" yields 11 and ct "kvc" yields 6.
            if ("zvc".equals(card.ct)) {
                type = VIEW_TYPE_ZVC;
            } else if ("trc".equals(card.ct)) {
                type = VIEW_TYPE_TRC;
            } else if ("mplc".equals(card.ct)) {
                type = VIEW_TYPE_MPLC;
            } else if ("ptc".equals(card.ct)) {
                type = VIEW_TYPE_PTC;
            } else if ("v".equals(card.ct)) {
                type = VIEW_TYPE_VIDEO;
            } else if ("q".equals(card.ct)) {
                type = VIEW_TYPE_QUESTION;
            } else if ("kvc".equals(card.ct)) {
                type = VIEW_TYPE_KVC;
            } else if ("ad".equals(card.ct)) {
                type = VIEW_TYPE_AD;
            } else if ("tbad-single".equals(card.ct)) {
                type = VIEW_TYPE_TBAD;
            } else if ("tbad-multi".equals(card.ct)) {
                type = VIEW_TYPE_MORE_PIC_AD;
            } else if ("day".equals(card.ct)) {
                type = VIEW_TYPE_DAY;
            } else if ("pl-byday".equals(card.ct)) {
                type = VIEW_TYPE_PL_BY_DAY;
            } else if ("qzmix".equals(card.ct)) {
                type = VIEW_TYPE_QZMIX;
            } else if ("s_topic".equals(card.ct)) {
                type = VIEW_TYPE_S_TOPIC;
            } else if ("bdad".equals(card.ct)) {
                // For ct "bdad", ad_type 0 gives 14, while ad_type 1, 2 or any other value gives
                // 15.
                if (card.ad_type == 0) {
                    type = VIEW_TYPE_BDAD_SINGLE;
                } else {
                    type = VIEW_TYPE_BDAD_MULTI;
                }
            }
        }
        return type;
    }

    @Override
    public AbstractCard<CardContent.Card> createCard(ViewGroup parent, int position, int viewType) {
        // Declared as raw AbstractCard so that each branch can assign its own card class before it
        // is returned as AbstractCard<CardContent.Card>.
        AbstractCard card;
        switch (viewType) {
            // There is no case for VIEW_TYPE_ZVC. That id, and any id outside 0..15, goes to
            // default and gets a CardPlVideoView, the same class used for MPLC and KVC.
            case VIEW_TYPE_TRC:
                card = new CardRecommTopicsView(context, referrer);
                break;
            case VIEW_TYPE_MPLC:
                card = new CardPlVideoView(context, referrer);
                break;
            case VIEW_TYPE_PTC:
                card = new CardRecommTopicsForNewUserView(context, referrer);
                break;
            case VIEW_TYPE_VIDEO:
                // A referrer of "plike" gets the big-picture video card. Any other referrer,
                // including null, gets the common single-video card.
                if ("plike".equals(referrer))
                {
                    card = new CardBigPicVideoView(context, referrer);
                } else
                {
                    card = new CardCommonSingleVideoView(context, referrer);
                }
                break;
            case VIEW_TYPE_QUESTION:
                card = new CardSinglePlayListView(context, referrer);
                break;
            case VIEW_TYPE_KVC:
                card = new CardPlVideoView(context, referrer);
                break;
            case VIEW_TYPE_AD:
                card = new CardChildAd(context, referrer);
                break;
            case VIEW_TYPE_TBAD:
                card = new CardSinglePicChildAd(context, referrer);
                break;
            case VIEW_TYPE_MORE_PIC_AD:
                card = new CardMorePicChildAd(context, referrer);
                break;
            case VIEW_TYPE_DAY:
                card = new CardPlDate(context, referrer);
                break;
            case VIEW_TYPE_PL_BY_DAY:
                card = new CardAttentionPlVideoView(context, referrer);
                break;
            case VIEW_TYPE_QZMIX:
                card = new CardSearchHomePlView(context, referrer);
                break;
            case VIEW_TYPE_S_TOPIC:
                card = new CardSearchHomeTopicView(context, referrer);
                break;
            case VIEW_TYPE_BDAD_SINGLE:
                card = new CardBaiduNativeAdView(context, referrer);
                break;
            case VIEW_TYPE_BDAD_MULTI:
                card = new CardBaiduNativeBigAdView(context, referrer);
                break;
            default:
                card = new CardPlVideoView(context, referrer);
                break;
        }
        // These assignments run after every branch, so each card type receives the same header and
        // footer values.
        card.query = headerId;
        card.referCid = headerTitle;
        card.referWid = footerTitle;
        return card;
    }


}
