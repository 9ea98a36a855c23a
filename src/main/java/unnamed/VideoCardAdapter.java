/*
 * Adapter for lists that hold only videos; it uses one card type and picks the card class from the
 * referrer string. Each created card gets the header id, header title and footer title as its
 * query, referCid and referWid.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.britezo.android.vertical_5juntiquan.ui.card.AbstractCard;
import com.britezo.android.vertical_5juntiquan.ui.card.CardHistoryVideoView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardNativeVideoView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardPlaylistVideoView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardRelateVideoView;
import com.britezo.android.vertical_5juntiquan.ui.card.CardTopPlayListVideoView;
import com.waqu.android.framework.store.model.Video;

/**
 * 只适用于纯视频视图,单一栏目
 * 
 */
public class VideoCardAdapter extends BaseCardListAdapter<Video> {

    public VideoCardAdapter(Context context, String referrer) {
        super(context, referrer);
    }

    @Override
    public int getCardTypeCount() {
        // There is a single view type, so getCardType returns 0 for every position.
        return 1;
    }

    @Override
    public int getCardType(int position) {
        return 0;
    }

    @Override
    public AbstractCard<Video> createCard(ViewGroup parent, int position, int type) {
        AbstractCard abstractCard = null;
        // pplays gets the related video card, pplays_lv the native video card, and phis or plf the
        // history card. pqudan or pzhuanji gets the playlist card, ptop_qudan the top playlist
        // card, and any other referrer falls back to the playlist card.
        if ("pplays".equals(referrer)) {
            abstractCard = new CardRelateVideoView(context, referrer, this);
        } else if ("pplays_lv".equals(referrer)) {
            abstractCard = new CardNativeVideoView(context, referrer, this);
        } else if ("phis".equals(referrer) || "plf".equals(referrer)) {
            abstractCard = new CardHistoryVideoView(context, referrer);
        } else if ("pqudan".equals(referrer) || "pzhuanji".equals(referrer)) {
            abstractCard = new CardPlaylistVideoView(context, referrer, this);
        } else if ("ptop_qudan".equals(referrer)) {
            abstractCard = new CardTopPlayListVideoView(context, referrer);
        } else {
            abstractCard = new CardPlaylistVideoView(context, referrer, this);
        }

        // 设置需要统计的相关参数
        abstractCard.query = headerId;
        abstractCard.referCid = headerTitle;
        abstractCard.referWid = footerTitle;

        return abstractCard;
    }

}
