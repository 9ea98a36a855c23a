package com.britezo.android.vertical_5juntiquan.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.content.SearchContent;
import com.waqu.android.framework.store.model.Video;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.FilterItemClickListener;
import unnamed.FilterMessageHandler;
import unnamed.ItemListAdapter;
import unnamed.RequestParams;
import unnamed.RequestStarter;
import unnamed.TopicStore;
import unnamed.UrlBuilder;
import unnamed.VideoCardAdapter;

/**
 * 按关键词筛选的视频列表，点击播放
 */
public class FilterVideoActivity extends BaseActivity {

	private ListView listView;

	private VideoCardAdapter adapter;

	private String keyword;

	@Override
	public String getPageName() {
		return "pfilter";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_filter_video);
		listView = (ListView) findViewById(R.id.lv_filter_videos);
		adapter = new VideoCardAdapter(this, getPageName());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FilterItemClickListener(this));
		new FilterMessageHandler(this).obtainMessage(1000, getIntent().getStringExtra("keyword")).sendToTarget();
	}

	public static ListView getListView(FilterVideoActivity activity) {
		return activity.listView;
	}

	public static ItemListAdapter<Video> getAdapter(FilterVideoActivity activity) {
		return activity.adapter;
	}

	public static void setKeyword(FilterVideoActivity activity, String keyword) {
		activity.keyword = keyword;
		activity.titleBar.titleView.setText(keyword);
	}

	public static void runSearch(FilterVideoActivity activity) {
		activity.new FilterVideoTask().start(SearchContent.class);
	}

	/**
	 * 搜索关键词的视频
	 */
	private class FilterVideoTask extends RequestStarter<SearchContent> {

		@Override
		protected String generalUrl() {
			RequestParams rp = new RequestParams();
			rp.addParam("size", 10);
			rp.addParam("q", keyword);
			rp.addParam("type", "video");
			rp.addParam("start", 0);
			return UrlBuilder.build(rp.getParams(), "http://video-api.example/v4/search/srchn.json");
		}

		@Override
		protected void onSuccess(SearchContent content) {
			if (!CollectionUtils.isEmpty(content.topics)) {
				TopicStore.saveTopics(content.topics, false);
			}
			List<Video> videos = new ArrayList<Video>();
			if (content.sr != null) {
				for (CardContent.Card card : content.sr) {
					if (card.video != null) {
						videos.add(card.video);
					}
				}
			}
			adapter.setItems(videos);
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onAuthFailure(int statusCode) {
		}

		@Override
		protected void onError(int statusCode, VolleyError error) {
		}
	}
}
