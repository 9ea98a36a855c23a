/*
 * Lists related topics in search results as TopicView rows with dividers, showing at most three
 * until the host SearchResultActivity reports that topics are expanded. The expanded flag lives on
 * the activity, so it holds across rebinds of this view. Tapping the expand entry sets it and
 * rebuilds the rows. Each row reports likes back here; a like with recommendations is passed on to
 * the activity, and both likes and unlikes mark topics as changed.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.SearchResultActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.TopicView;
import com.waqu.android.framework.store.model.Topic;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.EventManager;
import unnamed.OnTopicLikedFeedbackListener;
import unnamed.ScreenUtils;
import unnamed.TopicBarItem;

/**
 * 搜索结果相关牛圈，最多显示3个，可以展开更多
 */
public class CardSearchHomeTopicView extends AbstractCard<CardContent.Card> implements
        OnTopicLikedFeedbackListener, View.OnClickListener {

    private TopicView topicView;

    private RelativeLayout titleLayout;

    private LinearLayout contextLayout;

    private boolean useMore;

    private TopicBarItem moreButton;

    private int padding;

    /**
     * The card from the last setCardContent call, read by fillTopics.
     */
    private CardContent.Card topicsCard;

    private SearchResultActivity searchActivity;

    public CardSearchHomeTopicView(Context context, String refer) {
        super(context, refer);
        initViews();
    }

    public CardSearchHomeTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void setCardContent(CardContent.Card card, int position, ViewGroup parent) {
        if (card != null) {
            topicsCard = card;
            fillTopics();
        }
    }


    private void initViews() {
        // The cast runs at construction, so a host that is not a SearchResultActivity throws
        // ClassCastException before anything is inflated.
        searchActivity = (SearchResultActivity) activity;
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_card_search_topic, this);
        topicView = (TopicView) findViewById(R.id.topicview);
        titleLayout = (RelativeLayout) findViewById(R.id.ll_title);
        contextLayout = (LinearLayout) findViewById(R.id.ll_context);
        moreButton = new TopicBarItem(activity);
        moreButton.setOnClickListener(this);
        padding = (int) getContext().getResources().getDimension(R.dimen.global_padding);


        topicView.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.topic_title)).setText(activity.getString(R.string.relate_topic));
        findViewById(R.id.tv_app_all).setVisibility(View.GONE);
    }

    private void fillTopics() {
        contextLayout.removeAllViews();
        // The emptiness check is on the raw list, while the rows come from the getCardTopicsByTc
        // result below.
        if (!CollectionUtils.isEmpty(topicsCard.topics)) {
            List<Topic> topics = topicsCard.getCardTopicsByTc(topicsCard.topics);
            int size = topics.size();
            // Not expanded: 5 topics give size 3, exactly 3 stay 3, and 2 stay 2. Expanded: all
            // are shown.
            if (!searchActivity.isTopicExpanded() && topics.size() >= 3) { //更多时展开全部
                size = 3;
            }
            for (int i = 0; i < size; i++) {
                Topic topic = topics.get(i);
                TopicView topicView = new TopicView(activity, true);
                topicView.setTopic(topic);
                contextLayout.addView(topicView);
                // Divider between rows only, never after the last shown row.
                if (i != size - 1) {
                    contextLayout.addView(createDivider(padding, 0, padding, 0));
                }
                // Each row sends like and unlike feedback to this card.
                topicView.setOnTopicLikedFeedbackRecomTopics(this);
                logTopicPageEvent(topic, getCardRefer());
            }

            // The expand entry appears only when rows are hidden: 3 topics show none, 4 show it.
            if (!searchActivity.isTopicExpanded() && topics.size() > 3) { //更多
                moreButton.setText(getContext().getString(R.string.expand_data));
                contextLayout.addView(createDivider(padding, 0, padding, 0));
                contextLayout.addView(moreButton.getTextView());
            }
        }
    }

    private View createDivider(int l, int t, int r, int b) {
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getContext(), 0.7f));
        lineParams.setMargins(l, t, r, b);
        View lineView = new View(getContext());
        lineView.setBackgroundResource(R.color.bg_main);
        lineView.setLayoutParams(lineParams);
        return lineView;
    }


    @Override
    public void onTopicLiked(Topic sourceTopic, List<Topic> recommTopics) {
        // Only a like that has a source topic and a non-empty recommendation list is forwarded.
        if (sourceTopic != null && !CollectionUtils.isEmpty(recommTopics)) {
            searchActivity.setTopicChanged(true);
            ((SearchResultActivity) activity).showRecommTopics(sourceTopic, recommTopics);
        }
    }

    @Override
    public void onTopicUnliked() {
        // Unlikes only mark topics as changed; nothing is shown.
        searchActivity.setTopicChanged(true);
    }

    @Override
    public void onClick(View v) {
        if (v == moreButton.getTextView()) {
            // Setting the flag before fillTopics makes the rebuild show every topic and drop the
            // expand entry.
            searchActivity.setTopicExpanded(true);
            fillTopics();
            EventManager.getInstance().recordEvent("btncli",
                    new String[]{"refer:" + getCardRefer(), "type:open_t"});
        }

    }
}
