/*
 * Reports the switch view and its new checked state.
 */
package unnamed;

import android.view.View;

/**
 * 开关按钮状态变化回调
 */
public interface OnChangedListener {
    void onSwitchChanged(View view, boolean checked);
}
