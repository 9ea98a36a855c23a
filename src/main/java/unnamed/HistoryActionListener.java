/*
 * SearchHistoryAdapter passes the item index and the SearchHistory entry as model.
 */
package unnamed;

/**
 * 搜索历史的点击、删除回调
 */
public interface HistoryActionListener {
    void onItemClick(int position, Object model);
    void onDeleteClick(Object model);
}
