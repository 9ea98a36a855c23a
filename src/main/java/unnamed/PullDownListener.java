package unnamed;

/**
 * 列表下拉刷新、上拉加载更多的回调
 */
public interface PullDownListener {
    void onPullDownRefresh();
    void onLoadMore();
}
