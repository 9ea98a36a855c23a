/*
 * Loads related videos for the video the fragment's play activity is showing, then feeds the
 * result into the fragment's adapter, list view and load status. generalUrl builds the request
 * from the video's wid, a page size of 10 and, in mode 3, the stored content's last_pos. The
 * RequestStarter hooks handle the rest: onPreExecute, onSuccess and onError. Mode 2 replaces the
 * list and drives the full-page status view, while other modes append. Each response is stored on
 * the fragment so the next page can continue from it.
 */
package unnamed;

import android.view.View;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.VideosContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.fragments.RelateVideoFragment;

public class RelateVideoTask extends RequestStarter {

	final RelateVideoFragment fragment;

	private int loadMode;

	/**
	 * Public entry point that forwards to the private constructor, where type becomes loadMode.
	 */
	public RelateVideoTask(RelateVideoFragment relateVideoFragment, int type, PrivateConstructorTag tag) {
		this(relateVideoFragment, type);
	}

	@Override
	protected void onSuccess(Object data) {
		applyContent((VideosContent) data);
	}

	private RelateVideoTask(RelateVideoFragment relateVideoFragment, int type) {
		super();
		this.fragment = relateVideoFragment;
		loadMode = type;
	}

	@Override
	protected void onPreExecute() {
		// Loading status is shown only for a mode-2 load into an empty adapter, so rows already
		// listed stay visible while refreshing.
		if (loadMode == 2 && fragment.videoAdapter != null && fragment.videoAdapter.getCount() == 0) {
			fragment.setLoadStatus(LoadStatusView.STATUS_LOADING, RelateVideoFragment.getPlayActivity(fragment).getPageName());
			RelateVideoFragment.getListView(fragment).setHideFooter();
		}
	}

	@Override
	protected String generalUrl() {
		RequestParams params = new RequestParams();
		// With no current video, an empty wid is sent instead of failing.
		params.addParam("wid", RelateVideoFragment.getPlayActivity(fragment).getVideo() == null ? "" : RelateVideoFragment.getPlayActivity(fragment).getVideo().wid);
		params.addParam("size", 10);
		if (RelateVideoFragment.getContent(fragment) != null && loadMode == 3) {
			params.addParam("start", RelateVideoFragment.getContent(fragment).last_pos);
		}
		return UrlBuilder.build(params.getParams(), "http://video-api.example/v4/video/vrv.json");
	}

	@Override
	protected void onAuthFailure(int code) {
	}

	@Override
	protected void onError(int code, VolleyError error) {
		// Clearing the stored content means a following mode-3 request sends no start.
		RelateVideoFragment.setContent(fragment, null);
		RelateVideoFragment.getListView(fragment).setHideFooter();
		RelateVideoFragment.getListView(fragment).loadMoreComplete();
		if (loadMode == 2) {
			fragment.videoAdapter.clearItems();
			fragment.videoAdapter.notifyDataSetChanged();
		}
		// 列表为空且网络错误时显示异常视图
		if (loadMode == 2 && fragment.videoAdapter != null && fragment.videoAdapter.getCount() == 0) {
			// If the detail header already lists videos, the page still has content, so the
			// failure shows as loaded; otherwise connectivity picks between error and no-network.
			if (RelateVideoFragment.getDetailHeader(fragment).getHeaderView().hasVideos()) {
				fragment.setLoadStatus(LoadStatusView.STATUS_LOADED, RelateVideoFragment.getPlayActivity(fragment).getPageName());
			} else if (NetworkUtils.isNetworkConnected(RelateVideoFragment.getPlayActivity(fragment))) {
				fragment.setLoadStatus(LoadStatusView.STATUS_ERROR, RelateVideoFragment.getPlayActivity(fragment).getPageName());
			} else {
				fragment.setLoadStatus(LoadStatusView.STATUS_NO_NET, RelateVideoFragment.getPlayActivity(fragment).getPageName());
			}
		}
	}

	protected void applyContent(final VideosContent data) {
		RelateVideoFragment.setContent(fragment, data);
		if (loadMode == 2) {
			RelateVideoFragment.getListView(fragment).stopRefresh();
			fragment.setLoadStatus(LoadStatusView.STATUS_LOADED, RelateVideoFragment.getPlayActivity(fragment).getPageName());
		}
		RelateVideoFragment.getListView(fragment).loadMoreComplete();
		if (RelateVideoFragment.getContent(fragment) != null && !CollectionUtils.isEmpty(RelateVideoFragment.getContent(fragment).topics)) {
			TopicStore.saveTopics(RelateVideoFragment.getContent(fragment).topics, false);
		}
		// In mode 2 the old rows are dropped before the new videos are appended, so the list holds
		// only this response.
		if (loadMode == 2) {
			fragment.videoAdapter.clearItems();
			fragment.videoAdapter.notifyDataSetChanged();
		}

		if (RelateVideoFragment.getContent(fragment) != null && !CollectionUtils.isEmpty(RelateVideoFragment.getContent(fragment).videos)) {
			fragment.relateTitleView.setVisibility(View.VISIBLE);
			fragment.videoAdapter.setVideo(RelateVideoFragment.getPlayActivity(fragment).getVideo());
			fragment.videoAdapter.appendItems(RelateVideoFragment.getContent(fragment).videos);
			fragment.videoAdapter.notifyDataSetChanged();
			// setShowFooter is called only when the adapter holds at least 10 rows; for example, 7
			// related videos never show it.
			if (fragment.videoAdapter.getCount() >= 10) {
				RelateVideoFragment.getListView(fragment).setShowFooter();
			}
		} else {
			RelateVideoFragment.getListView(fragment).setHideFooter();
			// An empty mode-2 response with no rows shows no-data, unless the header already has
			// videos.
			if (loadMode == 2 && fragment.videoAdapter != null && fragment.videoAdapter.getCount() == 0) {
				if (RelateVideoFragment.getDetailHeader(fragment).getHeaderView().hasVideos()) {
					fragment.setLoadStatus(LoadStatusView.STATUS_LOADED, RelateVideoFragment.getPlayActivity(fragment).getPageName());
				} else {
					fragment.setLoadStatus(LoadStatusView.STATUS_NO_DATA, RelateVideoFragment.getPlayActivity(fragment).getPageName());
				}
			}
		}
	}
}
