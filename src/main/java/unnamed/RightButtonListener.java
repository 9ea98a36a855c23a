/*
 * Click handler for the custom dialog's right button. It calls the builder's current rightListener
 * with the dialog and BUTTON_POSITIVE, then dismisses.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class RightButtonListener implements View.OnClickListener {
    final CustomDialogBuilder builder;
    final TransparentDialog dialog;

    RightButtonListener(CustomDialogBuilder dialogBuilder,
                        final TransparentDialog alertDialog) {
        this.builder = dialogBuilder;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(final View v) {
        // The callback runs before dismiss, so the dialog is still showing when it runs.
        this.builder.rightListener.onClick(this.dialog,
                DialogInterface.BUTTON_POSITIVE);
        this.dialog.dismiss();
    }
}
