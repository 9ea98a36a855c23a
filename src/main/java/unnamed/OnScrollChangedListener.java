/*
 * Receives the scrolled view and its new scroll offsets.
 */
package unnamed;

import android.view.View;

/**
 * 横向滚动位置变化回调，用于同步两个标签栏的滚动
 */
public interface OnScrollChangedListener {
    void onScrollChanged(View view, int scrollX, int scrollY);
}
