/*
 * Loads recommended home cards for a fragment and feeds the result into the fragment's list,
 * adapter and load status view. generalUrl builds the query from the fragment's current card
 * content, its category and stored preferences. onPreExecute marks the fragment as loading. Then
 * onSuccess (through handleCardContent) or onError clears that flag, stops the refresh and
 * load-more indicators and sets the footer and status. Request type 2 replaces the list contents
 * and drives the full-screen status. Any other type appends to the list.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.fragments.HomeRecomFragment;

public class HomeRecomRequest extends RequestStarter {

	/**
	 * Replaced by the constructor argument, so this initial value is only seen before the
	 * constructor body runs.
	 */
	private int requestType = 3;

	final HomeRecomFragment fragment;

	@Override
	protected void onSuccess(Object result) {
		handleCardContent((CardContent) result);
	}

	public HomeRecomRequest(HomeRecomFragment fragment, int requestType) {
		super();
		this.fragment = fragment;
		this.requestType = requestType;
	}

	@Override
	protected String generalUrl() {
		RequestParams params = new RequestParams();
		params.addParam("size", 10);
		params.addParam("topicSize", 3);
		// A paging offset is sent only when earlier content exists and the request is not type 2,
		// so a type 2 request starts from the beginning.
		if (HomeRecomFragment.getCardContent(fragment) != null && requestType != 2) {
			params.addParam("start", HomeRecomFragment.getCardContent(fragment).last_pos);
		}
		// Sends the time of the last successful load, which handleCardContent stores as a
		// millisecond string; on the first run the stored default is sent.
		params.addParam("lastTime", PrefUtil.getPrefString("flag_last_request_home_data", ""));
		if (fragment.category != null) {
			params.addParam("refer", fragment.category.cid);
			if ("2".equals(fragment.category.cid)) {
				// The child tip is requested only for category "2", outside the "general_child"
				// profile, while launches are at most 3 and child switches fewer than 2. For
				// example, launch count 3 and switch count 1 add it, and launch count 4 does not.
				if (!PrefUtil.getAppProfile().equals("general_child")
						&& PrefUtil.getPrefInt("flag_app_launch_count", 0) <= 3
						&& PrefUtil.getPrefInt("flag_switch_child_count", 0) < 2)
					params.addParam("childTip", "true");
			}
		}
		return UrlBuilder.build(params.getParams(), "http://service.example/v4/recommv5/home.json");
	}

	@Override
	protected void onPreExecute() {
		fragment.isLoading = true;
		// Only a type 2 request shows the full-screen loading status, and only while the adapter
		// is empty; the footer is hidden either way.
		if (requestType == 2) {
			if (HomeRecomFragment.getAdapter(fragment).getCount() == 0)
				HomeRecomFragment.getLoadStatusView(fragment).setStatus(LoadStatusView.STATUS_LOADING, "phome");
			HomeRecomFragment.getListView(fragment).setHideFooter();
		}
	}

	@Override
	protected void onAuthFailure(int code) {

	}

	@Override
	protected void onError(int statusCode, VolleyError error) {
		HomeRecomFragment.getListView(fragment).stopRefresh();
		HomeRecomFragment.getListView(fragment).loadMoreComplete();
		// The status is first set to loaded, then replaced below when a type 2 request leaves the
		// list empty.
		HomeRecomFragment.getLoadStatusView(fragment).setStatus(LoadStatusView.STATUS_LOADED, "phome");
		fragment.isLoading = false;
		HomeRecomFragment.getListView(fragment).setHideFooter();
		// With no items to show, the status depends on connectivity: no data when a network is
		// connected, otherwise no network.
		if (requestType == 2 && HomeRecomFragment.getAdapter(fragment).getCount() == 0)
			HomeRecomFragment.getLoadStatusView(fragment).setStatus(
					NetworkUtils.isNetworkConnected(HomeRecomFragment.getBaseActivity(fragment)) ? LoadStatusView.STATUS_NO_DATA : LoadStatusView.STATUS_NO_NET,
					"phome");
	}

	protected void handleCardContent(CardContent content) {
		// The result is stored on the fragment before anything else, so the next generalUrl call
		// reads its last_pos as the paging offset.
		HomeRecomFragment.setCardContent(fragment, content);
		fragment.isLoading = false;
		HomeRecomFragment.getListView(fragment).stopRefresh();
		HomeRecomFragment.getListView(fragment).loadMoreComplete();
		// Records the current time only on success, so a failed request leaves the previous
		// lastTime in place.
		PrefUtil.putPrefString("flag_last_request_home_data", String.valueOf(System.currentTimeMillis()));
		if (requestType == 2)
			HomeRecomFragment.getLoadStatusView(fragment).setStatus(LoadStatusView.STATUS_LOADED, "phome");
		// A null result or an empty card list hides the footer; the no-data status appears only
		// for type 2 when the adapter is still empty, so appended pages keep the cards already
		// shown.
		if (HomeRecomFragment.getCardContent(fragment) == null || CollectionUtils.isEmpty(HomeRecomFragment.getCardContent(fragment).cards)) {
			HomeRecomFragment.getListView(fragment).setHideFooter();
			if (requestType == 2 && HomeRecomFragment.getAdapter(fragment).getCount() == 0) {
				HomeRecomFragment.getLoadStatusView(fragment).setStatus(LoadStatusView.STATUS_NO_DATA, "phome");
			}
		} else {
			// A last_pos of "-1" hides the footer; any other value shows it so the list can load
			// more.
			if ("-1".equals(HomeRecomFragment.getCardContent(fragment).last_pos) || CollectionUtils.isEmpty(HomeRecomFragment.getCardContent(fragment).cards)) {
				HomeRecomFragment.getListView(fragment).setHideFooter();
			} else {
				HomeRecomFragment.getListView(fragment).setShowFooter();
			}
			if (!CollectionUtils.isEmpty(HomeRecomFragment.getCardContent(fragment).topics))
				TopicStore.saveTopics(HomeRecomFragment.getCardContent(fragment).topics, true);
			// The header title is the category id, or an empty string when the fragment has no
			// category.
			HomeRecomFragment.getAdapter(fragment).setHeaderTitle(fragment.category == null ? "" : fragment.category.cid);
			// Type 2 replaces the adapter's items; every other type appends the new cards after
			// the existing ones.
			if (requestType == 2) {
				HomeRecomFragment.getAdapter(fragment).setItems(HomeRecomFragment.getCardContent(fragment).cards);
			} else {
				HomeRecomFragment.getAdapter(fragment).appendItems(HomeRecomFragment.getCardContent(fragment).cards);
			}
			HomeRecomFragment.getAdapter(fragment).notifyDataSetChanged();
		}
	}
}
