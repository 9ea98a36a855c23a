/*
 * Shows a single advert image card. The constructors inflate the layout and find the image view.
 * setCardContent stores the card, sizes and loads the image, and logs an ad event. A tap on the
 * image records an ad-click event tagged with the card's refer.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;

import unnamed.EventManager;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;

public class CardChildAd extends AbstractCard<CardContent.Card> implements View.OnClickListener {

    private ImageView adTipImage;

    public CardChildAd(Context context, String refer) {
        super(context, refer);
        initView();
    }

    public CardChildAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CardChildAd(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The layout is inflated into this view, so its contents become direct children of the
        // card.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_card_ad_child, this);
        this.adTipImage = (ImageView) view.findViewById(R.id.iv_ad_child_tip);
    }

    @Override
    public void setCardContent(CardContent.Card content, int position, ViewGroup parent) {
        // A null card returns early, so the previously bound card and image stay as they were.
        if (content == null) {
            return;
        }
        this.card = content;
        bindAdImage();
        logAdEvent(position, "3");
    }

    private void bindAdImage() {
        // Height follows the screen width at a 15:68 ratio in integer math, multiplying first. A
        // 1080-pixel-wide screen gives 1080*15=16200, then 16200/68=238 pixels. The existing
        // layout params object is changed in place.
        adTipImage.getLayoutParams().height = ScreenUtils.getScreenWidth(this.activity) * 15/68;
        ImageLoader.displayWithOptions(this.card.advert.img, adTipImage, R.drawable.white);
        this.adTipImage.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A click is recorded only when it comes from the image and a host activity is present.
        if(v == adTipImage && this.activity!=null){
            EventManager.getInstance().recordEvent("adcli", new String[]{"refer:"
                    + this.getCardRefer()});
        }
    }
}
