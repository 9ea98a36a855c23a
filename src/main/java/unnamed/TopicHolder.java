package unnamed;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.model.Topic;

/**
 * 专题请求数据
 */
class TopicHolder {

    /**
     * Gson sets this field. The private constructor leaves no other way to create an instance.
     */
    @Expose
    private Topic topic;

    private TopicHolder() {}
}
