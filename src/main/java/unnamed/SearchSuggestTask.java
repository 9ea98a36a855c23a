/*
 * Fetches search suggestions for a keyword and merges them into one of the search title view's two
 * lists. generalUrl builds the request from the keyword, which setKeyword must set first.
 * handleResponse parses a JSON map of keyword lists. It turns the "suggestion" list into history
 * entries of the view's current search type. It appends those not already in that adapter's items,
 * then shows or hides the list area. An error hides the list area.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchTitleView;
import com.waqu.android.framework.store.model.SearchHistory;
import com.waqu.android.framework.store.model.SearchTopicHistory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchSuggestTask extends ApiTask {

    /**
     * Read only by generalUrl, so it must be set before the request URL is built.
     */
    private String keyword;
    final SearchTitleView view;

    private SearchSuggestTask(SearchTitleView view) {
        super();
        this.view = view;
    }

    public SearchSuggestTask(SearchTitleView view, RequestFocusRunnable tag) {
        this(view);
    }

    protected void onSuccess(Object response) {
        handleResponse((String)response);
    }

    protected void onAuthFailure(int code) {

    }

    protected void onError(int code, VolleyError error) {
        view.listArea.setVisibility(View.GONE);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    protected void handleResponse(String response) {
        // The response must be a JSON object whose values are string lists; SuggestTypeToken
        // supplies that type to the parser.
        Map map = JsonUtils.fromJson(response, (new SuggestTypeToken(this)).getType());
        if(map != null)
            if(SearchTitleView.getSearchType(view) == 1)
            {
                // Search type 1 fills the plain search history adapter; every other type fills the
                // topic history adapter.
                List searchHistories = toSearchHistories((List)map.get("suggestion"));
                mergeSearchHistories(view.historyAdapter.getItems(), searchHistories);
                view.historyAdapter.notifyDataSetChanged();
            } else
            {
                List topicHistories = toTopicHistories((List)map.get("suggestion"));
                mergeTopicHistories(view.topicAdapter.getItems(), topicHistories);
                view.topicAdapter.notifyDataSetChanged();
            }
        // The list area is shown first and then hidden again when results are not to be shown or
        // the active adapter's list is empty, so a null map still leaves visibility decided by the
        // current items.
        view.listArea.setVisibility(View.VISIBLE);
        if(!SearchTitleView.isShowSearchResult(view))
            view.listArea.setVisibility(View.GONE);
        else
        if(SearchTitleView.getSearchType(view) == 1)
        {
            if(CollectionUtils.isEmpty(view.historyAdapter.getItems()))
                view.listArea.setVisibility(View.GONE);
        } else
        if(CollectionUtils.isEmpty(view.topicAdapter.getItems()))
            view.listArea.setVisibility(View.GONE);
    }

    protected String generalUrl() {
        String url;
        // A null or empty keyword gives an empty URL instead of a request with an empty query.
        if(!TextUtils.isEmpty(keyword)) {
            RequestParams params = new RequestParams();
            params.addParam("q", keyword);
            params.addParam("size", 10);
            url = UrlBuilder.build(params.getParams(), "http://service.example/v4/search/ss.json");
        } else {
            url = "";
        }
        return url;
    }

    private List toTopicHistories(List suggestions) {
        // A missing "suggestion" entry gives null, which makes the merge step skip its work.
        if(suggestions == null) return null;
        ArrayList histories = new ArrayList();
        String suggestion;
        SearchTopicHistory history;
        // Each suggestion string becomes one history entry in the same order; the element is cast
        // to String, so a non-string element throws.
        for(Iterator iterator = suggestions.iterator(); iterator.hasNext(); histories.add(history)) {
            suggestion = (String)iterator.next();
            history = new SearchTopicHistory(suggestion);
        }
        return histories;
    }

    // Appends suggestions whose keyword is not already in the list
    private void mergeTopicHistories(List items, List suggestions) {
        // Both the suggestion list and the adapter's item list are changed in place; nothing
        // happens if either is null.
        if(items != null && suggestions != null) {
            // Each existing item removes at most one suggestion with the same keyword. With items
            // [a] and suggestions [a, b, a], one "a" is removed and [b, a] is appended. The break
            // right after remove keeps the loop from reading past the shortened list.
            for(int i =0; i < items.size(); i++) {
                SearchTopicHistory history = (SearchTopicHistory)items.get(i);
                int j = 0;
                int size = suggestions.size();
                while(j < size) {
                    // Keywords are compared with equals, so the match is case-sensitive and an
                    // entry with a null keyword in suggestions throws.
                    if(((SearchTopicHistory)suggestions.get(j)).keyword.equals(history.keyword)) {
                        suggestions.remove(j);
                        break;
                    }
                    j++;
                }
            }

            // Remaining suggestions keep their order and go after all existing items.
            items.addAll(suggestions);
        }
    }

    /**
     * Same conversion as toTopicHistories, but builds plain SearchHistory entries for search type
     * 1.
     */
    private List toSearchHistories(List suggestions) {
        if(suggestions == null) return null;
        ArrayList histories = new ArrayList();
        String suggestion;
        SearchHistory history;
        for(Iterator iterator = suggestions.iterator(); iterator.hasNext(); histories.add(history)) {
            suggestion = (String)iterator.next();
            history = new SearchHistory(suggestion);
        }
        return histories;
    }

    /**
     * Same in-place merge as mergeTopicHistories, applied to plain SearchHistory entries.
     */
    private void mergeSearchHistories(List items, List suggestions) {
        if(items != null && suggestions != null) {
            for(int i = 0; i < items.size(); i++) {
                SearchHistory history = (SearchHistory)items.get(i);
                int j = 0;
                int size = suggestions.size();
                while(j < size) {
                    if(((SearchHistory)suggestions.get(j)).keyword.equals(history.keyword)) {
                        suggestions.remove(j);
                        break;
                    }
                    j++;
                }
            }
            items.addAll(suggestions);
        }
    }

}
