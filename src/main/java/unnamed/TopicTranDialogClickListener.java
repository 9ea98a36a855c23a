/*
 * Connects a view click to the builder's DialogInterface listener, reporting BUTTON_NEUTRAL, and
 * then dismisses the dialog. The listener runs first, so it still sees the dialog showing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class TopicTranDialogClickListener implements View.OnClickListener{

    final TopicTranDialogBuilder builder;

    final TopicTranDialog dialog;

    TopicTranDialogClickListener(TopicTranDialogBuilder builder,TopicTranDialog dialog){
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // buttonListener is read from the builder at click time. create attaches this class only
        // when that field was non-null.
        builder.buttonListener.onClick(dialog,DialogInterface.BUTTON_NEUTRAL);
        dialog.dismiss();
    }
}
