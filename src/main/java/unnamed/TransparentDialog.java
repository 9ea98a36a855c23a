/*
 * Dialog whose two constructors both enable cancel-on-touch-outside. Its show() sets an empty
 * BitmapDrawable as the window background and does nothing when the dialog is already showing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

/**
 * 背景透明的Dialog
 */
public class TransparentDialog extends Dialog {

    public TransparentDialog(final Context context, final int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(true);
    }

    public TransparentDialog(final Context context) {
        super(context);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // A repeated show() on a visible dialog returns without touching the window.
        if (!isShowing()) {
            this.getWindow().setBackgroundDrawable(new BitmapDrawable());
            super.show();
        }
    }
}
