/*
 * Topic-search keyword entry, same shape as SearchHistory but a separate type.
 */
package com.waqu.android.framework.store.model;

/**
 * 专题搜索历史
 */
public class SearchTopicHistory {

    public String keyword;

    public SearchTopicHistory() {
    }

    public SearchTopicHistory(String keyword) {
        this.keyword = keyword;
    }
}
