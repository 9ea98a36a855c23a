/*
 * Connects the dialog button's View click to the builder's DialogInterface listener and reports it
 * as BUTTON_POSITIVE. It does not dismiss the dialog itself, so the listener must call dismiss if
 * the dialog should close.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class SingleDialogClickListener implements View.OnClickListener{

    final SingleDialogBuilder builder;

    final SingleDialog dialog;

    SingleDialogClickListener(SingleDialogBuilder builder,SingleDialog dialog){
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the builder when the click happens, not captured when the
        // dialog is created.
        builder.buttonListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
    }
}
