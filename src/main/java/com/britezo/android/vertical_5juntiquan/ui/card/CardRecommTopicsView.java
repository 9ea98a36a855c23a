/*
 * Compact recommended-topics card: a title row above a LinearListView filled by a TopicGridAdapter
 * with like buttons hidden and items clickable. Tapping the title row spins the refresh icon and
 * starts a RecommTopicsRequest. Static accessors let that request's callback reach the title,
 * adapter and list, and stop the spin. setCardContent stores the card, builds a new adapter and
 * logs a topic event with getOtherId().
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.content.TopicContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LinearListView;

import unnamed.EventManager;
import unnamed.ImageLoader;
import unnamed.RecommTopicsRequest;
import unnamed.TopicGridAdapter;

/**
 * 个性化推荐新用 精简版本
 */
public class CardRecommTopicsView extends AbstractCard<CardContent.Card> implements View.OnClickListener {

    private TextView titleView;

    private ImageView switchIcon;
    private LinearListView topicsList;
    private RelativeLayout titleLayout;

    private TopicGridAdapter topicsAdapter;

    private int position;

    // 供换一换请求的回调访问
    public static void stopRefreshAnimation(CardRecommTopicsView view) {
        view.stopRefreshAnimation();
    }

    /**
     * Static accessors for the request callback; getTopicsAdapter returns null before the first
     * bind.
     */
    public static TextView getTitleView(CardRecommTopicsView view) {
        return view.titleView;
    }

    public static TopicGridAdapter getTopicsAdapter(CardRecommTopicsView view) {
        return view.topicsAdapter;
    }

    public static LinearListView getTopicsList(CardRecommTopicsView view) {
        return view.topicsList;
    }

    public CardRecommTopicsView(Context context, String refer) {
        super(context, refer);
        initViews();
    }

    public CardRecommTopicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CardRecommTopicsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The title row listener is registered once here; onClick reacts only to that row.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_card_recomm_topic, this);
        titleView = (TextView) findViewById(R.id.topic_title);
        switchIcon = (ImageView) findViewById(R.id.iv_recomm_switch);
        topicsList = (LinearListView) findViewById(R.id.ll_recom_topics);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_recomm_topic_title);
        titleLayout.setOnClickListener(this);
        ImageLoader.displayDrawable(R.drawable.ic_refresh_topic, switchIcon);
    }

    @Override
    public void setCardContent(CardContent.Card card, int position, ViewGroup parent) {
        if (card != null) {
            this.card = card;
            bindTopics();

            logTopicEvent(position, getOtherId());

        }
    }

    private void bindTopics() {
        titleView.setText(card.title);
        titleLayout.setVisibility(View.VISIBLE);
        // A new adapter is made on every bind, so getTopicsAdapter always returns the one from the
        // latest bind.
        topicsAdapter = new TopicGridAdapter(getContext(), getCardRefer());
        // Items are the card topics after getCardTopicsByTc filtering.
        topicsAdapter.setItems(card.getCardTopicsByTc(card.topics));
        topicsAdapter.hideLikeButton();
        topicsAdapter.setClickable(true);
        topicsList.setAdapter(topicsAdapter);
    }

    /**
     * The spin starts before the request so it covers the wait; the callback ends it through the
     * static stopRefreshAnimation.
     */
    private void startTopicChange() {
        startRefreshAnimation();
        new RecommTopicsRequest(this).start(TopicContent.class);
    }

    private void startRefreshAnimation() {
        // Rotation with a linear interpolator, so the icon turns at a steady rate.
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_animation);
        operatingAnim.setInterpolator(new LinearInterpolator());
        switchIcon.startAnimation(operatingAnim);
    }

    private void stopRefreshAnimation() {
        switchIcon.setAnimation(null);
    }

    @Override
    public void onClick(View v) {
        if (v == titleLayout) {
            startTopicChange();
            // Records the tap with only the card refer attached.
            EventManager.getInstance().recordEvent("btncli",
                    new String[]{"refer:" + getCardRefer()});
        }

    }
}
