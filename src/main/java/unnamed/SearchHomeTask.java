/*
 * Runs the combined keyword search for the result activity's keyword and fills the fragment's
 * result list. generalUrl asks for 10 results, starting at 0 in mode 2 or at the stored
 * searchContent's last_pos in mode 3. For modes 2 and 4, onPreExecute logs the search and clears
 * the list. applyContent stores the response, logs the result count and either replaces the rows
 * (mode 2) or appends them. On a first page it may also switch the activity to another tab once,
 * guarded by autoJump.
 */
package unnamed;

import android.view.View;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.SearchContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchHomeFragment;

/**
 * 搜索全部
 */
public final class SearchHomeTask extends RequestStarter {

	final SearchHomeFragment fragment;
	/**
	 * Set by the constructor, so the initializer 3 is always overwritten.
	 */
	private int loadMode = 3;

	@Override
	protected void onSuccess(Object data) {
		applyContent((SearchContent) data);
	}

	public SearchHomeTask(SearchHomeFragment searchHomeFragment, int type) {
		super();
		this.fragment = searchHomeFragment;
		loadMode = type;
	}

	@Override
	protected String generalUrl() {
		RequestParams rp = new RequestParams();
		rp.addParam("size", 10);
		rp.addParam("q", this.fragment.resultActivity.getKeyword());
		rp.addParam("type", "all");
		// Any mode other than 2 and 3, and mode 3 with no earlier content, sends no start
		// parameter.
		if (loadMode == 2) {
			rp.addParam("start", 0);
		} else if (loadMode == 3 && this.fragment.searchContent != null) {
			rp.addParam("start", this.fragment.searchContent.last_pos);
		}
		return UrlBuilder.build(rp.getParams(), "http://video-api.example/v4/search/srchn.json");
	}

	@Override
	protected void onAuthFailure(int code) {
	}

	@Override
	protected void onError(int code, VolleyError error) {
		// Dropping searchContent makes the next mode-3 request go without a start; only mode 2
		// clears the list and shows the error view.
		this.fragment.searchContent = null;
		this.fragment.needRefresh = false;
		this.fragment.resultListView.setHideFooter();
		this.fragment.resultListView.loadMoreComplete();
		if (loadMode == 2) {
			this.fragment.resultAdapter.clearItems();
			this.fragment.resultListView.stopRefresh();
			this.fragment.resultAdapter.notifyDataSetChanged();
			this.fragment.loadStatusView.setStatus(LoadStatusView.STATUS_ERROR, fragment.getPageSource());
		}
	}

	protected void applyContent(final SearchContent data) {
		fragment.searchContent = data;
		this.fragment.needRefresh = false;
		if (loadMode == 2) {
			this.fragment.loadStatusView.setStatus(LoadStatusView.STATUS_LOADED, fragment.getPageSource());
			this.fragment.resultListView.stopRefresh();
			this.fragment.resultAdapter.clearItems();
			this.fragment.resultAdapter.notifyDataSetChanged();
		}
		this.fragment.resultListView.loadMoreComplete();
		// The result event is logged only for a mode-2 load, and the count after "r:" is the sr
		// size, or 0 when sr is null.
		if (this.fragment.searchContent != null && loadMode == 2) {
			EventManager.getInstance().recordEvent("sr", new String[] { "k:" + this.fragment.resultActivity.getKeyword(), "rseq:" + this.fragment.resultActivity.getSearchSeq(),
					"refer:" + fragment.getPageSource(), "r:" + (fragment.searchContent.sr == null ? 0 : fragment.searchContent.sr.size()), "type:all" });
		}

		if (this.fragment.searchContent != null && !CollectionUtils.isEmpty(this.fragment.searchContent.topics)) {
			TopicStore.saveTopics(this.fragment.searchContent.topics, false);
		}
		if (this.fragment.searchContent != null && !CollectionUtils.isEmpty(this.fragment.searchContent.sr)) {
			this.fragment.recommendKeyView.setVisibility(View.GONE);
			this.fragment.resultAdapter.setHeaderId(this.fragment.resultActivity.getKeyword());
			if (loadMode == 2) {
				// When the first sr item has ct "v", the activity switches to tab 1 and autoJump
				// is cleared, so the jump does not repeat.
				if (this.fragment.resultActivity.autoJump && this.fragment.searchContent.sr.get(0).ct.equals("v")) {
					this.fragment.resultActivity.autoJump = false;
					this.fragment.resultActivity.switchTab(1);
					EventManager.getInstance().recordEvent("pjump", new String[] { "refer:psresult_all", "info:" + (this.fragment.resultActivity == null ? "" : this.fragment.resultActivity.getKeyword()), "rseq:" + this.fragment.referSeq });
				}
				// This check passes only if the first jump did not fire, because that one clears
				// autoJump; a single sr item with ct "q" switches to tab 2.
				if (this.fragment.resultActivity.autoJump && this.fragment.searchContent.sr.size() == 1 && this.fragment.searchContent.sr.get(0).ct.equals("q")) {
					this.fragment.resultActivity.autoJump = false;
					this.fragment.resultActivity.switchTab(2);
					EventManager.getInstance().recordEvent("pjump", new String[] { "refer:psresult_all", "info:" + (this.fragment.resultActivity == null ? "" : this.fragment.resultActivity.getKeyword()), "rseq:" + this.fragment.referSeq });
				}
				// Mode 2 resets the fragment's filter index to 0 and replaces the rows, while
				// later pages append.
				SearchHomeFragment.updateFilterIndex(fragment, 0);
				this.fragment.resultAdapter.setItems(this.fragment.searchContent.sr);
			} else {
				this.fragment.resultAdapter.appendItems(this.fragment.searchContent.sr);
			}
			this.fragment.resultAdapter.notifyDataSetChanged();
			// The footer shows only while last_pos is not "-1" and at least 10 rows are listed;
			// for example, last_pos "-1" after 30 rows hides it.
			if (!"-1".equals(this.fragment.searchContent.last_pos) && this.fragment.resultAdapter.getCount() >= 10) {
				this.fragment.resultListView.setShowFooter();
			} else {
				this.fragment.resultListView.setHideFooter();
			}
		} else {
			if (loadMode == 2) {
				// With no rows, a mode-2 load shows no-data when connected and no-network
				// otherwise, then calls notifyNoResult on the fragment.
				this.fragment.loadStatusView.setStatus(NetworkUtils.isNetworkConnected(this.fragment.resultActivity) ? LoadStatusView.STATUS_NO_DATA : LoadStatusView.STATUS_NO_NET, fragment.getPageSource());
				SearchHomeFragment.notifyNoResult(fragment);
			}
			this.fragment.resultListView.setHideFooter();
		}
	}

	@Override
	protected void onPreExecute() {
		// Modes 2 and 4 start from an empty list in the loading state and turn editing off in the
		// activity.
		if (loadMode == 2 || loadMode == 4) {
			EventManager.getInstance().recordEvent("search", new String[] { "kw:" + this.fragment.resultActivity.getKeyword(), "rseq:" + this.fragment.resultActivity.getSearchSeq(), "refer:" + fragment.getPageSource(), "pos:" + this.fragment.resultActivity.getSearchPos(), "type:all" });
			this.fragment.resultListView.setHideFooter();
			this.fragment.resultAdapter.clearItems();
			this.fragment.resultAdapter.notifyDataSetChanged();
			this.fragment.loadStatusView.setStatus(LoadStatusView.STATUS_LOADING, fragment.getPageSource());
			this.fragment.resultActivity.setEditing(false);
			this.fragment.recommendKeyView.setVisibility(View.GONE);
		}
	}
}
