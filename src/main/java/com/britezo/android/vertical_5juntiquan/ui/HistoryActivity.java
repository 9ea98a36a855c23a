package com.britezo.android.vertical_5juntiquan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.waqu.android.framework.store.dao.HisVideoDao;
import com.waqu.android.framework.store.model.HisVideo;

import java.util.List;

import unnamed.DaoProvider;
import unnamed.HistoryItemClickListener;
import unnamed.PlayHistorySync;
import unnamed.VideoCardAdapter;

/**
 * 观看历史，最近看的在前
 */
public class HistoryActivity extends KeptBaseActivity {

	private VideoCardAdapter adapter;
	private List<HisVideo> videos;

	public static void start(Context context, String refer) {
		Intent intent = new Intent(context, HistoryActivity.class);
		intent.putExtra("refer", refer);
		context.startActivity(intent);
	}

	public static VideoCardAdapter getAdapter(HistoryActivity activity) {
		return activity.adapter;
	}

	@Override
	public String getPageName() {
		return "phis";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.titleView.setText("观看历史");
		adapter = new VideoCardAdapter(this, getPageName());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadHistory();
	}

	/**
	 * 看完视频回来时播放位置已变，每次显示都重新读取
	 */
	private void loadHistory() {
		// Newest first by UpdateTime. The full result is kept in videos for refreshList.
		videos = DaoProvider.getDao(HisVideoDao.class).queryBuilder()
				.orderDesc(HisVideoDao.Properties.UpdateTime).list();
		showTopics(videos);
		refreshList();
	}

	@Override
	protected void refreshList() {
		// The empty state is judged on the filtered items actually shown, not on what is stored.
		adapter.setItems(filterVideos(videos));
		adapter.notifyDataSetChanged();
		statusView.setStatus(adapter.getCount() == 0 ? LoadStatusView.STATUS_NO_DATA : LoadStatusView.STATUS_LOADED, getPageName());
	}

	@Override
	protected void deleteSelectedItems() {
		// Re-query after removal so the topics and the list both drop the deleted items.
		PlayHistorySync.removeVideos(selectedItems);
		loadHistory();
	}
}
