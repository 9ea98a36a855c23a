/*
 * Shows a product advert with up to three pictures, a title, and current and former prices.
 * setCardContent stores the card, binds it and logs an ad event. A tap anywhere on the card opens
 * a detail web page for the ad's URL and records an ad-click event with the ad id and refer.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.TaoBaoDetailWebViewActivity;
import com.britezo.android.vertical_5juntiquan.ui.widget.roundimage.CircularImage;
import com.waqu.android.framework.store.model.Message;

import unnamed.CollectionUtils;
import unnamed.EventManager;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.StringUtils2;
import unnamed.TextSizeUtils;

public class CardMorePicChildAd extends AbstractCard<CardContent.Card> implements View.OnClickListener {


    private ImageView adPic1;
    private ImageView adPic2;
    private ImageView adPic3;
    private TextView titleText;
    private TextView prePriceText;
    private TextView currentPriceText;
    private CircularImage titleImage;

    public CardMorePicChildAd(Context context, String refer) {
        super(context, refer);
        initView();
    }

    public CardMorePicChildAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CardMorePicChildAd(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_more_pic_ad_child, this);
        adPic1 = (ImageView) view.findViewById(R.id.iv_ad_pic1);
        adPic2 = (ImageView) view.findViewById(R.id.iv_ad_pic2);
        adPic3 = (ImageView) view.findViewById(R.id.iv_ad_pic3);
        titleText = (TextView) view.findViewById(R.id.tv_ad_title);
        prePriceText = (TextView) view.findViewById(R.id.tv_pre_price);
        currentPriceText = (TextView) view.findViewById(R.id.tv_current_price);
        titleImage = (CircularImage) view.findViewById(R.id.iv_ad_title);
        // Clicks are handled for the whole card, not for a single child.
        this.setOnClickListener(this);
    }

    @Override
    public void setCardContent(CardContent.Card content, int position, ViewGroup parent) {
        // A null card returns early, so the previous binding stays.
        if (content == null) {
            return;
        }
        this.card = content;
        bindAd();
        logAdEvent(position, "3");
    }

    private void bindAd() {
        // With an empty or missing image list, the three picture views keep whatever they showed
        // before.
        if(!CollectionUtils.isEmpty(card.ad.images)){
            // The first picture uses the full image URL and the others use the thumbnail URL.
            // Slots without an image are cleared by displaying null; two images, for example, fill
            // pic1 and pic2 and clear pic3.
            if(card.ad.images.size() == 1){
                ImageLoader.display(ImageUrls.getImageUrl(card.ad.images.get(0)), adPic1);
                ImageLoader.display(null, adPic2);
                ImageLoader.display(null, adPic3);
            }
            if(card.ad.images.size() == 2){
                ImageLoader.display(ImageUrls.getImageUrl(card.ad.images.get(0)), adPic1);
                ImageLoader.display(ImageUrls.getThumbUrl(card.ad.images.get(1)), adPic2);
                ImageLoader.display(null, adPic3);
            }
            // Images beyond the third are ignored.
            if(card.ad.images.size() >= 3){
                ImageLoader.display(ImageUrls.getImageUrl(card.ad.images.get(0)), adPic1);
                ImageLoader.display(ImageUrls.getThumbUrl(card.ad.images.get(1)), adPic2);
                ImageLoader.display(ImageUrls.getThumbUrl(card.ad.images.get(2)), adPic3);
            }
        }
        // The flag is OR-ed into the existing paint flags so the others are kept, and reapplying
        // it on a rebind changes nothing.
        prePriceText.setPaintFlags(prePriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        titleText.setText(StringUtils2.isEmpty(card.ad.title)?"":card.ad.title);
        // Prices are shown as they are after a currency sign, with no number formatting.
        currentPriceText.setText("￥"+card.ad.zkPrice);
        prePriceText.setText("￥"+card.ad.reservePrice);
        // When both prices are equal, the former price is hidden but keeps its space.
        if(card.ad.zkPrice == card.ad.reservePrice){
            prePriceText.setVisibility(View.INVISIBLE);
        }else{
            prePriceText.setVisibility(View.VISIBLE);
        }
        // Applied on every bind, after the title text is set.
        TextSizeUtils.applyTextSize(titleText, R.dimen.text_size_15);
    }

    @Override
    public void onClick(View v) {
        // Taps before a card with an ad has been bound do nothing.
        if(this.card!=null && this.card.ad!=null){
            Message message = new Message();
            message.title = "淘宝商品";
            // A missing URL or ad id is replaced by an empty string.
            message.url = StringUtils2.isEmpty(card.ad.url)?"":card.ad.url;
            TaoBaoDetailWebViewActivity.start(activity, message);
            EventManager.getInstance().recordEvent("adcli", new String[]{"adid:"
                    + (StringUtils2.isEmpty(card.ad.adid)?"":card.ad.adid),
                    "refer:" + this.getCardRefer()});
        }
    }
}
