package unnamed;

/**
 * 播放页相关视频区域的回调
 */
public interface RelateListener {
    void onRelateCountChanged(int visibleChildCount);
    void onRelateDismissed(boolean countEnd);
    void onRelateReset();
}
