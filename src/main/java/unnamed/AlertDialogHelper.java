/*
 * Builds dialogs and shows them at once, returning the shown Dialog so callers can dismiss or
 * adjust it. Both confirm variants go through showDialog, which leaves out the title and either
 * button when its text is empty. showIconDialog instead uses SingleDialogBuilder for a one-button
 * layout with icon and subtitle.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 提示对话框
 */
public class AlertDialogHelper {

    /**
     * 两个按钮的提示框，标题或按钮文字为空时不显示
     */
    public static Dialog showDialog(Context context, String title, CharSequence message,
            String positiveText, DialogInterface.OnClickListener positiveListener,
            String negativeText, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty title is skipped rather than set, so the dialog gets no title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // A button whose text is null or empty is not added at all, and its listener is dropped
        // with it.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** 确认框：消息、确定、取消 */
    public static Dialog showConfirmDialog(Activity activity, String message, String positiveText, String negativeText,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // The empty title tells showDialog to add no title.
        return showDialog(activity, "", message, positiveText, positiveListener, negativeText, negativeListener);
    }

    /** 确认框，可设是否能取消 */
    public static Dialog showConfirmDialog(Activity activity, String title, String message, boolean cancelable,
            String positiveText, DialogInterface.OnClickListener positiveListener,
            String negativeText, DialogInterface.OnClickListener negativeListener) {
        Dialog dialog = showDialog(activity, title, message, positiveText, positiveListener, negativeText, negativeListener);
        // Applied after show(); it governs later cancels by the back key or an outside touch.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** 带图标和一个按钮的提示框 */
    public static Dialog showIconDialog(Activity activity, String title, String message, int buttonRes,
            String subtitle, int iconRes, DialogInterface.OnClickListener listener) {
        Dialog dialog = new SingleDialogBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setSubtitle(subtitle)
                .setIconRes(iconRes)
                .setButtonRes(buttonRes, listener)
                .create();
        // create() only builds the dialog, and show() makes it appear.
        dialog.show();
        return dialog;
    }
}
