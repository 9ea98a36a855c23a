/*
 * One callback per outcome, pinning or unpinning a playlist.
 */
package unnamed;

/**
 * 趣单置顶（在更新中显示）设置成功后的回调
 */
public interface PinListener {
    void onPinned();
    void onUnpinned();
}
