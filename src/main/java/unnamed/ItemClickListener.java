/*
 * Click callback with a position, plus a flag that lets the handler block clicks.
 */
package unnamed;

import android.view.View;

/**
 * 话题标签栏的点击回调
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
    /** 返回true时不响应点击 */
    boolean isClickIntercepted();
}
