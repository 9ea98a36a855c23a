/*
 * Single callback that carries the title bar alpha as the header scrolls.
 */
package unnamed;

/**
 * 列表头部滑出时标题栏的透明度回调，alpha取0-255
 */
public interface RecommendListener {
    void onTranslate(int alpha);
}
