/*
 * Large native-ad card. It is built like the small one but inflates the big-ad layout and also
 * looks up an icon view. It runs setAdPage during inflation and zeroes the content margins for the
 * same search, play, list and album refers. Binding stores the card and position, then calls
 * setAdInfo, which subclasses use to fill the views.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent.Card;

public class CardBaiduNativeBigAdView extends AbstractAdCard<Card> {

    public CardBaiduNativeBigAdView(Context context, String refer) {
        super(context, refer);
        initViews();
    }

    public CardBaiduNativeBigAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * A null model is ignored and the previous binding stays in place. position is set before
     * setAdInfo so the ad code can use it.
     */
    @Override
    public void setCardContent(Card model, int position, ViewGroup parent) {
        if (model != null) {
            card = model;
            this.position = position;
            setAdInfo();
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_card_baidu_native_big_ad, this);
        // Called from the constructors, so refer is set only when the String constructor was used.
        setAdPage();
        titleView = (TextView) findViewById(R.id.ad_title_tv);
        descriptionView = (TextView) findViewById(R.id.ad_des_tv);
        mainPicView = (ImageView) findViewById(R.id.ad_main_pic_iv);
        iconView = (ImageView) findViewById(R.id.iv_ad_icon);
        emptyLayout = (LinearLayout) findViewById(R.id.ad_empty_layout);

        // The literal-first comparisons stay false for a null refer, so the layout keeps its
        // default margins.
        if ("psresult_v".equals(refer)
                || "psresult_all".equals(refer)
                || "pplays".equals(refer)
                || "pplayb".equals(refer)
                || "pqudan".equals(refer)
                || "pzhuanji".equals(refer)) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.ad_content_view).getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
        }

        // The whole card is clickable and routes taps to the inherited onClick.
        setOnClickListener(this);
    }

}
