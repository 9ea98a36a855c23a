/*
 * Confirm handler for a play-screen dialog: any button click calls PlayActivity's static
 * requestFetchVideo for the held activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;

public class PlayDialogConfirmListener implements DialogInterface.OnClickListener {
    final PlayActivity activity;

    public PlayDialogConfirmListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlayActivity.requestFetchVideo(activity);
    }
}
