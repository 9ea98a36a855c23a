package com.waqu.android.framework.store.dao;

import static org.junit.Assert.assertEquals;

import com.waqu.android.framework.store.model.KeepVideo;
import com.waqu.android.framework.store.model.MTDownloadSplitter;
import com.waqu.android.framework.store.model.ZeromVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DaoProvider;

@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {

    private static KeepVideo keep(String wid, int status, long seq) {
        KeepVideo video = new KeepVideo();
        video.wid = wid;
        video.downloadStatus = status;
        video.seqEvent = seq;
        return video;
    }

    private static ZeromVideo zerom(String wid, String day, int status) {
        ZeromVideo video = new ZeromVideo();
        video.wid = wid;
        video.createDay = day;
        video.downloadStatus = status;
        return video;
    }

    @Test
    public void keepQueueSkipsFinishedAndKeepsKeepOrder() {
        KeepVideoDao dao = DaoProvider.getDao(KeepVideoDao.class);
        dao.saveOrUpdate(keep("late", 0, 30));
        dao.saveOrUpdate(keep("done", 3, 10));
        dao.saveOrUpdate(keep("paused", 2, 5));
        dao.saveOrUpdate(keep("early", 1, 20));

        // With false, rows with status 3 and status 2 are left out. The rest are ordered by
        // seqEvent ascending, so "early" (20) comes before "late" (30).
        List<KeepVideo> queue = dao.getQueuedVideos(false);
        assertEquals(2, queue.size());
        assertEquals("early", queue.get(0).wid);
        // With true, the paused row (status 2, seqEvent 5) is included and comes first.
        assertEquals("paused", dao.getQueuedVideos(true).get(0).wid);
        assertEquals(3, dao.load("done").downloadStatus);
        // Queue queries change no stored rows.
        assertEquals(4, dao.getAll().size());
    }

    @Test
    public void zeromDayRefreshDropsOtherDaysUnfinished() {
        ZeromVideoDao dao = DaoProvider.getDao(ZeromVideoDao.class);
        dao.insert(zerom("old", "20240101", 0));
        dao.insert(zerom("oldDone", "20240101", 3));
        dao.insert(zerom("new", "20240102", 0));
        ZeromVideo failing = zerom("failing", "20240102", 0);
        failing.tryCount = 3;
        dao.insert(failing);

        // Keeps the given day's rows and finished rows from other days. Unfinished rows from other
        // days ("old") are dropped, leaving 3.
        dao.refreshDay("20240102");

        assertEquals(3, dao.count());
        // The row with tryCount 3 is not pending.
        List<ZeromVideo> pending = dao.getPendingVideos("20240102");
        assertEquals(1, pending.size());
        assertEquals("new", pending.get(0).wid);
        // queryVideos(true) returns finished rows.
        assertEquals("oldDone", dao.queryVideos(true).get(0).wid);
    }

    @Test
    public void splitterProgressIsReplacedPerUrl() {
        MTDownloadSplitterDao dao = DaoProvider.getDao(MTDownloadSplitterDao.class);
        Map<Integer, Long> progress = new HashMap<Integer, Long>();
        progress.put(1, 0L);
        progress.put(2, 0L);
        dao.saveWithSize("u", progress, 1000);
        progress.put(2, 300L);
        // A second save for the same url replaces the rows per segment. There are still 2 rows,
        // summing to 300, not 4.
        dao.saveWithSize("u", progress, 1000);

        List<MTDownloadSplitter> rows = dao.queryByUrl("u");
        assertEquals(2, rows.size());
        long sum = rows.get(0).downloadLength + rows.get(1).downloadLength;
        assertEquals(300L, sum);
        dao.deleteByUrl("u");
        assertEquals(0, dao.count());
    }
}
