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

    private SearchSuggestTask(SearchTitleView searchtitleview) {
        super();
        view = searchtitleview;
    }

    public SearchSuggestTask(SearchTitleView searchtitleview, RequestFocusRunnable requestfocusrunnable) {
        this(searchtitleview);
    }

    protected void onSuccess(Object obj) {
        handleResponse((String)obj);
    }

    protected void onAuthFailure(int i) {

    }

    protected void onError(int i, VolleyError requesterror) {
        view.listArea.setVisibility(View.GONE);
    }

    public void setKeyword(String s) {
        keyword = s;
    }

    protected void handleResponse(String s) {
        Map map = JsonUtils.fromJson(s, (new SuggestTypeToken(this)).getType());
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
        String s;
        if(!TextUtils.isEmpty(keyword)) {
            RequestParams requestparams = new RequestParams();
            requestparams.addParam("q", keyword);
            requestparams.addParam("size", 10);
            s = UrlBuilder.build(requestparams.getParams(), "http://service.example/v4/search/ss.json");
        } else {
            s = "";
        }
        return s;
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
                int j1 = 0;
                int k1 = list1.size();
                while(j1 < k1) {
                    if(((SearchTopicHistory)list1.get(j1)).keyword.equals(searchtopichistory.keyword)) {
                        list1.remove(j1);
                        break;
                    }
                    j1++;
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
                int j1 = 0;
                int k1 = list1.size();
                while(j1 < k1) {
                    if(((SearchHistory)list1.get(j1)).keyword.equals(searchhistory.keyword)) {
                        list1.remove(j1);
                        break;
                    }
                    j1++;
                }
            }
            list.addAll(list1);
        }
    }

}
