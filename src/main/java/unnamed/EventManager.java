/*
 * Records analytics events in a persistent store and uploads them in batches from a single
 * background thread. recordEvent saves each event and queues a flush once the store holds
 * BATCH_SIZE or more. flushAsync queues a flush on demand. A flush reads every stored event and
 * joins their info strings with SEPARATOR. It uploads them with the parameters from infoProvider
 * and deletes the uploaded events only on success. When AppConfig.statEnabled is false, both entry
 * points do nothing.
 */
package unnamed;

import com.waqu.android.framework.store.model.Event;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 事件管理器（记录、上传事件至服务器端）.
 */
public class EventManager {

	private static EventManager instance;

	//多个事件信息分隔符
	private static char SEPARATOR = ';';
	
	private static int BATCH_SIZE = 20;
	
	private RequestInfoBuilder infoProvider;
	
	/**
	 * A single thread runs queued flushes one after another, so two of them never upload the same
	 * rows together.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	
	private EventStore eventStore;
	
	private EventUploader eventUploader;

	public static synchronized EventManager getInstance() {
		if (instance == null) {
			instance = new EventManager();
		}
		return instance;
	}

	/**
	 * Protected; getInstance creates the shared instance lazily, under the class lock.
	 */
	protected EventManager() {
		eventStore = new EventStore();
		eventUploader = new EventUploader();
	}

	public RequestInfoBuilder getInfoProvider() {
		return infoProvider;
	}

	/**
	 * Must be set before a flush runs: flushEvents calls getParams on it directly, while
	 * recordEvent falls back to an empty user id.
	 */
	public void setInfoProvider(RequestInfoBuilder infoProvider) {
		this.infoProvider = infoProvider;
	}

    public EventStore getEventStore() {
        return eventStore;
    }

    public void setEventStore(EventStore eventStore) {
        this.eventStore = eventStore;
    }

    public EventUploader getEventUploader() {
        return eventUploader;
    }

    public void setEventUploader(EventUploader eventUploader) {
        this.eventUploader = eventUploader;
    }

    /**
	 * 将一组事件参数拼装成string
	 */
	private String joinEvents(String... events) {
		String result = "";
		if (events == null || events.length == 0) {
			return result;
		}
		StringBuilder sb = new StringBuilder(events[0]);
		for (String event : events) {
			sb.append(",").append(event);
		}
		result = sb.toString();
		return result;
	}
	
	/**
	 * 记录默认事件
	 * @param params 事件参数
     */
	public void recordDefault(String ... params) {
		recordEvent("ps", params);
	}

	/**
	 * 记录指定事件
	 * @param eventType 事件类型
	 * @param params 事件参数
     */
	public void recordEvent(String eventType, String... params) {
		if (!AppConfig.statEnabled) {
			return;
		}
        String userId = infoProvider != null ? infoProvider.getUserId() : "";
		Event event = new Event(eventType, userId, params);
        int count = eventStore.saveEvent(event);
		// The count includes the event just saved. With BATCH_SIZE 20, the 20th event and every
		// one after it each queue a flush until an upload empties the store.
		if (count >= BATCH_SIZE) {
			executor.submit(new ThresholdFlushTask(this));
		}
	}

    /**
     * 异步上传事件
     */
    public void flushAsync() {
        if (!AppConfig.statEnabled) {
            return;
        }
        executor.submit(new ScheduledFlushTask(this));
    }

    /**
     * 上传事件
     */
    protected void flushEvents() {
        List<Event> events = eventStore.getEvents();
        if (!CollectionUtils.isEmpty(events)) {
            String infos = null;
            // Example: info strings "a", "b" and "c" join to "a;b;c".
            StringBuilder sb = new StringBuilder(events.get(0).getInfo());
            for (int i = 1, size = events.size(); i < size; i++) {
                sb.append(SEPARATOR).append(events.get(i).getInfo());
            }
            infos = sb.toString();
            boolean success = eventUploader.upload(infoProvider.getParams(), infos);
            // On failure, the events stay stored and go out again with the next flush.
            if (success) {
                // Deletes only the list that was read, so events saved during the upload remain
                // for the next flush.
                eventStore.removeEvents(events);
            }
        }
    }
}
