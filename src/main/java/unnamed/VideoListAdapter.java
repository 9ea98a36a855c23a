/*
 * Recycler base for video rows that holds the highlighted video and some referral values. Each
 * call to logEvent saves one LdwEvent built from the video, the arguments and these fields. query
 * and referCid are public fields assigned directly, while video and referWid are set through
 * setters.
 */
package unnamed;

import android.content.Context;

import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.waqu.android.framework.store.dao.LdwEventDao;
import com.waqu.android.framework.store.model.LdwEvent;
import com.waqu.android.framework.store.model.Video;

public abstract class VideoListAdapter extends RecyclerAdapterBase<Video> {

    protected Video video;

    protected String referWid;

    public String query;

    public String referCid;

    public VideoListAdapter(Context context, String source) {
        super(context, source);
    }

    public void setVideo(Video video) {
        this.video = video;
    }


    public void setReferWid(String referWid) {
        this.referWid = referWid;
    }

    protected void logEvent(Video video, String column, String refer, int position) {
        LdwEvent event = new LdwEvent(video.wid, column, video.ctag, video.hashCode(), refer);
        event.position = position;
        event.referCid = referCid;
        event.query = query;
        event.referWid = referWid;
        // rseq is filled only when the context is a BaseActivity; otherwise the event is saved
        // without it.
        if (context instanceof BaseActivity) {
            event.rseq = ((BaseActivity) context).getReferSeq();
        }
        DaoProvider.getDao(LdwEventDao.class).save(event);
    }

}
