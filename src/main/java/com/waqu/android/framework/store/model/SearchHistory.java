/*
 * Keyword entry of search history; SearchHistoryAdapter shows these two per row.
 */
package com.waqu.android.framework.store.model;

/**
 * 搜索历史
 */
public class SearchHistory {

    public String keyword;

    public SearchHistory() {
    }

    public SearchHistory(String keyword) {
        this.keyword = keyword;
    }
}
