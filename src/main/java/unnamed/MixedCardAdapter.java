/*
 * Adapter for a list that mixes videos and ad cards. getCardType maps each item to one of three
 * type codes, and createCard builds the matching card view, choosing the video card class by the
 * referrer string. Each new card gets this adapter as its stats helper and the header and footer
 * values as its tracking fields. Any exception while building a card yields null.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.card.AbstractCard;
import com.britezo.android.vertical_5juntiquan.ui.card.CardBaiduNativeAdView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardBaiduNativeBigAdView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardPlaylistVideoView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardRelateVideoView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardTopPlayListVideoView;
import com.waqu.android.framework.store.model.Video;

/**
 * 视频列表混合栏目卡片
 * 
 */
public class MixedCardAdapter extends BaseCardListAdapter<Object> {

    /**
     * The three codes returned by getCardType; getCardTypeCount returns 3 to match them.
     */
    public static final int TYPE_AD = 0;

    public static final int TYPE_AD_VIDEO = 1;

    public static final int TYPE_VIDEO = 2;

    public Video currentVideo;

    public MixedCardAdapter(Context context, String referrer) {
        super(context, referrer);
    }

    public void setVideo(Video video) {
        this.currentVideo = video;
    }

    @Override
    public int getCardTypeCount() {
        return 3;
    }

    @Override
    public int getCardType(int position) {
        // An empty list, or an item that is neither a Video nor a Card, gets the video type.
        int type = TYPE_VIDEO;
        if (!CollectionUtils.isEmpty(items)) {
            Object item = items.get(position);
            if (item instanceof Video) {
                type = TYPE_VIDEO;
            } else if (item instanceof CardContent.Card) {
                CardContent.Card card = (CardContent.Card) item; 
                // An ad_type of 0 picks the small native ad card and any other value the big one;
                // for example, ad_type 2 gives TYPE_AD_VIDEO.
                type = (0 == card.ad_type ? TYPE_AD : TYPE_AD_VIDEO);
            }
        }

        return type;
    }

    @Override
    public AbstractCard<Object> createCard(ViewGroup parent, int position, int type) {
        AbstractCard abstractCard = null;
        try {
            switch (type) {
                case TYPE_AD:
                    abstractCard = new CardBaiduNativeAdView(context, referrer);
                    break;
                case TYPE_AD_VIDEO:
                    abstractCard = new CardBaiduNativeBigAdView(context, referrer);
                    break;
                case TYPE_VIDEO:
                    // 播放列表和视频中视频相关不同的栏目模板
                    if ("pqudan".equals(referrer) || "pzhuanji".equals(referrer)) {
                        abstractCard = new CardPlaylistVideoView(context, referrer, this);
                    } else if ("ptop_qudan".equals(referrer)) {
                        abstractCard = new CardTopPlayListVideoView(context, referrer);
                    } else {
                        abstractCard = new CardRelateVideoView(context, referrer, this);
                    }
                    break;

                // getCardType never returns another code, but any other value would still get the
                // related video card.
                default:
                    abstractCard = new CardRelateVideoView(context, referrer, this);
                    break;
            }

            abstractCard.statsHelper = this;
            // 设置需要统计的相关参数
            abstractCard.query = headerId;
            abstractCard.referCid = headerTitle;
            abstractCard.referWid = footerTitle;
        } catch (Exception e) {
            // The error is logged and null is returned instead of thrown, so callers must handle a
            // null card.
            ErrorLogger.log(e);
            abstractCard = null;
        }

        return abstractCard;
    }
}
