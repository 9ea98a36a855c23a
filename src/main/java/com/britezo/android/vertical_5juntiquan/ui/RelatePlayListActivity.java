/*
 * Lists the playlists related to the one passed under "extra_playlist", loading them with a
 * RelatedPlaylistsTask into a PlayListAdapter. The task is created with mode 2 at start, on
 * pull-down and on both retries, and with mode 3 on load-more. Static accessors let code holding
 * the activity reach the playlist, the list, the adapter, the status view and the last
 * KeptPlaylistContent. Load-more checks that content's last_pos to decide whether to request
 * again.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.KeptPlaylistContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.widget.ScrollOverListView;
import com.waqu.android.framework.store.model.PlayList;

import unnamed.LoadErrorListener;
import unnamed.PullDownListener;
import unnamed.PlayListAdapter;
import unnamed.RelatedPlaylistsTask;

public class RelatePlayListActivity extends BaseActivity implements LoadErrorListener,
		PullDownListener {

	private LoadStatusView loadStatusView;
	private ScrollOverListView listView;
	private PlayListAdapter adapter;
	private PlayList playList;
	private KeptPlaylistContent keptContent;

	/**
	 * keptContent stays null until setKeptContent assigns it; while it is null, onLoadMore
	 * requests nothing.
	 */
	public static KeptPlaylistContent getKeptContent(RelatePlayListActivity activity) {
		return activity.keptContent;
	}

	public static KeptPlaylistContent setKeptContent(RelatePlayListActivity activity, KeptPlaylistContent keptContent) {
		activity.keptContent = keptContent;
		return keptContent;
	}

	public static PlayList getPlayList(RelatePlayListActivity activity) {
		return activity.playList;
	}

	public static ScrollOverListView getListView(RelatePlayListActivity activity) {
		return activity.listView;
	}

	public static PlayListAdapter getAdapter(RelatePlayListActivity activity) {
		return activity.adapter;
	}

	public static LoadStatusView getLoadStatusView(RelatePlayListActivity activity) {
		return activity.loadStatusView;
	}

	public static void startActivity(Context c, PlayList playList) {
		Intent intent = new Intent(c, RelatePlayListActivity.class);
		intent.putExtra("extra_playlist", playList);
		c.startActivity(intent);
	}

	@Override
	public String getPageName() {
		return "pqudan_re_qudan";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layer_album_of_pl);
		Intent intent = getIntent();
		// The playlist is read before initViews and before the first mode-2 task starts.
		playList = (PlayList) intent
				.getSerializableExtra("extra_playlist");
		initViews();
		RelatedPlaylistsTask task = new RelatedPlaylistsTask(this,
				2, null);
		task.start(KeptPlaylistContent.class);
	}

	private void initViews() {
		titleBar.titleView.setText("相关趣单");
		titleBar.actionView.setVisibility(View.GONE);

		loadStatusView = (LoadStatusView) findViewById(R.id.lsv_status);
		listView = (ScrollOverListView) findViewById(R.id.lv_albums_of_pl);
		adapter = new PlayListAdapter(this, getPageName());
		listView.setAdapter(adapter);
		listView.setOnPullDownListener(this);
		loadStatusView.setLoadErrorListener(this);

	}

	@Override
	public void onPullDownRefresh() {

		// Pull-down reloads from the start with mode 2, the same request as the first load and
		// both retries.
		RelatedPlaylistsTask task = new RelatedPlaylistsTask(this, 2,
				null);
		task.start(KeptPlaylistContent.class);
	}

	@Override
	public void onLoadMore() {
		listView.setShowFooter();

		// A last_pos of "-1" marks the end, so the footer is hidden without a request. Any other
		// value, null included, asks for the next batch with mode 3.
		if (keptContent != null && !"-1".equals(keptContent.last_pos)) {
			RelatedPlaylistsTask task = new RelatedPlaylistsTask(this, 3,
					null);
			task.start(KeptPlaylistContent.class);
		} else {
			listView.loadMoreComplete();
			listView.setHideFooter();
		}
	}

	@Override
	public void onErrorRetry() {
		RelatedPlaylistsTask task = new RelatedPlaylistsTask(this, 2,
				null);
		task.start(KeptPlaylistContent.class);
	}

	@Override
	public void onNoDataRetry() {
		RelatedPlaylistsTask task = new RelatedPlaylistsTask(this, 2,
				null);
		task.start(KeptPlaylistContent.class);
	}

}
