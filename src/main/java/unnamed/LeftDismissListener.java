/*
 * Click handler that only dismisses the dialog. CustomDialogBuilder installs it on the left button
 * when no left callback was set.
 */
package unnamed;

import android.view.View;

class LeftDismissListener implements View.OnClickListener {
    final CustomDialogBuilder builder;
    final TransparentDialog dialog;

    LeftDismissListener(CustomDialogBuilder dialogBuilder,
                          final TransparentDialog alertDialog) {
        this.builder = dialogBuilder;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
