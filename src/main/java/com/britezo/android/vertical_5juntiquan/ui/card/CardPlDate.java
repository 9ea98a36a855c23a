/*
 * Shows a date separator in a card list. setCardContent stores the card, puts its date text in the
 * label and logs an ad event with a fixed code.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;

import unnamed.StringUtils2;

public class CardPlDate extends AbstractCard<CardContent.Card> implements View.OnClickListener {


    private TextView dateText;

    public CardPlDate(Context context, String refer) {
        super(context, refer);
        initView();
    }

    public CardPlDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CardPlDate(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_pl_date, this);
        dateText = (TextView) view.findViewById(R.id.tv_pl_date);
        // Registering the card as its own click listener makes the whole card clickable.
        this.setOnClickListener(this);
    }

    @Override
    public void setCardContent(CardContent.Card content, int position, ViewGroup parent) {
        // A null card returns early, so the label keeps its previous text.
        if (content == null) {
            return;
        }
        this.card = content;
        bindDate();
        logAdEvent(position, "2");
    }

    private void bindDate() {
        // An empty or missing date falls back to a fixed label for today.
        dateText.setText(StringUtils2.isEmpty(card.date)?"今天":card.date);
    }


    @Override
    public void onClick(View v) {
    }
}
