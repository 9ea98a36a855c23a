/*
 * Click handler for the custom dialog's left button. It calls the builder's current leftListener
 * with the dialog and BUTTON_NEUTRAL, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class NeutralButtonListener implements View.OnClickListener {
    final CustomDialogBuilder builder;
    final TransparentDialog dialog;

    NeutralButtonListener(CustomDialogBuilder dialogBuilder,
                          final TransparentDialog alertDialog) {
        this.builder = dialogBuilder;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(final View v) {
        // The callback runs before dismiss, so the dialog is still showing when it runs.
        this.builder.leftListener.onClick(this.dialog,
                DialogInterface.BUTTON_NEUTRAL);
        this.dialog.dismiss();
    }
}
