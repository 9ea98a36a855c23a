/*
 * A like delivers the topic with its recommended topics; an unlike carries no data.
 */
package unnamed;

import com.waqu.android.framework.store.model.Topic;

import java.util.List;

/**
 * 喜欢、取消喜欢话题后的回调
 */
public interface OnTopicLikedFeedbackListener {
    void onTopicLiked(Topic topic, List<Topic> recommendTopics);
    void onTopicUnliked();
}
