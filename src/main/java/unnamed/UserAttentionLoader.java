/*
 * Loads pages of a user's subscribed items for UserAttentionUpdateFragment and writes the results
 * straight into the fragment's content, isLoading, adapter, listView and statusView fields. Type 2
 * refreshes, replacing the list and scrolling to the top. Type 3 appends the next page, using the
 * lastSeq of the previous result. onPreExecute marks the fragment busy. onSuccess or onError then
 * clears the flag and stops the list's refresh and load-more indicators.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.UserAttentionContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.fragments.UserAttentionUpdateFragment;

public class UserAttentionLoader extends RequestStarter{

    final UserAttentionUpdateFragment fragment;
    private int loadType = 3;//2刷新 3下一页

    public UserAttentionLoader(UserAttentionUpdateFragment fragment, int type) {
        this.fragment = fragment;
        this.loadType = type;
    }

    @Override
    protected String generalUrl() {
        RequestParams params = new RequestParams();
        // Only a next-page load that has earlier content sends lastSeq. A refresh, or a first load
        // with no content, starts from the beginning. Every request asks for 10 items.
        if (loadType == 3 && fragment.content != null) {
            params.addParam("lastSeq", fragment.content.lastSeq);
        }
        params.addParam("size", 10);
        return UrlBuilder.build(params.getParams(), "http://videoapp.example/v4/user/subscribedItems2.json");
    }

    @Override
    protected void onPreExecute() {
        fragment.isLoading = true;
        if (loadType == 2) {
            // The full-screen loading status appears only when a refresh starts with an empty
            // list; otherwise the existing items stay visible.
            if (fragment.adapter.getCount() == 0) {
                fragment.statusView.setStatus(LoadStatusView.STATUS_LOADING, fragment.getRefer());
            }
            fragment.listView.setHideFooter();
        }
    }

    @Override
    protected void onSuccess(Object object) {
        showContent((UserAttentionContent) object);
    }

    @Override
    protected void onAuthFailure(int statusCode) {
    }

    @Override
    protected void onError(int statusCode, VolleyError errorInfo) {
        fragment.listView.stopRefresh();
        fragment.listView.loadMoreComplete();
        fragment.statusView.setStatus(LoadStatusView.STATUS_LOADED, fragment.getRefer());

        fragment.isLoading = false;
        fragment.listView.setHideFooter();

        // For a refresh with an empty list, the status shows no data when a network is connected
        // and no network when not. A failed next-page load keeps the existing items.
        if (loadType == 2 && fragment.adapter.getCount() == 0) {
            fragment.statusView.setStatus(NetworkUtils.isNetworkConnected(fragment.context) ? LoadStatusView.STATUS_NO_DATA : LoadStatusView.STATUS_NO_NET, fragment.getRefer());
        }
    }

    protected void showContent(UserAttentionContent videosResult) {

        // The previous content is replaced even when the new result is null or empty, so the next
        // page request uses this result's lastSeq.
        fragment.content = videosResult;
        fragment.isLoading = false;

        fragment.listView.stopRefresh();
        fragment.listView.loadMoreComplete();
        if (loadType == 2) {
            fragment.statusView.setStatus(LoadStatusView.STATUS_LOADED, fragment.getRefer());
        }
        if (fragment.content != null && !CollectionUtils.isEmpty(fragment.content.data)) {
            //lastSeq == -1 上拉到底部
            if ("-1".equals(fragment.content.lastSeq)) {
                // The footer is hidden at the end marker and shown for any other lastSeq: "-1"
                // hides it, while "120" would show it.
                fragment.listView.setHideFooter();
                if (CollectionUtils.isEmpty(fragment.content.data)) {
                    return;
                }
            } else {
                fragment.listView.setShowFooter();
            }

            //保存话题
            if (!CollectionUtils.isEmpty(fragment.content.topics)) {
                // Topics are saved only when the result carries a non-empty list of them.
                TopicStore.saveTopics(fragment.content.topics, true);
            }

            //添加或者更新数据
            fragment.adapter.setHeaderTitle("3");
            // A refresh replaces the adapter's items while a next-page load appends them. One
            // notifyDataSetChanged then covers both cases.
            if (loadType == 2) {
                fragment.adapter.setItems(fragment.content.data);
            } else {
                fragment.adapter.appendItems(fragment.content.data);
            }

            fragment.adapter.notifyDataSetChanged();
            if (loadType == 2) {
                fragment.listView.setSelection(0);
            }

        } else {
            // A null or empty result hides the footer. Only a refresh clears the list and shows
            // the no-data status, so an empty next page leaves earlier items in place.
            fragment.listView.setHideFooter();
            if (loadType == 2) {
                fragment.adapter.clearItems();
                fragment.adapter.notifyDataSetChanged();
                fragment.statusView.setStatus(LoadStatusView.STATUS_NO_DATA, fragment.getRefer());
            }
        }
    }
}
