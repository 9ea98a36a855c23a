/*
 * Shows one advertised product as a list card, with a discount price, a struck-through original
 * price, an HTML title and the ad's first image, and opens the ad's link when tapped. The view
 * inflates its own layout in every constructor and makes the whole card its own click target.
 * setCardContent stores the card and fills the views from card.ad. onClick acts only once a card
 * with an ad has been stored: it opens TaoBaoDetailWebViewActivity with a Message built from the
 * ad and records an "adcli" event carrying the ad id and card refer.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent.Card;
import com.britezo.android.vertical_5juntiquan.ui.TaoBaoDetailWebViewActivity;
import com.waqu.android.framework.store.model.Message;

import unnamed.CollectionUtils;
import unnamed.EventManager;
import unnamed.ImageLoader;
import unnamed.StringUtils2;
import unnamed.TextSizeUtils;

public class CardSinglePicChildAd extends AbstractCard<Card> implements
        OnClickListener {

    private TextView currentPrice;
    private TextView prePrice;
    private TextView adTitle;
    private ImageView adPic;

    public CardSinglePicChildAd(Context context, String refer) {
        super(context, refer);
        initView();
    }

    public CardSinglePicChildAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CardSinglePicChildAd(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Runs from every constructor right after super, so all four view fields are set before any
     * binding happens.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.list_item_single_pic_ad_child, this);
        currentPrice = (TextView) findViewById(R.id.tv_current_price);
        prePrice = (TextView) findViewById(R.id.tv_pre_price);
        adTitle = (TextView) findViewById(R.id.tv_ad_title);
        adPic = (ImageView) findViewById(R.id.iv_ad_pic);
        TextSizeUtils.applyTextSize(adTitle, R.dimen.text_size_15);
        setOnClickListener(this);
    }

    @Override
    public void setCardContent(Card card, int index, ViewGroup parent) {
        // A null card or a card without an ad is ignored, so the previously bound card and views
        // stay as they were.
        if (card != null && card.ad != null) {
            this.card = card;
            bindAdInfo();
            logAdEvent(index, "3");
        }
    }

    private void bindAdInfo() {
        // ORing the flag into the existing paint flags keeps the other flags, and repeated binds
        // leave the strike-through set only once.
        prePrice.setPaintFlags(prePrice.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);
        currentPrice.setText("￥" + String.valueOf(card.ad.zkPrice));
        prePrice.setText("￥" + String.valueOf(card.ad.reservePrice));
        // When both prices are equal (for example 29.9 and 29.9) the old price is hidden with
        // INVISIBLE, so its space in the layout is kept. For 19.9 and 29.9 both prices show.
        if (card.ad.zkPrice == card.ad.reservePrice) {
            prePrice.setVisibility(View.INVISIBLE);
        } else {
            prePrice.setVisibility(View.VISIBLE);
        }
        // A null or empty title shows as blank text; any other title is parsed as HTML markup.
        adTitle.setText(StringUtils2.isEmpty(card.ad.title) ? "" : Html.fromHtml(card.ad.title));
        // With no images an empty string is passed to the loader instead of an index into an empty
        // list.
        ImageLoader.display(CollectionUtils.isEmpty(card.ad.images) ? ""
                : card.ad.images.get(0), adPic);
    }

    @Override
    public void onClick(View v) {
        if (card != null && card.ad != null) {
            Message message = new Message();
            message.title = "淘宝商品";
            // A missing url is replaced with an empty string, so the Message never holds null.
            message.url = StringUtils2.isEmpty(card.ad.url) ? "" : card.ad.url;
            TaoBaoDetailWebViewActivity.start(activity, message);
            // An empty ad id is recorded as the bare "adid:" entry, next to the refer taken from
            // getCardRefer.
            EventManager.getInstance().recordEvent(
                    "adcli",
                    new String[]{"adid:" + (StringUtils2.isEmpty(card.ad.adid) ? "" : card.ad.adid), "refer:" + getCardRefer()});
        }
    }

}
