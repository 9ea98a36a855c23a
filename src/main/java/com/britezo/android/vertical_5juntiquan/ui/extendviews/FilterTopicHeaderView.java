/*
 * Topic filter header: a horizontal bar of topic labels above a topic card. setTopics fills
 * TopicListAdapter, and TopicScroller then rebuilds one child per item, so child indexes equal
 * adapter positions. TopicScroller keeps the selected position and reports clicks and horizontal
 * scrolls to its listeners. Each selection change requests layout on this outer view, and
 * onMeasure then shows the card only when the card's topic is the selected label.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.waqu.android.framework.store.model.Topic;

import java.util.List;

import unnamed.ItemClickListener;
import unnamed.OnScrollChangedListener;
import unnamed.TopicListAdapter;

/**
 * 列表头部的话题筛选栏：横向滚动的话题标签，下面是选中话题的卡片。
 * 列表里一份、列表外吸顶一份，两份的滚动和选中由使用者同步。
 */
public class FilterTopicHeaderView extends LinearLayout {

	public TopicScroller topicScroller;
	public TopicListAdapter topicAdapter;
	public TopicView topicView;

	/**
	 * Holds the bar and the card; hiding it empties the header while the header itself keeps its
	 * place in the list.
	 */
	private LinearLayout contentLayout;

	public FilterTopicHeaderView(Context context) {
		super(context);
		initView();
	}

	public FilterTopicHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(VERTICAL);
		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(VERTICAL);
		topicAdapter = new TopicListAdapter(getContext());
		topicScroller = new TopicScroller(getContext());
		topicView = new TopicView(getContext(), false);
		// Starts hidden; onMeasure sets its visibility from the selection.
		topicView.setVisibility(GONE);
		contentLayout.addView(topicScroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentLayout.addView(topicView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTopics(List<Topic> topics) {
		topicAdapter.setItems(topics);
		// Rebuilding the labels resets the selected position to -1, so callers select again after
		// setTopics.
		topicScroller.fillItems();
	}

	/**
	 * 清空话题和选中的话题卡片
	 */
	public void resetTopics() {
		topicAdapter.clearItems();
		topicScroller.fillItems();
		// Scrolls back to the start so the next fill does not open partway along the bar.
		topicScroller.scrollTo(0, 0);
		topicView.setTopic(null);
	}

	public void hideTopicBar() {
		topicScroller.setVisibility(GONE);
	}

	public void showTopicBar() {
		topicScroller.setVisibility(VISIBLE);
	}

	/**
	 * 作列表头部时，隐藏自身仍占位置，所以隐藏里面的内容
	 */
	public void hideContent() {
		contentLayout.setVisibility(GONE);
	}

	public void showContent() {
		contentLayout.setVisibility(VISIBLE);
	}

	public int indexOfCid(String cid) {
		List<Topic> topics = topicAdapter.getItems();
		// Returns the first index with a matching cid, or -1. Example: items all, a, b with cid b
		// give 2.
		for (int i = 0; i < topics.size(); i++) {
			if (topics.get(i).cid.equals(cid)) {
				return i;
			}
		}
		return -1;
	}

	public void setSelectedCid(String cid) {
		int index = indexOfCid(cid);
		// An unknown cid clears the selection instead of keeping the old one.
		if (index < 0) {
			topicScroller.clearSelection();
		} else {
			topicScroller.selectPosition(index);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 选中的是卡片上的话题时才显示卡片
		int selected = topicScroller.selectedPosition;
		// Example: with the card topic at adapter index 2 and selectedPosition 2 the card shows;
		// -1 or any other index hides it. Visibility is set before super.onMeasure so the card's
		// size counts in this pass.
		boolean showCard = topicView.topic != null && selected >= 0 && selected < topicAdapter.getCount()
				&& topicView.topic.equals(topicAdapter.getItems().get(selected));
		topicView.setVisibility(showCard ? VISIBLE : GONE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 横向滚动的话题标签栏
	 */
	public class TopicScroller extends HorizontalScrollView implements View.OnClickListener {

		private LinearLayout itemsLayout;
		private ItemClickListener itemClickListener;
		private OnScrollChangedListener hScrollListener;
		/**
		 * -1 means nothing is selected.
		 */
		private int selectedPosition = -1;

		TopicScroller(Context context) {
			super(context);
			setHorizontalScrollBarEnabled(false);
			itemsLayout = new LinearLayout(context);
			itemsLayout.setOrientation(HORIZONTAL);
			addView(itemsLayout);
		}

		void fillItems() {
			itemsLayout.removeAllViews();
			// The old children are gone, so the stored selection is reset with them.
			selectedPosition = -1;
			for (int i = 0; i < topicAdapter.getCount(); i++) {
				// No convertView is passed, so every refill creates new label views.
				View item = topicAdapter.getView(i, null, itemsLayout);
				item.setOnClickListener(this);
				itemsLayout.addView(item);
			}
		}

		public void setOnItemClickListener(ItemClickListener listener) {
			itemClickListener = listener;
		}

		public void setOnHScrollListener(OnScrollChangedListener listener) {
			hScrollListener = listener;
		}

		public void selectPosition(int position) {
			selectedPosition = position;
			for (int i = 0; i < itemsLayout.getChildCount(); i++) {
				// Any out-of-range position, such as -1, leaves every label unselected.
				itemsLayout.getChildAt(i).setSelected(i == position);
			}
			// Re-measures the outer header so that onMeasure updates the card for the new
			// selection.
			FilterTopicHeaderView.this.requestLayout();
		}

		public void clearSelection() {
			selectPosition(-1);
		}

		/**
		 * 滚动到第position个标签居中
		 */
		public void scrollToPosition(int position) {
			View item = itemsLayout.getChildAt(position);
			if (item != null) {
				// Centres the label by taking its left edge minus half the spare width. Example:
				// label left 500, width 100, bar width 400 gives 500 - 150 = 350.
				smoothScrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0);
			}
		}

		@Override
		public void onClick(View v) {
			// The listener can veto the click; the index passed is the label's child position,
			// which matches its adapter position.
			if (itemClickListener != null && !itemClickListener.isClickIntercepted()) {
				itemClickListener.onItemClick(v, itemsLayout.indexOfChild(v));
			}
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			// Forwards horizontal scrolls after the base handling, so the owner can mirror them
			// onto the other copy.
			if (hScrollListener != null) {
				hScrollListener.onScrollChanged(this, l, t);
			}
		}
	}
}
