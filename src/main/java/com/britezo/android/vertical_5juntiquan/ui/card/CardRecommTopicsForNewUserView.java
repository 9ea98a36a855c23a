/*
 * Shows recommended topics to a new user, either as a vertical list of TopicView rows or as a grid
 * in CardIncludeTopicsView, chosen by displayMode. displayMode starts as list mode and nothing in
 * this class reassigns it. The static helpers give the NewUserTopicsRequest started from the
 * switch control access to tabId, the refresh spin and re-binding. setCardContent stores the card
 * and position, binds the topics, and colours the switch title by how many topics are stored. It
 * then logs a topic event.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.content.TopicContent;
import com.britezo.android.vertical_5juntiquan.ui.TopicHomeActivity;
import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.TopicView;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.Topic;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DaoProvider;
import unnamed.EventManager;
import unnamed.ImageLoader;
import unnamed.NewUserTopicsRequest;
import unnamed.OnCardItemClickListener;
import unnamed.ScreenUtils;
import unnamed.ServiceConfigRequest;
import unnamed.StringUtils2;
import unnamed.TopicBarItem;

/**
 * 个性化推荐新用
 */
public class CardRecommTopicsForNewUserView extends AbstractCard<CardContent.Card> implements View.OnClickListener, OnCardItemClickListener {

    /**
     * Mode keys compared by equals in bindTopics; any value other than GRID_MODE falls back to the
     * list layout.
     */
    private static final String GRID_MODE = "grid_mode";
    private static final String LIST_MODE = "list_mode";

    /**
     * Starts as "1" and is read or written only through the static getTabId and setTabId helpers.
     */
    private String tabId = "1";
    private String displayMode = LIST_MODE;

    private TextView titleView;
    private TextView switchTitleView;

    private ImageView switchIcon;

    private LinearLayout switchLayout;
    private CardIncludeTopicsView topicsView;
    private LinearLayout contextLayout;

    private TopicBarItem moreButton;

    private int padding;

    /**
     * Kept from the last setCardContent call.
     */
    private int position;

    // 供换一换请求的回调访问
    public static String setTabId(CardRecommTopicsForNewUserView view, String tabId) {
        view.tabId = tabId;
        return tabId;
    }

    public static void startRefreshAnimation(CardRecommTopicsForNewUserView view) {
        view.startRefreshAnimation();
    }

    public static String getTabId(CardRecommTopicsForNewUserView view) {
        return view.tabId;
    }

    public static void stopRefreshAnimation(CardRecommTopicsForNewUserView view) {
        view.stopRefreshAnimation();
    }

    public static void bindTopics(CardRecommTopicsForNewUserView view) {
        view.bindTopics();
    }

    public CardRecommTopicsForNewUserView(Context context, String refer) {
        super(context, refer);
        initViews();
    }

    public CardRecommTopicsForNewUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CardRecommTopicsForNewUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates with the host activity and wires listeners once: the switch layout, the switch
     * title and the more button go to onClick, and grid topic taps go to onTopicClick.
     */
    private void initViews() {
        LayoutInflater.from(activity).inflate(R.layout.list_item_card_recomm_topic_newuser, this);
        switchLayout = (LinearLayout) findViewById(R.id.ll_recomm_switch);
        contextLayout = (LinearLayout) findViewById(R.id.ll_context);
        titleView = (TextView) findViewById(R.id.profile_title);
        switchIcon = (ImageView) findViewById(R.id.iv_switch_topic);
        switchTitleView = (TextView) findViewById(R.id.profile_title_switch);
        topicsView = (CardIncludeTopicsView) findViewById(R.id.v_topics_context);
        ImageLoader.displayDrawable(R.drawable.ic_refresh_topic, switchIcon);
        moreButton = new TopicBarItem(activity);
        // The text is set once here, so every list rebuild reuses the same button.
        moreButton.getTextView().setText(R.string.app_all);
        padding = (int) getContext().getResources().getDimension(R.dimen.global_padding);
        switchLayout.setOnClickListener(this);
        switchTitleView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        topicsView.setOnTopicItemClickListener(this);
    }

    @Override
    public void setCardContent(CardContent.Card card, int position, ViewGroup parent) {
        if (card != null) {
            this.card = card;
            this.position = position;
            bindTopics();

            topicsView.setRefer(getCardRefer());
            // Three or more stored topics turn the title grey, fewer give the hex accent colour;
            // onClick uses the same threshold, so the colour matches the toast behaviour.
            if (DaoProvider.getDao(TopicDao.class).getAll().size() >= 3) {
                switchTitleView.setTextColor(Color.GRAY);
            } else {
                switchTitleView.setTextColor(Color.parseColor("#2aa7e7"));
            }
            // Logs referCid when it is not empty, otherwise getOtherId().
            logTopicEvent(position, StringUtils2.isNotEmpty(referCid) ? referCid : getOtherId());

        }
    }

    private void bindTopics() {
        // When the filtered list is null or empty, only the title changes and the rows from the
        // previous bind stay.
        List<Topic> includeTopics = card.getCardTopicsByTc(card.topics);
        titleView.setText(card.title);
        if (!CollectionUtils.isEmpty(includeTopics)) {

            if (GRID_MODE.equals(displayMode)) {
                showGridTopics(includeTopics);
            } else {
                showListTopics(includeTopics);
            }

        }
    }

    private void showListTopics(List<Topic> includeTopics) {
        topicsView.setVisibility(View.GONE);
        contextLayout.setVisibility(View.VISIBLE);
        switchTitleView.setVisibility(View.GONE);
        contextLayout.removeAllViews();
        List<Topic> topics = includeTopics;
        // Caps the rows at the configured size: 8 topics with a size of 5 show the first 5, via a
        // subList view of the same list.
        if (includeTopics.size() > ServiceConfigRequest.getHtopicCardSize()) {
            topics = includeTopics.subList(0, ServiceConfigRequest.getHtopicCardSize());
        }
        for (Topic topic : topics) {
            TopicView topicView = new TopicView(activity, true);
            topicView.setTopic(topic);
            topicView.setRefer(getCardRefer());
            topicView.setSourceRefer(getCardRefer());
            contextLayout.addView(topicView);
            // A divider follows every topic, including the last, so the more entry always sits
            // below a divider.
            contextLayout.addView(createDivider(padding, 0, padding, 0));
            logTopicPageEvent(topic, getCardRefer());
        }
        // The shared button view can be added again because removeAllViews above detached it.
        contextLayout.addView(moreButton.getTextView());
    }

    private void showGridTopics(List<Topic> includeTopics) {
        contextLayout.setVisibility(View.GONE);
        switchTitleView.setVisibility(View.GONE);
        topicsView.setVisibility(View.VISIBLE);
        topicsView.setLikeVisible(false);
        // Grid mode hides the like buttons.
        topicsView.setTopics(includeTopics);
    }

    @Override
    public void onClick(View v) {
        // The switch control starts a new topic request and records a "change_topic" click.
        if (v == switchLayout) {
            openTopicSwitch();
            EventManager.getInstance().recordEvent("btncli",
                    new String[]{"refer:" + getCardRefer(), "type:change_topic"});
        } else if (v == switchTitleView) {
            // With three or more stored topics, a short toast is shown and the title stays grey;
            // otherwise the accent colour is set and a "change_profile" click is recorded.
            if (DaoProvider.getDao(TopicDao.class).getAll().size() >= 3) {
                CollectionUtils.showToast(activity, "请取消喜欢后再更改", Toast.LENGTH_SHORT);
                switchTitleView.setTextColor(Color.GRAY);

            } else {
                switchTitleView.setTextColor(Color.parseColor("#2aa7e7"));
                EventManager.getInstance().recordEvent("btncli",
                        new String[]{"refer:" + getCardRefer(), "type:change_profile"});
            }

        } else if (v == moreButton.getTextView()) {
            if (activity instanceof UserRecommendActivity) {
            }
        }
    }

    /**
     * 开启兴趣点换
     */
    private void openTopicSwitch() {
        // The request receives this view and parses a TopicContent; its callback reaches back
        // through the static helpers above.
        new NewUserTopicsRequest(this).start(TopicContent.class);
    }

    private void startRefreshAnimation() {
        // A linear interpolator keeps the rotation speed even through each cycle.
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_animation);
        operatingAnim.setInterpolator(new LinearInterpolator());
        switchIcon.startAnimation(operatingAnim);
    }

    private void stopRefreshAnimation() {
        // Clears the icon's animation, which ends the spin started by startRefreshAnimation.
        switchIcon.setAnimation(null);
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
    public void onItemClick(View convertView, int position) {

    }

    @Override
    public void onTopicClick(View convertView, View likeButton, Topic topic) {
        // categoryId stays empty unless the host is a UserRecommendActivity, which supplies its
        // selected topic id.
        String categoryId = "";
        if (activity instanceof UserRecommendActivity) {
            categoryId = ((UserRecommendActivity) activity).getSelectedTopicId();
        }
        TopicHomeActivity.start(activity, topic, getCardRefer(), categoryId);
    }
}
