/*
 * Saves a non-empty topic list through TopicDao from a private copy and logs any exception instead
 * of throwing it. Null or empty input does nothing.
 */
package unnamed;

import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicStore {

	public static void saveTopics(List<Topic> topics, boolean indexed) {
		if (!CollectionUtils.isEmpty(topics)) {
			try {
				List<Topic> arr = new ArrayList<Topic>(topics.size());
				arr.addAll(topics);
				DaoProvider.getDao(TopicDao.class).saveTopics(arr, false);
				// Clearing the copy leaves the caller's list intact.
				arr.clear();
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}
}
