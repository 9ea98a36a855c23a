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
import unnamed.PullDownListener2;
import unnamed.RelatePlaylistAdapter;
import unnamed.RelatePlaylistTask;

public class RelatePlayListActivity extends BaseActivity implements LoadErrorListener,
		PullDownListener2 {

	private LoadStatusView loadStatusView;
	private ScrollOverListView listView;
	private RelatePlaylistAdapter adapter;
	private PlayList playList;
	private KeptPlaylistContent keptContent;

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
		playList = (PlayList) intent
				.getSerializableExtra("extra_playlist");
		bindTitleBar();
		RelatePlaylistTask task = new RelatePlaylistTask(this,
				2, null);
		task.start(KeptPlaylistContent.class);
	}

	private void bindTitleBar() {
		titleBar.titleView.setText("相关趣单");
		titleBar.actionView.setVisibility(View.GONE);

		loadStatusView = (LoadStatusView) findViewById(R.id.lsv_status);
		listView = (ScrollOverListView) findViewById(R.id.lv_albums_of_pl);
		adapter = new RelatePlaylistAdapter(this, getPageName());
		listView.setAdapter(adapter);
		listView.setOnPullDownListener(this);
		loadStatusView.setLoadErrorListener(this);

	}

	@Override
	public void onPullDownRefresh() {

		RelatePlaylistTask task = new RelatePlaylistTask(this, 2,
				null);
		task.start(KeptPlaylistContent.class);
	}

	@Override
	public void onLoadMore() {
		listView.setShowFooter();

		if (keptContent != null && !"-1".equals(keptContent.last_pos)) {
			RelatePlaylistTask task = new RelatePlaylistTask(this, 3,
					null);
			task.start(KeptPlaylistContent.class);
		} else {
			listView.loadMoreComplete();
			listView.setHideFooter();
		}
	}

	@Override
	public void onErrorRetry() {
		RelatePlaylistTask task = new RelatePlaylistTask(this, 2,
				null);
		task.start(KeptPlaylistContent.class);
	}

	@Override
	public void onNoDataRetry() {
		RelatePlaylistTask task = new RelatePlaylistTask(this, 2,
				null);
		task.start(KeptPlaylistContent.class);
	}

}
