/*
 * Click handler that only dismisses the dialog. CustomDialogBuilder installs it on the right
 * button when no right callback was set.
 */
package unnamed;

import android.view.View;

class RightDismissListener implements View.OnClickListener {
    final CustomDialogBuilder builder;
    final TransparentDialog dialog;

    RightDismissListener(CustomDialogBuilder dialogBuilder,
                          final TransparentDialog alertDialog) {
        this.builder = dialogBuilder;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
