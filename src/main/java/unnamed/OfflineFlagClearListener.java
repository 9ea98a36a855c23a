/*
 * Dialog button handler that, on any click, removes the two offline bootstrap preference entries,
 * the one ending in pl and the one ending in album.
 */
package unnamed;

import android.content.DialogInterface;

import com.britezo.android.vertical_5juntiquan.ui.MainTabActivity;

public class OfflineFlagClearListener implements DialogInterface.OnClickListener {
    final MainTabActivity activity;

    public OfflineFlagClearListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefUtil.removePref("flag_bootstrap_general_offline_pl");
        PrefUtil.removePref("flag_bootstrap_general_offline_album");
    }
}
