/*
 * Card adapter with a single type. Every position becomes a CardSinglePlayListView that receives
 * the referrer, the adapter as statsHelper, and the header and footer values.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.britezo.android.vertical_5juntiquan.ui.card.AbstractCard;
import com.britezo.android.vertical_5juntiquan.ui.card.CardSinglePlayListView;
import com.waqu.android.framework.store.model.PlayList;

/**
 * 只含播放列表卡片的适配器
 */

public class PlayListAdapter extends BaseCardListAdapter<PlayList> {

    public PlayListAdapter(Context context, String source) {
        super(context, source);
    }

    @Override
    public int getCardTypeCount() {
        return 1;
    }


    @Override
    public int getCardType(int position) {
        return 0;
    }

    @Override
    public AbstractCard<PlayList> createCard(ViewGroup parent, int position, int viewType) {
        AbstractCard card = new CardSinglePlayListView(context, referrer);
        // Unlike CardAdapter, this adapter hands itself to the card as statsHelper.
        card.statsHelper = this;
        card.query = headerId;
        card.referCid = headerTitle;
        card.referWid = footerTitle;
        return card;
    }

}
