package com.waqu.android.framework.store.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.waqu.android.framework.store.model.HisVideo;
import com.waqu.android.framework.store.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import unnamed.DaoProvider;

@RunWith(RobolectricTestRunner.class)
public class HisVideoDaoTest {

    @Test
    public void playingAgainKeepsLastPositionAndLatestComesFirst() throws Exception {
        HisVideoDao dao = DaoProvider.getDao(HisVideoDao.class);
        dao.save(new HisVideo(new Video("w1")));
        HisVideo played = dao.load("w1");
        played.msec = 42000;
        played.setUpdateTime(1000);
        dao.update(played);
        dao.save(new HisVideo(new Video("w2")));
        // The re-save of w1 below must get a later update time than w2.
        Thread.sleep(2);

        // Saving an existing wid keeps its msec of 42000 but moves it to the top of getLatest.
        dao.save(new HisVideo(new Video("w1")));

        assertEquals(42000, dao.load("w1").msec);
        List<HisVideo> latest = dao.getLatest(1);
        assertEquals(1, latest.size());
        assertEquals("w1", latest.get(0).wid);
        dao.deleteByWids(Arrays.asList("w1", "w2"), HisVideo.class);
        assertNull(dao.load("w1"));
        assertEquals(0, dao.count());
    }
}
