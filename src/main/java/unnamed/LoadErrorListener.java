/*
 * Two callbacks, so a retry after an error and an action on empty data can differ.
 */
package unnamed;

/**
 * 加载状态视图的点击回调：出错重试、无数据时的操作
 */
public interface LoadErrorListener {
    void onErrorRetry();
    void onNoDataRetry();
}
