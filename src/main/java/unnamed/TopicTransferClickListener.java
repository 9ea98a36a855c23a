/*
 * Handles the button of the transferred-topics dialog by removing the SYNC_TRAN_PL preference.
 * Closing the dialog is left to TopicTranDialogClickListener, which dismisses it after calling
 * this listener.
 */
package unnamed;

import android.content.DialogInterface;

class TopicTransferClickListener implements DialogInterface.OnClickListener{

    final TopicTransferNotifier notifier;

    TopicTransferClickListener(TopicTransferNotifier notifier){
        this.notifier = notifier;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefUtil.removePref(Constants.SYNC_TRAN_PL);
    }
}
