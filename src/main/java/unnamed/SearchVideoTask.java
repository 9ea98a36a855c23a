/*
 * Runs the keyword search with type "video" and keeps its mode in fragment.loadType. Requests page
 * 10 at a time: modes 2 and 4 start at 0, mode 3 continues from the stored last_pos, and every
 * mode except 2 adds cid from sourceTag. onPreExecute prepares the list for modes 2 and 4.
 * applyContent stores the response, clears old rows in those modes, logs the result count for mode
 * 2 and then appends the new rows.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.SearchContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchVideoFragment;

/**
 * 搜索视频
 */
public final class SearchVideoTask extends RequestStarter {

	final SearchVideoFragment fragment;

	@Override
	protected void onSuccess(Object data) {
		applyContent((SearchContent) data);
	}

	public SearchVideoTask(SearchVideoFragment searchVideoFragment, int type) {
		super();
		this.fragment = searchVideoFragment;
		// Writes the mode onto the fragment, replacing whatever loadType it held.
		this.fragment.loadType = type;
	}

	@Override
	protected String generalUrl() {
		RequestParams rp = new RequestParams();
		rp.addParam("size", 10);
		rp.addParam("q", this.fragment.resultActivity.getKeyword());
		rp.addParam("type", "video");
		if (this.fragment.loadType == 2) {
			rp.addParam("start", 0);
		} else if (this.fragment.loadType == 4) {
			rp.addParam("start", 0);
			if (!TextUtils.isEmpty(this.fragment.sourceTag)) {
				rp.addParam("cid", this.fragment.sourceTag);
			}
		} else {
			if (this.fragment.loadType == 3 && this.fragment.searchContent != null) {
				rp.addParam("start", this.fragment.searchContent.last_pos);
			}
			if (!TextUtils.isEmpty(this.fragment.sourceTag)) {
				rp.addParam("cid", this.fragment.sourceTag);
			}
		}
		return UrlBuilder.build(rp.getParams(), "http://video-api.example/v4/search/srchn.json");
	}

	@Override
	protected void onAuthFailure(int code) {
	}

	@Override
	protected void onError(int code, VolleyError error) {
		// On failure the stored content is dropped, so a later mode-3 request sends no start.
		// Modes 2 and 4 also stop the refresh and empty the list, but only mode 2 shows the error
		// view.
		this.fragment.needRefresh = false;
		this.fragment.searchContent = null;
		this.fragment.listView.setHideFooter();
		if (this.fragment.loadType == 2 || this.fragment.loadType == 4) {
			this.fragment.listView.stopRefresh();
			if (this.fragment.resultAdapter != null) {
				this.fragment.resultAdapter.clearItems();
				this.fragment.resultAdapter.notifyDataSetChanged();
			}
		}
		this.fragment.listView.loadMoreComplete();
		if (this.fragment.loadType == 2) {
			this.fragment.loadStatusView.setStatus(LoadStatusView.STATUS_ERROR, fragment.getPageSource());
		}
	}

	protected void applyContent(final SearchContent data) {
		this.fragment.needRefresh = false;
		this.fragment.searchContent = data;
		// Old rows are cleared here for modes 2 and 4, so the unconditional append below both
		// replaces and pages.
		if (this.fragment.loadType == 2 || this.fragment.loadType == 4) {
			this.fragment.loadStatusView.setStatus(LoadStatusView.STATUS_LOADED, fragment.getPageSource());
			this.fragment.listView.stopRefresh();
			if (this.fragment.resultAdapter != null) {
				this.fragment.resultAdapter.clearItems();
				this.fragment.resultAdapter.notifyDataSetChanged();
			}
		}
		this.fragment.listView.loadMoreComplete();
		// 记录搜索结果
		if (this.fragment.searchContent != null && this.fragment.loadType == 2) {
			// The count after "r:" is the sr size, or 0 when sr is null.
			EventManager.getInstance().recordEvent("sr", new String[] { "k:" + this.fragment.resultActivity.getKeyword(), "rseq:" + this.fragment.resultActivity.getSearchSeq(), "refer:" + fragment.getPageSource(), "r:" + (this.fragment.searchContent.sr == null ? 0 : this.fragment.searchContent.sr.size()), "type:v" });
		}

		if (this.fragment.searchContent != null && !CollectionUtils.isEmpty(this.fragment.searchContent.topics)) {
			TopicStore.saveTopics(this.fragment.searchContent.topics, false);
		}
		if (this.fragment.searchContent != null && !CollectionUtils.isEmpty(this.fragment.searchContent.sr)) {
			this.fragment.recommendKeyView.setVisibility(View.GONE);
			if (this.fragment.loadType == 2) {
				// Topic headers are filled from the response only in mode 2, which is also when
				// onPreExecute resets them.
				this.fragment.showTopics(this.fragment.searchContent.getFilterTopicList());
			}
			this.fragment.resultAdapter.setHeaderId(this.fragment.resultActivity.getKeyword());
			this.fragment.resultAdapter.appendItems(this.fragment.searchContent.sr);
			this.fragment.resultAdapter.notifyDataSetChanged();
			// For example, 10 rows with last_pos "20" show the footer, while 9 rows or last_pos
			// "-1" hide it.
			if (!"-1".equals(this.fragment.searchContent.last_pos) && this.fragment.resultAdapter.getCount() >= 10) {
				this.fragment.listView.setShowFooter();
			} else {
				this.fragment.listView.setHideFooter();
			}
		} else {
			// Mode 2 shows no-data or no-network depending on connectivity and calls
			// notifyNoResult; other modes only hide the recommend key view.
			if (this.fragment.loadType == 2) {
				this.fragment.loadStatusView.setStatus(NetworkUtils.isNetworkConnected(this.fragment.resultActivity) ? LoadStatusView.STATUS_NO_DATA : LoadStatusView.STATUS_NO_NET, fragment.getPageSource());
				SearchVideoFragment.notifyNoResult(this.fragment);
			} else {
				this.fragment.recommendKeyView.setVisibility(View.GONE);
			}
			this.fragment.listView.setHideFooter();
		}
	}

	@Override
	protected void onPreExecute() {
		// Modes 2 and 4 log the search with refreshType as pos, empty the list and show loading;
		// only mode 2 also clears sourceTag and resets both topic headers.
		if (this.fragment.loadType == 2 || this.fragment.loadType == 4) {
			this.fragment.recommendKeyView.setVisibility(View.GONE);
			EventManager.getInstance().recordEvent("search", new String[] { "kw:" + this.fragment.resultActivity.getKeyword(), "rseq:" + this.fragment.resultActivity.getSearchSeq(), "refer:" + fragment.getPageSource(), "pos:" + this.fragment.refreshType, "type:v" });
			this.fragment.listView.setHideFooter();
			this.fragment.resultAdapter.clearItems();
			this.fragment.resultAdapter.notifyDataSetChanged();
			this.fragment.loadStatusView.setStatus(LoadStatusView.STATUS_LOADING, fragment.getPageSource());
		}
		if (this.fragment.loadType == 2) {
			this.fragment.sourceTag = null;
			this.fragment.topicHeaderView.resetTopics();
			this.fragment.secondTopicHeaderView.resetTopics();
		}
	}
}
