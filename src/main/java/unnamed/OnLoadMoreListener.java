/*
 * Called by HorizontalScrollListener when scrolling stops at the left or right end.
 */
package unnamed;

public interface OnLoadMoreListener {
    void onLeftReached();
    void onRightReached();
}
