package com.waqu.android.framework.store.dao;

import static org.junit.Assert.assertEquals;

import com.waqu.android.framework.store.model.LcwEvent;
import com.waqu.android.framework.store.model.LdwEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.DaoProvider;

@RunWith(RobolectricTestRunner.class)
public class ShowEventDaoTest {

    @Test
    public void unsentEventsAreGroupedByReferUntilSent() {
        LdwEventDao dao = DaoProvider.getDao(LdwEventDao.class);
        dao.save(new LdwEvent("w1", "c", "t", 1, "home"));
        dao.save(new LdwEvent("w2", "c", "t", 2, "home"));
        dao.save(new LdwEvent("w3", "c", "t", 3, "play"));

        // Unsent events group by refer: two "home" and one "play" give two groups.
        assertEquals(2, dao.getUnsentGroups().size());
        List<LdwEvent> home = dao.getUnsentByRefer("home");
        assertEquals(2, home.size());
        for (LdwEvent event : home) {
            // isSend 1 marks an event sent, and sent events leave the groups.
            event.isSend = 1;
            dao.update(event);
        }
        List<LdwEvent> groups = dao.getUnsentGroups();
        assertEquals(1, groups.size());
        assertEquals("play", groups.get(0).refer);
    }

    @Test
    public void cardEventsAreFlushedOneByOne() {
        LcwEventDao dao = DaoProvider.getDao(LcwEventDao.class);
        dao.save(new LcwEvent("ct", 1, "home", 5L));
        dao.save(new LcwEvent("ct", 2, "home", 5L));

        // Card events are not merged: two with the same refer still give two groups.
        assertEquals(2, dao.getUnsentGroups().size());
    }
}
