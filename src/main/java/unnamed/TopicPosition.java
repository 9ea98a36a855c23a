/*
 * Holds a topic together with an int position. Both fields are public and can be changed.
 */
package unnamed;

import com.waqu.android.framework.store.model.Topic;

public class TopicPosition {
    public Topic topic;
    public int position;

    public TopicPosition(Topic topic, int position) {
        this.topic = topic;
        this.position = position;
    }
}
