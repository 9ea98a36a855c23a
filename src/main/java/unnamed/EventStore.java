/*
 * Wrapper over EventDao used by EventManager. saveEvent returns the total row count after the
 * insert, and reads and deletes work on whole lists. lastEventId is used only by the two
 * deprecated methods, which load events up to the current maximum id and later delete up to that
 * id.
 */
package unnamed;

import com.waqu.android.framework.store.dao.EventDao;
import com.waqu.android.framework.store.model.Event;

import java.util.List;

public class EventStore {

    protected long lastEventId;

    public EventStore() {
    }

    public int saveEvent(Event event) {
        DaoProvider.getDao(EventDao.class).save(event);
        return (int) DaoProvider.getDao(EventDao.class).count();
    }

    /**
     * 获取当前所有事件
     */
    @Deprecated
    public List<Event> loadEventsToLastId() {
        lastEventId = DaoProvider.getDao(EventDao.class).getMaxId();
        return DaoProvider.getDao(EventDao.class).getEventsUpTo(lastEventId);
    }

    /**
     * 清除掉已加载的事件
     */
    @Deprecated
    public void clearLoadedEvents() {
        // Zero means nothing was loaded, so no delete is issued.
        if (lastEventId > 0l) {
            DaoProvider.getDao(EventDao.class).deleteEventsUpTo(lastEventId);
        }
        lastEventId = 0l;
    }

    public List<Event> getEvents() {
        return DaoProvider.getDao(EventDao.class).getAll();
    }

    public void removeEvents(List<Event> events) {
        DaoProvider.getDao(EventDao.class).delete(events);
    }
}
