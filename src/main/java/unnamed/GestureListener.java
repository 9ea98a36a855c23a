/*
 * GestureHelper calls only one of the scroll methods per gesture, repeatedly, then onGestureEnd
 * once on release.
 */
package unnamed;

/**
 * 播放器手势回调：左右滑动调进度，左半屏上下滑动调亮度，右半屏上下滑动调音量
 */
public interface GestureListener {
    /** deltaPercent为滑动距离占宽度的比例，forward为是否快进 */
    void onHorizontalScroll(float deltaPercent, boolean forward);
    /** deltaPercent为滑动距离占高度的比例，向上为正 */
    void onLeftVerticalScroll(float deltaPercent);
    void onRightVerticalScroll(float deltaPercent);
    /** 手指抬起，手势结束 */
    void onGestureEnd();
}
