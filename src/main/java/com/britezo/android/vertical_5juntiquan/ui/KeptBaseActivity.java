/*
 * Base screen for locally kept video lists, with a topic filter bar and multi-select delete.
 * Subclasses call showTopics to build the bar and filterVideos to narrow their videos, and they
 * implement refreshList and deleteSelectedItems. The bar exists twice, once as a list header and
 * once as a cover view over the list, and every selection change is applied to both so they stay
 * in step. selectedCid is the shared filter state: null or empty means all. A topic click sets it
 * and then calls refreshList.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.TopicContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.FilterTopicHeaderView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.widget.QuickReturnListView;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.HideViewRunnable;
import unnamed.ItemClickListener;
import unnamed.ItemOrderComparator;
import unnamed.ScrollSyncListener;
import unnamed.StringUtils2;
import unnamed.TopicPosition;

/**
 * 保存在本地的视频列表（观看历史）的基类：按话题筛选，编辑模式下多选删除
 */
public abstract class KeptBaseActivity extends BaseActivity implements ItemClickListener, View.OnClickListener {

	public QuickReturnListView listView;
	public LoadStatusView statusView;
	/** 列表里的话题栏和盖在列表上方的副本 */
	public FilterTopicHeaderView headerView, coverHeaderView;
	/**
	 * Set through setEditMode, which also clears the selection and updates both buttons.
	 */
	public boolean editMode;
	/** 编辑模式下选中的视频 */
	public List<Object> selectedItems = new ArrayList<Object>();
	/** 选中的话题，为空时显示全部 */
	protected String selectedCid;

	/**
	 * Toggles edit mode; its text switches between done and edit.
	 */
	private TextView editView;
	private TextView deleteView;

	/** 按选中的话题重新显示列表 */
	protected abstract void refreshList();

	/** 删除选中的视频 */
	protected abstract void deleteSelectedItems();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViews, which looks up its views in this layout.
		setContentView(R.layout.layer_kept_video);
		initViews();
	}

	private void initViews() {
		// The title bar's action area is hidden on this screen.
		titleBar.actionView.setVisibility(View.GONE);
		editView = (TextView) findViewById(R.id.tv_edit);
		deleteView = (TextView) findViewById(R.id.tv_delete);
		statusView = (LoadStatusView) findViewById(R.id.lsv_status);
		listView = (QuickReturnListView) findViewById(R.id.lv_kept_video);
		headerView = new FilterTopicHeaderView(this);
		listView.addHeaderView(headerView);
		coverHeaderView = (FilterTopicHeaderView) findViewById(R.id.fth_view);
		// Pairs the in-list header with the cover copy found in the layout.
		listView.setCoverLayView(headerView, coverHeaderView);

		editView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		// Both copies report clicks to this activity, so a click on either one runs the same
		// onItemClick.
		headerView.topicScroller.setOnItemClickListener(this);
		coverHeaderView.topicScroller.setOnItemClickListener(this);
		// Each copy gets its own ScrollSyncListener bound to this activity for horizontal scrolls.
		headerView.topicScroller.setOnHScrollListener(new ScrollSyncListener(this));
		coverHeaderView.topicScroller.setOnHScrollListener(new ScrollSyncListener(this));
	}

	/**
	 * 话题栏：全部，加上视频所属的话题，视频多的话题在前
	 */
	protected void showTopics(List<? extends Video> videos) {
		// LinkedHashMap keeps topics in first-seen order before sorting, and
		// TopicPosition.position is used here as a video count. Example: videos with cids a, b, a
		// give a -> 2 and b -> 1.
		Map<String, TopicPosition> counts = new LinkedHashMap<String, TopicPosition>();
		for (Video video : videos) {
			Topic topic = video.getTopic();
			// Videos without a topic are left out of the bar, but they still pass filterVideos
			// when all is selected.
			if (topic == null) {
				continue;
			}
			TopicPosition topicPosition = counts.get(topic.cid);
			if (topicPosition == null) {
				counts.put(topic.cid, new TopicPosition(topic, 1));
			} else {
				topicPosition.position++;
			}
		}
		List<TopicPosition> topicPositions = new ArrayList<TopicPosition>(counts.values());
		// ItemOrderComparator sets the order; the all entry is added after sorting, so it always
		// stays at index 0.
		Collections.sort(topicPositions, new ItemOrderComparator(this));
		List<Topic> topics = new ArrayList<Topic>();
		topics.add(TopicContent.getTopicByType("1"));
		for (TopicPosition topicPosition : topicPositions) {
			topics.add(topicPosition.topic);
		}
		// If the selected topic no longer has any videos, the filter falls back to all.
		if (!counts.containsKey(selectedCid)) {
			selectedCid = null;
		}
		headerView.setTopics(topics);
		coverHeaderView.setTopics(topics);
		// Index 0 is the all entry; otherwise this is where selectedCid sits in the rebuilt list,
		// which must hold it because the check above kept it only if it was counted.
		int index = StringUtils2.isEmpty(selectedCid) ? 0 : headerView.indexOfCid(selectedCid);
		headerView.topicScroller.selectPosition(index);
		coverHeaderView.topicScroller.selectPosition(index);
		// When no video has a topic, the bar is hidden on both copies.
		if (topicPositions.isEmpty()) {
			headerView.hideTopicBar();
			coverHeaderView.hideTopicBar();
		} else {
			headerView.showTopicBar();
			coverHeaderView.showTopicBar();
		}
		// Posted to the cover view's message queue, so it runs after the current work instead of
		// at once.
		coverHeaderView.post(new HideViewRunnable(this));
	}

	/**
	 * 选中的话题下的视频
	 */
	protected List<Video> filterVideos(List<? extends Video> videos) {
		List<Video> filtered = new ArrayList<Video>();
		for (Video video : videos) {
			// The topic is looked up only when a filter is set. Example: with selectedCid "a", a
			// video whose topic cid is "a" is kept and a video with no topic is dropped.
			Topic topic = StringUtils2.isEmpty(selectedCid) ? null : video.getTopic();
			if (StringUtils2.isEmpty(selectedCid) || (topic != null && selectedCid.equals(topic.cid))) {
				filtered.add(video);
			}
		}
		return filtered;
	}

	@Override
	public void onItemClick(View view, int position) {
		// position indexes the adapter items, and these match the bar's children because fillItems
		// adds one child per item.
		Topic topic = headerView.topicAdapter.getItems().get(position);
		// The all entry has cid "1"; it maps back to null so that filterVideos keeps every video.
		selectedCid = "1".equals(topic.cid) ? null : topic.cid;
		// Both copies are selected so the header and the cover show the same topic.
		headerView.topicScroller.selectPosition(position);
		coverHeaderView.topicScroller.selectPosition(position);
		refreshList();
	}

	@Override
	public boolean isClickIntercepted() {
		// Never intercepts, so every topic click reaches onItemClick.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v == editView) {
			setEditMode(!editMode);
		} else if (v == deleteView) {
			// Deletes before leaving edit mode, because setEditMode clears selectedItems.
			deleteSelectedItems();
			setEditMode(false);
		}
	}

	protected void setEditMode(boolean editMode) {
		this.editMode = editMode;
		// Entering or leaving edit mode always starts from an empty selection.
		selectedItems.clear();
		editView.setText(editMode ? "完成" : "编辑");
		deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
		refreshSelectState();
		// Runs after the fields and buttons are updated, so subclasses see the new editMode.
		refreshList();
	}

	/**
	 * 删除按钮显示选中的个数，没有选中时不可点
	 */
	public void refreshSelectState() {
		int count = selectedItems.size();
		// Example: three selected shows the delete label followed by (3); zero shows the bare
		// label.
		deleteView.setText(count == 0 ? getString(R.string.action_delete) : getString(R.string.action_delete) + "(" + count + ")");
		// Disabled at zero, so the button never deletes an empty selection.
		deleteView.setEnabled(count > 0);
	}
}
