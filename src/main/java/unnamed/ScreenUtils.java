/*
 * Reads display metrics from the given context on each call; only screenWidth is cached, and only
 * init sets it.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    /** 屏幕宽度（像素），init 之前为 0 */
    public static int screenWidth;

    public static void init(Context context) {
        screenWidth = getScreenWidth(context);
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 rounds to the nearest pixel: 11 dip at density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dip * getDensity(context) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    public static float getDensity(Context context) {
        return getMetrics(context).density;
    }

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
