/*
 * Separate callbacks so each end of the list can load its own page.
 */
package unnamed;

/**
 * 横向视频列表滑到两端时加载前一页、后一页
 */
public interface LoadDataListener {
    void onLoadPrevious();
    void onLoadNext();
}
