package unnamed;

import android.view.View;

import com.waqu.android.framework.store.model.Topic;

/**
 * 专题卡片中视野栏目监听
 */
public interface OnCardItemClickListener {

    /**
     * 点击事件
     * @param parent - 当前视频卡片视图
     * @param index - 专题卡片的index
     */
    void onItemClick(View parent, int index);

    /**
     * 卡片中视野视频的专题的点击监听
     * @param parent - 当前视频卡片视图
     * @param child - 当前专题按钮的视图
     * @param topic - 点击的专题
     */
    void onTopicClick(View parent, View child, Topic topic);

}
