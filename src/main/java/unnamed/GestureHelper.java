/*
 * Feeds touch events into a GestureDetector that uses this class as its listener, and classifies
 * each scroll gesture once, at its first onScroll. The gesture is horizontal if x travel exceeds y
 * travel; otherwise it is vertical on the screen half where it started. Later scroll callbacks
 * keep that type until handleTouchEvent sees up or cancel, which resets it and reports
 * onGestureEnd. Distances are measured from the gesture's down event, not per step.
 */
package unnamed;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 把触摸事件分成左右滑动、左半屏和右半屏的上下滑动，交给GestureListener
 */
public class GestureHelper extends GestureDetector.SimpleOnGestureListener {

    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_HORIZONTAL = 1;
    private static final int SCROLL_LEFT = 2;
    private static final int SCROLL_RIGHT = 3;

    private final Activity activity;
    private final GestureDetector detector;
    private GestureListener gestureListener;
    private int scrollType = SCROLL_NONE;

    public GestureHelper(Activity activity) {
        this.activity = activity;
        detector = new GestureDetector(activity, this);
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void handleTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Only a gesture that actually scrolled reports onGestureEnd; a plain tap leaves
        // scrollType at none.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrollType != SCROLL_NONE) {
            scrollType = SCROLL_NONE;
            if (gestureListener != null) {
                gestureListener.onGestureEnd();
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (gestureListener == null || e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        // dy is flipped so that an upward swipe is positive.
        float dy = e1.getY() - e2.getY();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        if (scrollType == SCROLL_NONE) {
            // Equal x and y travel counts as vertical.
            if (Math.abs(dx) > Math.abs(dy)) {
                scrollType = SCROLL_HORIZONTAL;
            } else {
                // Example: width 1080 and a start x of 400 gives the left half.
                scrollType = e1.getX() < width / 2 ? SCROLL_LEFT : SCROLL_RIGHT;
            }
        }
        if (scrollType == SCROLL_HORIZONTAL) {
            // Example: width 1080 and dx 270 give 0.25 with forward true. dx is the total since
            // down, so values grow along the gesture.
            gestureListener.onHorizontalScroll(dx / width, dx > 0);
        } else if (scrollType == SCROLL_LEFT) {
            gestureListener.onLeftVerticalScroll(dy / height);
        } else {
            gestureListener.onRightVerticalScroll(dy / height);
        }
        return true;
    }
}
