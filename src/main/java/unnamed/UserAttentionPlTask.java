/*
 * Loads the play lists the user has subscribed to, followed by hot play lists, and fills the
 * fragment's adapter. The stored KeptPlaylistContent drives paging. With no content, or in mode 2,
 * the request starts at 0; otherwise it continues from last_pos and, once that is "-1", from
 * hot_last_pos. The first_pl preference adds isFirst to the starting request until a response
 * succeeds. attentionCount tracks how many subscribed lists the adapter holds.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.KeptPlaylistContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.fragments.UserAttentionPlFragment;

public class UserAttentionPlTask extends RequestStarter {

	private int loadMode = 3;
	final UserAttentionPlFragment fragment;

	@Override
	protected void onSuccess(Object data) {
		applyContent((KeptPlaylistContent) data);
	}

	public UserAttentionPlTask(UserAttentionPlFragment userAttentionFragment, int type) {
		super();
		this.fragment = userAttentionFragment;
		loadMode = type;
	}

	@Override
	protected String generalUrl() {
		// 获取关注的趣单
		RequestParams rp = new RequestParams();
		// isFirst is sent only while the first_pl preference is true; it defaults to true, and
		// applyContent sets it to false.
		if (UserAttentionPlFragment.getKeptContent(fragment) == null || loadMode == 2) {
			rp.addParam("start", 0);
			if (PrefUtil.getPrefBoolean("first_pl", true)) {
				rp.addParam("isFirst", 1);
			}
		} else {
			// For example, last_pos "-1" with hot_last_pos "40" sends hotStart=40, and both at
			// "-1" fall back to start=0.
			if (!"-1".equals(UserAttentionPlFragment.getKeptContent(fragment).last_pos)) {
				rp.addParam("start", UserAttentionPlFragment.getKeptContent(fragment).last_pos);
			} else if (!"-1".equals(UserAttentionPlFragment.getKeptContent(fragment).hot_last_pos)) {
				rp.addParam("hotStart", UserAttentionPlFragment.getKeptContent(fragment).hot_last_pos);
			} else {
				rp.addParam("start", 0);
			}
		}
		rp.addParam("size", 10);
		return UrlBuilder.build(rp.getParams(), "http://video-api.example/v4/user/qudanSubscribed.json");
	}

	@Override
	protected void onPreExecute() {
		if (loadMode == 2) {
			// 列表为空时显示加载视图
			UserAttentionPlFragment.getListView(this.fragment).setHideFooter();
			// The adapter is notified before the count check, and loading shows only when it has
			// no rows, so existing rows stay on screen.
			UserAttentionPlFragment.getAdapter(this.fragment).notifyDataSetChanged();
			if (UserAttentionPlFragment.getAdapter(this.fragment).getCount() == 0) {
				UserAttentionPlFragment.getLoadStatusView(this.fragment).setStatus(LoadStatusView.STATUS_LOADING, this.fragment.getPageSource());
			}
		}
	}

	@Override
	protected void onAuthFailure(int code) {
	}

	@Override
	protected void onError(int code, VolleyError error) {
		// Every failure hides the footer and ends both the refresh and load-more states, whatever
		// the mode.
		UserAttentionPlFragment.getListView(this.fragment).setHideFooter();
		UserAttentionPlFragment.getListView(this.fragment).stopRefresh();
		UserAttentionPlFragment.getListView(this.fragment).loadMoreComplete();
		// 列表为空且网络错误时显示异常视图
		if (loadMode == 2 && UserAttentionPlFragment.getAdapter(this.fragment).getCount() == 0) {
			UserAttentionPlFragment.getLoadStatusView(this.fragment).setStatus(NetworkUtils.isNetworkConnected(UserAttentionPlFragment.getHostActivity(this.fragment)) ? LoadStatusView.STATUS_NO_DATA : LoadStatusView.STATUS_NO_NET,
					this.fragment.getPageSource());
		}
	}

	protected void applyContent(final KeptPlaylistContent data) {
		// Any successful response, even an empty one, clears first_pl, so later starting requests
		// omit isFirst.
		PrefUtil.putPrefBoolean("first_pl", false);
		UserAttentionPlFragment.setKeptContent(fragment, data);
		UserAttentionPlFragment.getListView(this.fragment).stopRefresh();
		UserAttentionPlFragment.getListView(this.fragment).loadMoreComplete();
		if (loadMode == 2) {
			UserAttentionPlFragment.getLoadStatusView(this.fragment).setStatus(LoadStatusView.STATUS_LOADED, this.fragment.getPageSource());
		}
		// Content counts as empty when it is null or when both playlists and hotQudans are empty.
		// The method then stops here, and only mode 2 clears the rows and shows no-data.
		if (UserAttentionPlFragment.getKeptContent(this.fragment) == null || (CollectionUtils.isEmpty(UserAttentionPlFragment.getKeptContent(this.fragment).playlists) && CollectionUtils.isEmpty(UserAttentionPlFragment.getKeptContent(this.fragment).hotQudans))) {
			UserAttentionPlFragment.getListView(this.fragment).setHideFooter();
			// 首次加载无内容
			if (loadMode == 2) {
				UserAttentionPlFragment.getAdapter(this.fragment).clearItems();
				UserAttentionPlFragment.getAdapter(this.fragment).notifyDataSetChanged();
				UserAttentionPlFragment.getLoadStatusView(this.fragment).setStatus(LoadStatusView.STATUS_NO_DATA, this.fragment.getPageSource());
			}
			return;
		}
		// 添加所有标签数据到本地
		if (!CollectionUtils.isEmpty(UserAttentionPlFragment.getKeptContent(this.fragment).topics)) {
			TopicStore.saveTopics(UserAttentionPlFragment.getKeptContent(this.fragment).topics, true);
		}
		if (loadMode == 2) {
			// Mode 2 rebuilds from scratch: attentionCount is reset and then set to the number of
			// subscribed playlists, with hot lists appended after them.
			this.fragment.attentionCount = 0;
			UserAttentionPlFragment.getAdapter(this.fragment).clearItems();
			if (!CollectionUtils.isEmpty(UserAttentionPlFragment.getKeptContent(this.fragment).playlists)) {
				UserAttentionPlFragment.getAdapter(this.fragment).appendItems(UserAttentionPlFragment.getKeptContent(this.fragment).playlists);
				this.fragment.attentionCount = UserAttentionPlFragment.getKeptContent(this.fragment).playlists.size();
				if (!CollectionUtils.isEmpty(UserAttentionPlFragment.getKeptContent(this.fragment).hotQudans)) {
					UserAttentionPlFragment.getAdapter(this.fragment).appendItems(UserAttentionPlFragment.getKeptContent(this.fragment).hotQudans);
				}
			} else {
				if (!CollectionUtils.isEmpty(UserAttentionPlFragment.getKeptContent(this.fragment).hotQudans)) {
					UserAttentionPlFragment.getAdapter(this.fragment).appendItems(UserAttentionPlFragment.getKeptContent(this.fragment).hotQudans);
				}
			}
		} else {
			if (!CollectionUtils.isEmpty(UserAttentionPlFragment.getKeptContent(this.fragment).playlists)) {
				UserAttentionPlFragment.getAdapter(this.fragment).appendItems(UserAttentionPlFragment.getKeptContent(this.fragment).playlists);
				// Later pages add to attentionCount, so it counts subscribed rows but not hot
				// ones; for example, pages of 10 and then 6 playlists give 16.
				this.fragment.attentionCount += UserAttentionPlFragment.getKeptContent(this.fragment).playlists.size();
			}
			if (!CollectionUtils.isEmpty(UserAttentionPlFragment.getKeptContent(this.fragment).hotQudans)) {
				UserAttentionPlFragment.getAdapter(this.fragment).appendItems(UserAttentionPlFragment.getKeptContent(this.fragment).hotQudans);
			}
		}
		UserAttentionPlFragment.getAdapter(this.fragment).notifyDataSetChanged();
		if (loadMode == 2) {
			// A mode-2 load jumps back to the top of the list.
			UserAttentionPlFragment.getListView(this.fragment).setSelection(0);
		}
		// The footer depends only on adapter size: fewer than 10 rows hide it, and 10 or more show
		// it, whichever lists the rows came from.
		if (UserAttentionPlFragment.getAdapter(this.fragment).getCount() < 10) {
			UserAttentionPlFragment.getListView(this.fragment).setHideFooter();
		} else {
			UserAttentionPlFragment.getListView(this.fragment).setShowFooter();
		}
	}
}
