package unnamed;

import com.britezo.android.vertical_5juntiquan.content.TopicContent;
import com.waqu.android.framework.store.model.Topic;

import java.util.Collections;
import java.util.List;

/**
 * 专题管理
 */
public class TopicManager {

    /**
     * Shared cache. It stays null until it is parsed from prefs or set by TopicRequest.
     */
    public static TopicContent topicContent;

    public void fetchTopics() {
        TopicRequest request = new TopicRequest(this);
        request.start();
    }

    /**
     * Parses the stored response only on first use. Returns an empty list when nothing is stored.
     */
    public static List<Topic> getTopics(){
        if(topicContent == null){
            String response = PrefUtil.getPrefString("topic_show_flag","");
            if(StringUtils2.isEmpty(response)){
                return Collections.emptyList();
            }else{
                topicContent = JsonUtils.fromJson(response,TopicContent.class);
            }
        }
        return topicContent!=null?topicContent.topics:Collections.<Topic>emptyList();
    }

    public static boolean isChildTopic(String wid){
        if(StringUtils2.isEmpty(wid)){
            return false;
        }

        if(topicContent == null){
            String response = PrefUtil.getPrefString("topic_show_flag","");
            if(StringUtils2.isEmpty(response)){
                return false;
            }else{
                topicContent = JsonUtils.fromJson(response,TopicContent.class);
            }
        }

        // False for an empty wid, when no response is stored, or when there are no children.
        return topicContent != null && !CollectionUtils.isEmpty(topicContent.children) && topicContent.children.contains(wid);
    }
}
