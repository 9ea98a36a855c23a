/*
 * Abstract base for ad cards. It holds the title, description, picture, icon and empty-state views
 * that subclasses look up after inflating, and the list position they store when binding.
 * setAdPage, setAdInfo and onClick are hooks with no effect here, so each subclass gets its
 * behaviour from overriding them.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.content.BaiduAdConfigContent;

public abstract class AbstractAdCard<T> extends AbstractCard<T> implements View.OnClickListener {

    public TextView titleView;
    public TextView descriptionView;
    public ImageView mainPicView;
    public ImageView iconView;
    public LinearLayout emptyLayout;
    /**
     * Adapter position of the bound card, written by subclasses in setCardContent.
     */
    public int position;

    public BaiduAdConfigContent.Page adPage;


    public AbstractAdCard(Context context, String refer) {
        super(context, refer);
    }

    public AbstractAdCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdPage(){
        String pageRefer = refer;
        if(refer == "psresult_all"){
        }else if(refer == "psresult_pl"){
        }else if(refer == "psresult_v"){
        }
    }

    public void setAdInfo() {
    }

    @Override
    public void onClick(View v) {
    }

}
