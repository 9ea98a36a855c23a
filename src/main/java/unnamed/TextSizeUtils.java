/*
 * Text-size helpers: detect an enlarged system font scale and size text from dimension resources.
 */
package unnamed;

import android.util.TypedValue;
import android.widget.TextView;

import com.waqu.android.framework.Application;

/**
 * 按系统字体大小设置文字
 */
public class TextSizeUtils {

    /** 系统设置了大字体 */
    public static boolean isLargeMode() {
        return Application.getInstance().getResources().getConfiguration().fontScale > 1.0f;
    }

    /** 按尺寸资源设置字号（sp 尺寸随系统字体缩放） */
    public static void applyTextSize(TextView textView, int dimenRes) {
        // getDimension already converts to pixels, so COMPLEX_UNIT_PX keeps setTextSize from
        // scaling the value twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimension(dimenRes));
    }
}
