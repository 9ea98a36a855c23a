/*
 * Runs the keyword search with type "qz" and fills the fragment's list. The mode is written into
 * fragment.loadType, so the mode lives on the fragment and every hook reads it there. Mode 2 is a
 * fresh search that clears the cid filter and rebuilds the topic headers. Mode 4 restarts at 0
 * under the current cid, and mode 3 continues from the stored last_pos. In applyContent, mode 2
 * replaces rows and other modes append.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.SearchContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchPlayListFragment;

/**
 * 搜索趣单
 */
public final class SearchPlayListTask extends RequestStarter {

	final SearchPlayListFragment fragment;

	@Override
	protected void onSuccess(Object data) {
		applyContent((SearchContent) data);
	}

	public SearchPlayListTask(SearchPlayListFragment searchPlayListFragment, int type) {
		super();
		this.fragment = searchPlayListFragment;
		// Creating a task overwrites the fragment's loadType, which changes the mode seen by every
		// other reader of that field.
		this.fragment.loadType = type;
	}

	@Override
	protected void onPreExecute() {
		if (this.fragment.loadType == 2 || this.fragment.loadType == 4) {
			this.fragment.recommendKeyView.setVisibility(View.GONE);
			EventManager.getInstance().recordEvent("search", new String[] { "kw:" + this.fragment.resultActivity.getKeyword(), "rseq:" + this.fragment.resultActivity.getSearchSeq(), "refer:" + fragment.getPageSource(), "pos:" + this.fragment.refreshType, "type:pl" });
			this.fragment.listView.setHideFooter();
			this.fragment.resultAdapter.clearItems();
			this.fragment.resultAdapter.notifyDataSetChanged();
			this.fragment.loadStatusView.setStatus(LoadStatusView.STATUS_LOADING, fragment.getPageSource());
		}
		// Only mode 2 drops sourceTag and resets both topic headers, so mode 4 keeps the current
		// filter.
		if (this.fragment.loadType == 2) {
			this.fragment.sourceTag = null;
			this.fragment.topicHeaderView.resetTopics();
			this.fragment.secondTopicHeaderView.resetTopics();
		}
	}

	@Override
	protected String generalUrl() {

		RequestParams rp = new RequestParams();
		rp.addParam("size", 10);
		rp.addParam("q", this.fragment.resultActivity.getKeyword());
		rp.addParam("type", "qz");
		// Mode 2 never sends cid, while every other mode adds it when sourceTag is non-empty; only
		// mode 3 with stored content sends last_pos as start.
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
		// searchContent is left untouched here, so a later mode-3 request reuses the previous
		// last_pos.
		SearchPlayListFragment.notifyDataLoaded(this.fragment);
		if (this.fragment.loadType == 2) {
			this.fragment.loadStatusView.setStatus(LoadStatusView.STATUS_ERROR, fragment.getPageSource());
		}
		this.fragment.listView.setHideFooter();
	}

	protected void applyContent(final SearchContent data) {

		this.fragment.searchContent = data;
		SearchPlayListFragment.notifyDataLoaded(this.fragment);

		if (this.fragment.searchContent != null && !CollectionUtils.isEmpty(this.fragment.searchContent.sr)) {
			this.fragment.recommendKeyView.setVisibility(View.GONE);
			if (this.fragment.loadType == 2) {
				// Topic headers are rebuilt from the response only in mode 2, matching the reset
				// in onPreExecute.
				this.fragment.showTopics(this.fragment.searchContent.getFilterTopicList());
			}
			this.fragment.resultAdapter.setHeaderId(this.fragment.resultActivity.getKeyword());
			if (this.fragment.loadType == 2) {
				this.fragment.resultAdapter.setItems(this.fragment.searchContent.sr);
			} else {
				this.fragment.resultAdapter.appendItems(this.fragment.searchContent.sr);
			}
			this.fragment.resultAdapter.notifyDataSetChanged();
			// The footer shows only while last_pos is not "-1" and at least 10 rows are listed.
			if (!"-1".equals(this.fragment.searchContent.last_pos) && this.fragment.resultAdapter.getCount() >= 10) {
				this.fragment.listView.setShowFooter();
			} else {
				this.fragment.listView.setHideFooter();
			}
		} else {
			// An empty first page shows no-data or no-network depending on connectivity, then
			// calls notifyNoResult; other modes only hide the footer.
			if (this.fragment.loadType == 2) {
				this.fragment.loadStatusView.setStatus(NetworkUtils.isNetworkConnected(this.fragment.resultActivity) ? LoadStatusView.STATUS_NO_DATA : LoadStatusView.STATUS_NO_NET, fragment.getPageSource());
				SearchPlayListFragment.notifyNoResult(this.fragment);
			}
			this.fragment.listView.setHideFooter();
		}
	}
}
