/*
 * Base LinearLayout for feed cards. It holds the host activity, the refer string and the bound
 * Card model. Subclasses bind through setCardContent and then call the log methods. Each log
 * method builds an event record, tags it with getCardRefer or a caller-supplied refer, and saves
 * it through DaoProvider. The log methods cast the context to BaseActivity to read the refer
 * sequence, so cards that log must live in a BaseActivity.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.britezo.android.vertical_5juntiquan.content.CardContent.Card;
import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.britezo.android.vertical_5juntiquan.ui.TopicHomeActivity;
import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;
import com.waqu.android.framework.store.dao.LPlwEventDao;
import com.waqu.android.framework.store.dao.LadEventDao;
import com.waqu.android.framework.store.dao.LcwEventDao;
import com.waqu.android.framework.store.dao.LdwEventDao;
import com.waqu.android.framework.store.dao.LpwEventDao;
import com.waqu.android.framework.store.model.LPlwEvent;
import com.waqu.android.framework.store.model.LadEvent;
import com.waqu.android.framework.store.model.LcwEvent;
import com.waqu.android.framework.store.model.LdwEvent;
import com.waqu.android.framework.store.model.LpwEvent;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import unnamed.BaseCardListAdapter;
import unnamed.CollectionUtils;
import unnamed.DaoProvider;
import unnamed.StringUtils2;

public abstract class AbstractCard<T> extends LinearLayout {

    public Activity activity;
    public String refer;
    public String referWid;
    public String referCid;
    public String query;
    public Card card;
    public BaseCardListAdapter statsHelper;

    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise.
     */
    public AbstractCard(Context context, String refer) {
        super(context);
        this.activity = (Activity) context;
        this.refer = refer;
    }

    /**
     * This inflation path leaves refer null until someone assigns the public field.
     */
    public AbstractCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AbstractCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses bind model t at the given adapter position. The shown implementations ignore a
     * null model.
     */
    public abstract void setCardContent(T t, int position, ViewGroup parent);

    /**
     * Before a card is bound this returns the bare refer. After binding it appends the card type,
     * so refer "pplays" with ct "v" becomes "pplays_v".
     */
    public String getCardRefer() {
        return card == null ? refer : refer + "_" + card.ct;
    }

    /**
     * Returns the shown topic's cid on a topic home screen and the selected topic id on the
     * recommend screen. On any other screen it returns an empty string.
     */
    public String getOtherId() {
        String otherId = "";
        if (getContext() instanceof TopicHomeActivity) {
            otherId = ((TopicHomeActivity) getContext()).getTopic().cid;
        } else if (getContext() instanceof UserRecommendActivity) {
            otherId = ((UserRecommendActivity) getContext()).getSelectedTopicId();
        }
        return otherId;
    }

    /**
     * 广告日志统计
     */
    protected void logAdEvent(int position, String otherinfo) {
        // Nothing is logged until a card carrying ad data is bound. A null or empty adid is saved
        // as "". The card's hashCode string serves as the event id.
        if (card == null || card.ad == null)
            return;
        LadEvent event = new LadEvent(String.valueOf(card.hashCode()), StringUtils2.isEmpty(card.ad.adid)? "": card.ad.adid, getCardRefer(), ((BaseActivity) getContext()).getReferSeq());
        event.position = position;
        event.otherinfo = otherinfo;
        DaoProvider.getDao(LadEventDao.class).save(event);
    }

    /**
     * 广告日志统计
     */
    protected void logPicEvent(int position, String adid, String title, String type, String dir) {
        // Only a bound card is required here; adid is saved as given. The direction is wrapped
        // into otherinfo, so dir "left" yields "pic!left#".
        if (card == null)
            return;
        LadEvent event = new LadEvent(String.valueOf(card.hashCode()), adid, getCardRefer(), ((BaseActivity) getContext()).getReferSeq());
        event.position = position;
        event.type = type;
        event.title = title;
        event.otherinfo = "pic!" + dir + "#";
        DaoProvider.getDao(LadEventDao.class).save(event);
    }


    protected void logTopicEvent(int position, String otherinfo) {
        if (card == null) {
            return;
        }
        LcwEvent event = new LcwEvent(card.ct, card.hashCode(), getCardRefer(), ((BaseActivity) getContext()).getReferSeq());
        event.position = position;
        // With a topic present its cid is appended. For example, otherinfo "2" and cid "c1" give
        // "2#c1".
        if (card.topic == null) {
            event.otherinfo = otherinfo;
        } else {
            event.otherinfo = otherinfo + "#" + card.topic.cid;
        }
        DaoProvider.getDao(LcwEventDao.class).save(event);
    }

    /**
     * video must be non-null, because its fields are read without a check. referCid, query and
     * referWid are copied from this card and stay null unless they were assigned.
     */
    protected void logVideoEvent(Video video, String from, String cardRefer, int position) {
        LdwEvent event = new LdwEvent(video.wid, from, video.ctag, video.hashCode(), cardRefer);
        event.position = position;
        event.referCid = referCid;
        event.query = query;
        event.referWid = referWid;
        event.rseq = ((BaseActivity) getContext()).getReferSeq();
        DaoProvider.getDao(LdwEventDao.class).save(event);
    }

    protected void logPlayListEvent(PlayList playList, String cardRefer, int position) {
        LPlwEvent event = new LPlwEvent(playList.id, playList.hashCode(), cardRefer);
        event.position = position;
        event.referCid = referCid;
        event.syb = playList.update_count;
        event.query = query;
        event.referWid = referWid;
        event.ctag = playList.ctag;
        // An empty cid is recorded when the playlist has no topic.
        event.cid = playList.getTopic() == null ? "" : playList.getTopic().cid;
        event.rseq = ((BaseActivity) getContext()).getReferSeq();
        // Only the first video's wid is recorded, and it is null for an empty or missing video
        // list.
        event.wids = CollectionUtils.isEmpty(playList.videos) ? null : playList.videos.get(0).wid;
        // The boolean hot flag is stored as 1 or 0.
        event.hot = playList.hot ? 1 : 0;
        DaoProvider.getDao(LPlwEventDao.class).save(event);
    }

    protected void logTopicPageEvent(Topic topic, String cardRefer) {
        LpwEvent event = new LpwEvent(topic.cid, topic.hashCode(), cardRefer, ((BaseActivity) getContext()).getReferSeq());
        DaoProvider.getDao(LpwEventDao.class).save(event);
    }

}
