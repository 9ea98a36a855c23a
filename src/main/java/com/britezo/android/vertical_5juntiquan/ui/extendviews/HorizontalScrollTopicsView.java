package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.waqu.android.framework.store.model.Topic;

import java.util.List;

import unnamed.EventManager;

/**
 * 横向滚动的推荐话题，每个话题可打开、可喜欢
 */
public class HorizontalScrollTopicsView extends HorizontalScrollView implements View.OnClickListener {

	private LinearLayout topicsLayout;
	private Topic curTopic;
	/**
	 * Only the value 1 adds the close button.
	 */
	private int closeable;
	private String refer;
	private String otherInfo;

	public HorizontalScrollTopicsView(Context context) {
		super(context);
		initView();
	}

	public HorizontalScrollTopicsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setHorizontalScrollBarEnabled(false);
		topicsLayout = new LinearLayout(getContext());
		topicsLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(topicsLayout);
	}

	/**
	 * 当前话题，不在推荐中出现
	 */
	public void setCurTopic(Topic topic) {
		curTopic = topic;
	}

	/**
	 * 1 时末尾显示关闭按钮
	 */
	public void setCloseable(int closeable) {
		this.closeable = closeable;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	public void setOtherInfo(String info) {
		otherInfo = info;
	}

	public void setTopics(List<Topic> topics) {
		// Clears earlier topics. topics must be non-null.
		topicsLayout.removeAllViews();
		StringBuilder cids = new StringBuilder();
		int pos = 0;
		for (Topic topic : topics) {
			// A null curTopic skips nothing.
			if (topic.equals(curTopic)) {
				continue;
			}
			TopicView topicView = new TopicView(getContext(), false);
			topicView.setRefer(refer);
			topicView.setSourceRefer(refer);
			// Counts only the topics shown, so positions stay 0, 1, 2… even when the current topic
			// is skipped.
			topicView.setSourcePos(pos++);
			topicView.setTopic(topic);
			topicsLayout.addView(topicView);
			// Ends with a trailing tilde, for example "3~8~".
			cids.append(topic.cid).append("~");
		}
		if (closeable == 1) {
			TextView closeView = new TextView(getContext());
			closeView.setText("×");
			closeView.setGravity(Gravity.CENTER);
			closeView.setOnClickListener(this);
			topicsLayout.addView(closeView);
		}
		// Recorded on every call, even when no topic is shown.
		EventManager.getInstance().recordEvent("ldc", new String[]{"cids:" + cids, "refer:" + refer, "info:" + otherInfo});
	}

	@Override
	public void onClick(View v) {
		// Only hides this view. The topics stay in place.
		setVisibility(GONE);
	}
}
