/*
 * Builds loading animations: two rotations that turn a view half a turn about its own center in
 * opposite directions, and a looping frame animation assembled from numbered drawables looked up
 * by name.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.animation.RotateAnimation;

public class AnimationHelper {

    /**
     * loading动画向上旋转
     * 
     */
    public static RotateAnimation createRotateUpAnimation() {
        // Goes from -180 to 0 degrees, pivoting at the view's center (0.5 of its own width and
        // height).
        return new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    }

    /**
     * loading动画向下旋转
     * 
     */
    public static RotateAnimation createRotateDownAnimation() {
        // The reverse sweep, 0 to -180 degrees, about the same center pivot.
        return new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    }

    /**
     * 创建加载层箭头动画
     * 
     */
    public static AnimationDrawable createLoadingAnimation(Context context) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        for (int i = 1; i <= 4; i++) {
            // Resolves the drawables with suffixes 1 to 4 by name at runtime; each frame shows for
            // 200 ms, so one cycle takes 800 ms.
            int id = context.getResources().getIdentifier(
                    "ic_search_ap_" + i, "drawable", context.getPackageName());
            animationDrawable.addFrame(context.getResources().getDrawable(id), 200);
        }

        // Keeps cycling until stopped instead of halting on the last frame.
        animationDrawable.setOneShot(false);
        return animationDrawable;
    }
}
