package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchBaseFragment;
import com.waqu.android.framework.store.model.Topic;

/**
 * The tapped position indexes the first header's adapter, so both headers must list topics in the
 * same order.
 */
public class SearchBaseItemClickListener implements ItemClickListener {

	public SearchBaseItemClickListener(SearchBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean isClickIntercepted() {
		return false;
	}

	@Override
	public void onItemClick(View view, int pos) {
		// 两个标签滚动条都要随着点击位置移动
		this.fragment.topicHeaderView.topicScroller.selectPosition(pos);
		this.fragment.secondTopicHeaderView.topicScroller.selectPosition(pos);
		this.fragment.topicHeaderView.topicScroller.scrollToPosition(pos);
		this.fragment.secondTopicHeaderView.topicScroller.scrollToPosition(pos);
		Topic topic = this.fragment.topicHeaderView.topicAdapter.getItems().get(pos);
		// An empty cid or "1" clears the topic filter. Either way the old results are dropped and
		// a mode 4 load is started.
		if (!TextUtils.isEmpty(topic.cid) && !"1".equals(topic.cid)) {
			this.fragment.topicHeaderView.topicView.setTopic(topic);
			this.fragment.secondTopicHeaderView.topicView.setTopic(topic);
			this.fragment.sourceTag = topic.cid;
			this.fragment.searchContent = null;
			this.fragment.refreshType = 3;
			this.fragment.loadPage(4);
		} else {
			this.fragment.sourceTag = null;
			this.fragment.searchContent = null;
			this.fragment.refreshType = 3;
			this.fragment.loadPage(4);
		}
	}
	final SearchBaseFragment fragment;
}
