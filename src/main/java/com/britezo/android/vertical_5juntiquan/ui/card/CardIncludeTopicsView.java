/*
 * Lays out topics as a grid of tiles, four per row, inside a vertical layout. setTopics clears the
 * old rows, caps the list at eight and fills each row with tiles or blank placeholders separated
 * by fixed-width spacers. setTopicsByType does the same without the cap or the spacers. Each tile
 * loads the topic's icon, carries a click listener built from this view and saves a topic event.
 * The registered item listener is exposed through a static accessor for that click listener.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.waqu.android.framework.store.dao.LpwEventDao;
import com.waqu.android.framework.store.model.LpwEvent;
import com.waqu.android.framework.store.model.Topic;

import java.util.List;

import unnamed.CardTopicClickListener;
import unnamed.CollectionUtils;
import unnamed.DaoProvider;
import unnamed.ImageLoader;
import unnamed.OnCardItemClickListener;
import unnamed.ScreenUtils;

/**
 * 标签Layout
 */
public class CardIncludeTopicsView extends LinearLayout {

    /**
     * Tiles per row; the row count and the inner loops both depend on it.
     */
    private final static int COLUMN_COUNT = 4;
    private LayoutInflater inflater;
    public List<Topic> topics;
    private OnCardItemClickListener listener;
    /**
     * Read when tiles are created, so it must be set before setTopics to affect them.
     */
    public boolean likeVisible;
    /**
     * Passed to each topic event; stays null unless set by the refer constructor or setRefer.
     */
    private String refer;
    /**
     * Width of the spacer placed between tiles; zero unless set by the dividerWidth attribute or
     * setHorizontalDividerWidth.
     */
    public int dividerWidth;

    // Gives the topic click listener access to the registered item listener
    public static OnCardItemClickListener getTopicItemClickListener(CardIncludeTopicsView view) {
        return view.listener;
    }

    public CardIncludeTopicsView(Context context, String refer) {
        super(context);
        this.refer = refer;
        initView();
    }

    public CardIncludeTopicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the styled attribute; the three-argument constructor leaves
        // dividerWidth at zero.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CardIncludeTopicsView);
        dividerWidth = ta.getDimensionPixelSize(R.styleable.CardIncludeTopicsView_dividerWidth, 0);
        ta.recycle();
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CardIncludeTopicsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflater = LayoutInflater.from(getContext());
    }

    public void setOnTopicItemClickListener(OnCardItemClickListener listener) {
        this.listener = listener;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setLikeVisible(boolean visible) {
        likeVisible = visible;
    }

    public void setHorizontalDividerWidth(int width) {
        dividerWidth = width;
    }

    public void setTopics(List<Topic> topics) {
        // The field keeps the full list, so getTopics returns every supplied topic even when only
        // eight are shown.
        this.topics = topics;
        removeAllViews();

        if (!CollectionUtils.isEmpty(topics)) {
            if (topics.size() > 8) {
                topics = topics.subList(0, 8);
            }
            int size = topics.size();
            // Rows are size divided by four, rounded up: 6 topics give 6/4=1, plus 1 for the
            // remainder, so 2 rows.
            int count = size % COLUMN_COUNT == 0
                    ? (size / COLUMN_COUNT) : (size / COLUMN_COUNT) + 1;

            // k counts tiles across all rows. With 6 topics, the second row holds k=4 and 5 as
            // tiles and k=6 and 7 as blank placeholders.
            for (int i = 0, k = 0; i < count; i++) {
                LinearLayout layout = createRowLayout();
                for (int j = 0; j < COLUMN_COUNT; j++, k++) {
                    View item = k < size ? createTopicView(topics.get(k), k) : getEmptyItemView();
                    // 如果是第一个标签，布局只放标签，不添加分割线
                    if (j != 0) {
                        // Each row therefore holds four items with three spacers between them.
                        layout.addView(getDividerView());
                    }
                    layout.addView(item);
                }
                addView(layout);
            }
        }
    }

    public void setTopicsByType(List<Topic> topics) {
        this.topics = topics;
        removeAllViews();

        // Unlike setTopics, every topic is shown and no spacers are added between tiles.
        if (!CollectionUtils.isEmpty(topics)) {
            int size = topics.size();
            int count = size % COLUMN_COUNT == 0
                    ? (size / COLUMN_COUNT) : (size / COLUMN_COUNT) + 1;

            for (int i = 0, k = 0; i < count; i++) {
                LinearLayout layout = createRowLayout();
                for (int j = 0; j < COLUMN_COUNT; j++, k++) {
                    layout.addView(k < size ? createTopicView(topics.get(k), k) : getEmptyItemView());
                }
                addView(layout);
            }
        }
    }

    private View createTopicView(Topic topic, int position) {
        // Inflating with a null parent drops the layout root's layout parameters, so the row's
        // default parameters apply when the tile is added.
        View item = inflater.inflate(R.layout.include_card_topic, null);
        TextView nameTv = (TextView) item.findViewById(R.id.tv_name);
        ImageView topicImage = (ImageView) item.findViewById(R.id.img_share);
        ImageView likeImg = (ImageView) item.findViewById(R.id.tv_action_like);

        // The topic is stored as the image's tag, and the click listener also receives it together
        // with its position.
        topicImage.setTag(topic);
        nameTv.setText(topic.name);

        likeImg.setVisibility(likeVisible == true ? View.VISIBLE : View.GONE);
        ImageLoader.displayWithOptions(String.format("http://img.videohost.example/topics/icon/%s.jpg", topic.cid),
                topicImage, R.drawable.topic_default);
        topicImage.setOnClickListener(new CardTopicClickListener(this, topic, position));
        // An event is saved for every tile built, so each call to setTopics logs all shown topics
        // again.
        logTopicEvent(topic, refer);
        return item;
    }

    private View getEmptyItemView() {
        // A placeholder with a tile's width and 10dp height keeps a short last row aligned with
        // full rows.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.topic_item_width)
                , ScreenUtils.dip2px(getContext(), 10.0F));
        layoutParams.setMargins(0, 0, 0, 0);

        View divider = new View(getContext());
        divider.setLayoutParams(layoutParams);
        return divider;
    }

    /**
     * 创建分隔线View
     */
    private View getDividerView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dividerWidth, ScreenUtils.dip2px(getContext(), 10.0F));
        layoutParams.setMargins(0, 0, 0, 0);

        View divider = new View(getContext());
        divider.setLayoutParams(layoutParams);
        return divider;
    }

    private LinearLayout createRowLayout() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    protected void logTopicEvent(Topic topic, String refer) {
        // The context must be a BaseActivity, or the cast throws. The event stores the topic id,
        // the topic's hash code, the refer and the activity's refer sequence.
        LpwEvent event = new LpwEvent(topic.cid, topic.hashCode(), refer, ((BaseActivity) this.getContext()).getReferSeq());
        DaoProvider.getDao(LpwEventDao.class).save(event);
    }
}
