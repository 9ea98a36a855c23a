/*
 * Thin wrapper over android.util.Log with one tag; String.valueOf turns a null message into the
 * text "null".
 */
package unnamed;

import android.util.Log;

/**
 * 调试日志
 */
public class ErrorLogger {

    private static final String TAG = "waqu";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void log(Throwable e, String message) {
        Log.e(TAG, String.valueOf(message), e);
    }
}
