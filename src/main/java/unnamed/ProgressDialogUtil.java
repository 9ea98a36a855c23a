/*
 * Creates, shows and returns a cancelable progress dialog; the caller keeps the return value to
 * dismiss it later.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class ProgressDialogUtil {

    public static ProgressDialog showProgress(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}
