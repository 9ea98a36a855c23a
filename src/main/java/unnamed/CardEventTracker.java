/*
 * Base for cards that record impression events. Subclasses set the context and the referrer
 * fields, then call one of the two report methods. Each method copies those fields into a video or
 * playlist event and saves it through a DAO obtained from DaoProvider. Both methods cast the
 * context to BaseActivity to read the refer sequence, so the context must be one.
 */
package unnamed;

import android.content.Context;

import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.waqu.android.framework.store.dao.LPlwEventDao;
import com.waqu.android.framework.store.dao.LdwEventDao;
import com.waqu.android.framework.store.model.LPlwEvent;
import com.waqu.android.framework.store.model.LdwEvent;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Video;

/**
 * 视频，卡片事件上报基类 pv wid,pct,path,ctag
 * 
 */
public class CardEventTracker {

    protected Context context;

    /**
     * The referrer fields are copied as they are into every event, and stay null if never set.
     */
    public String referCid;

    public String referWid;

    public String query;

    protected void reportVideoEvent(Video video, String cid, String action, int position) {
        // The video's hash code is stored in the event; the cards shown here pass their source
        // page as the action.
        LdwEvent event = new LdwEvent(video.wid, cid, video.ctag, video.hashCode(), action);
        event.position = position;
        event.referCid = referCid;
        event.query = query;
        event.referWid = referWid;
        event.rseq = ((BaseActivity)context).getReferSeq();
        DaoProvider.getDao(LdwEventDao.class).save(event);
    }

    protected void reportPlaylistEvent(PlayList playlist, String action, int position) {
        LPlwEvent event = new LPlwEvent(playlist.id, playlist.hashCode(), action);
        event.position = position;
        event.referCid = referCid;
        event.query = query;
        event.referWid = referWid;
        //更新总数
        event.syb = playlist.update_count;
        // A playlist without a topic reports an empty cid instead of failing.
        event.cid = playlist.getTopic() == null ? "" : playlist.getTopic().cid;
        event.ctag = playlist.ctag;
        event.rseq = ((BaseActivity)context).getReferSeq();
        // Only the first video's wid is sent, or an empty string when the list is empty or its
        // first entry is null.
        event.wids = CollectionUtils.isEmpty(playlist.videos) ? "" : playlist.videos.get(0) == null ? "" : playlist.videos.get(0).wid;
        DaoProvider.getDao(LPlwEventDao.class).save(event);
    }
}
