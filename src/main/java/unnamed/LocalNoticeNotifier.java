/*
 * Shows at most one local notification a day, during daytime hours, for a stored video. It checks
 * the hour and a per-day preference flag, then loads the list queryVideos(true) returns. It picks
 * the first video that has no HisVideo record and whose image ImageLoader has cached. Only when
 * the notification is actually shown does it store today's key and log an "slv" event.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.content.PushMessageContent;
import com.waqu.android.framework.store.dao.HisVideoDao;
import com.waqu.android.framework.store.dao.ZeromVideoDao;
import com.waqu.android.framework.store.model.HisVideo;
import com.waqu.android.framework.store.model.ZeromVideo;

import java.util.Calendar;
import java.util.List;

public class LocalNoticeNotifier extends PushNotifier {

    private static final String LOCAL_NOTICE_FLAG = "flag_local_notice";

    @Override
    public void onReceive(Context context, Intent intent) {
        //只在8点至22点之间提示，每天最多一次
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs 0 to 23 and hours 8 through 22 pass, so 22:59 still notifies while 7:59
        // and 23:00 return.
        if (hours < 8 || hours > 22) {
            return;
        }
        String today = AppSignatureUtils.getTodayKey();
        String flag = PrefUtil.getPrefString(LOCAL_NOTICE_FLAG, null);
        // The flag holds the day key of the last notice shown, so a match with today's key means
        // the daily notice was already used.
        if (flag != null && flag.equals(today)) {
            return;
        }
        ZeromVideoDao zeromVideoDao = DaoProvider.getDao(ZeromVideoDao.class);
        List<ZeromVideo> unDownloadedList = zeromVideoDao.queryVideos(true);
        if (CollectionUtils.isEmpty(unDownloadedList)) {
            return ;
        }
        HisVideoDao hisVideoDao = DaoProvider.getDao(HisVideoDao.class);
        ZeromVideo zeromVideo = null;
        for (ZeromVideo newVideo : unDownloadedList) {
            HisVideo hisVideo = hisVideoDao.load(newVideo.wid);
            // Videos with a history record are skipped, as are those whose imgUrl has no cached
            // image.
            if (hisVideo == null) {
                String cache = ImageLoader.getCached(newVideo.imgUrl);
                if (cache != null) {
                    zeromVideo = newVideo;
                    break;
                }
            }
        }
        if (zeromVideo == null) {
            return;
        }
        PushMessageContent newVideoContent = new PushMessageContent();
        newVideoContent.notifyVideo = zeromVideo;
        newVideoContent.ctag = zeromVideo.ctag;
        newVideoContent.wid = zeromVideo.wid;
        newVideoContent.refer = "pnlv";

        boolean result = showNotification(newVideoContent, context);
        if (result) {
            PageTracker.recordNotification(context);
            // Written only after a successful display, so a failed attempt lets a later broadcast
            // the same day try again.
            PrefUtil.putPrefString(LOCAL_NOTICE_FLAG, today);
            EventManager.getInstance().recordEvent("slv", new String[]{
                    "v:" + newVideoContent.wid,
                    "type:" + newVideoContent.refer,
                    "ctag:" + newVideoContent.ctag
            });
        }
    }

}
