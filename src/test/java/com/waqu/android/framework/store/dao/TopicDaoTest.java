package com.waqu.android.framework.store.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DaoProvider;

@RunWith(RobolectricTestRunner.class)
public class TopicDaoTest {

    private static Topic topic(String cid, String name) {
        Topic topic = new Topic();
        topic.cid = cid;
        topic.name = name;
        return topic;
    }

    @Test
    public void feedTopicsAreCachedWithoutChangingLikedState() {
        TopicDao dao = DaoProvider.getDao(TopicDao.class);
        // true marks the topic as liked.
        dao.saveTopics(new ArrayList<Topic>(Arrays.asList(topic("1", "a"))), true);

        // false only caches. "1" gets the new name and stays liked, and "2" is stored but not
        // liked.
        dao.saveTopics(new ArrayList<Topic>(Arrays.asList(topic("1", "a2"), topic("2", "b"))), false);

        assertTrue(dao.isLiked("1"));
        assertFalse(dao.isLiked("2"));
        List<Topic> liked = dao.getAll();
        assertEquals(1, liked.size());
        assertEquals("a2", liked.get(0).name);
        Video video = new Video("w");
        // getTopic uses the first cid, "2", which is found even though it is not liked.
        video.cid = "2,1";
        assertEquals("b", video.getTopic().name);
        // "3" is not stored, so only two rows come back.
        assertEquals(2, dao.queryByFieldIn(Topic.class, "cid", Arrays.asList("1", "2", "3")).size());
    }
}
