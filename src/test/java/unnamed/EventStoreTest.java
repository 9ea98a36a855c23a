package unnamed;

import static org.junit.Assert.assertEquals;

import com.waqu.android.framework.store.model.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    @Test
    public void batchUpToLoadedIdIsClearedAndLaterEventsStay() {
        EventStore store = new EventStore();
        store.saveEvent(new Event("ps", "u1", new String[]{"a:1"}));
        // saveEvent returns the new row id, so the second event gets 2.
        assertEquals(2, store.saveEvent(new Event("ps", "u1", new String[]{"a:2"})));

        List<Event> batch = store.loadEventsToLastId();
        // Saved after the batch was loaded, so its id is past the loaded last id and it survives
        // clearLoadedEvents.
        store.saveEvent(new Event("ps", "u1", new String[]{"a:3"}));
        store.clearLoadedEvents();

        assertEquals(2, batch.size());
        List<Event> left = store.getEvents();
        assertEquals(1, left.size());
        // The stored info ends with ",uid,params".
        assertEquals(true, left.get(0).getInfo().endsWith(",u1,a:3"));
        store.removeEvents(left);
        assertEquals(0, store.getEvents().size());
    }
}
