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
        Map map = JsonUtils.fromJson(response, (new SuggestTypeToken(this)).getType());
        if(map != null)
            if(SearchTitleView.getSearchType(view) == 1)
            {
                List searchHistories = toSearchHistories((List)map.get("suggestion"));
                mergeSearchHistories(view.historyAdapter.getItems(), searchHistories);
                view.historyAdapter.notifyDataSetChanged();
            } else
            {
                List topicHistories = toTopicHistories((List)map.get("suggestion"));
                mergeTopicHistories(view.topicAdapter.getItems(), topicHistories);
                view.topicAdapter.notifyDataSetChanged();
            }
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

    private List toTopicHistories(List list) {
        if(list == null) return null;
        ArrayList arraylist = new ArrayList();
        String s;
        SearchTopicHistory searchtopichistory;
        for(Iterator iterator = list.iterator(); iterator.hasNext(); arraylist.add(searchtopichistory)) {
            s = (String)iterator.next();
            searchtopichistory = new SearchTopicHistory(s);
        }
        return arraylist;
    }

    // Appends suggestions whose keyword is not already in the list
    private void mergeTopicHistories(List list, List list1) {
        if(list != null && list1 != null) {
            for(int i =0; i < list.size(); i++) {
                SearchTopicHistory searchtopichistory = (SearchTopicHistory)list.get(i);
                int j = 0;
                int size = list1.size();
                while(j < size) {
                    if(((SearchTopicHistory)list1.get(j)).keyword.equals(searchtopichistory.keyword)) {
                        list1.remove(j);
                        break;
                    }
                    j++;
                }
            }

            list.addAll(list1);
        }
    }

    private List toSearchHistories(List list) {
        if(list == null) return null;
        ArrayList arraylist = new ArrayList();
        String s;
        SearchHistory searchhistory;
        for(Iterator iterator = list.iterator(); iterator.hasNext(); arraylist.add(searchhistory)) {
            s = (String)iterator.next();
            searchhistory = new SearchHistory(s);
        }
        return arraylist;
    }

    private void mergeSearchHistories(List list, List list1) {
        if(list != null && list1 != null) {
            for(int i = 0; i < list.size(); i++) {
                SearchHistory searchhistory = (SearchHistory)list.get(i);
                int j = 0;
                int size = list1.size();
                while(j < size) {
                    if(((SearchHistory)list1.get(j)).keyword.equals(searchhistory.keyword)) {
                        list1.remove(j);
                        break;
                    }
                    j++;
                }
            }
            list.addAll(list1);
        }
    }

}
