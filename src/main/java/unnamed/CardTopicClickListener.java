/*
 * Click handler for a topic inside a card with topics; it does nothing when the card has no item
 * listener. A topic with cid "1" is reported as an item click at the stored index. Any other topic
 * is reported as a topic click, using the Topic in the clicked view's tag.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.card.CardIncludeTopicsView;
import com.waqu.android.framework.store.model.Topic;

public class CardTopicClickListener implements View.OnClickListener {
	
	final CardIncludeTopicsView view;
	final Topic topic;
	final int index;
	
	public CardTopicClickListener(CardIncludeTopicsView cardIncludeTopicsView,Topic topic, int index) {
		view = cardIncludeTopicsView;
		this.topic = topic;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The listener is looked up on every click, so one set after this object was built is
		// still used.
		if (CardIncludeTopicsView.getTopicItemClickListener(view) != null) {
            if ("1".equals(topic.cid)) {
            	CardIncludeTopicsView.getTopicItemClickListener(view).onItemClick(view, index);
            } else {
            	CardIncludeTopicsView.getTopicItemClickListener(view).onTopicClick(view, v, (Topic) v.getTag());
            }
        }	
	}

}
