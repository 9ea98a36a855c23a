/*
 * Dialog click handler for picking the playback resolution. When the picked index differs from the
 * activity's current one, it stores the index, saves the matching preference string and refreshes
 * the display. In every case it then dismisses the dialog and records an event that carries the
 * picked index.
 */
package unnamed;

import android.content.DialogInterface;

import com.britezo.android.vertical_5juntiquan.ui.UserCenterActivity;

public class ResolutionChoiceListener implements DialogInterface.OnClickListener {
    final UserCenterActivity activity;
    
    public ResolutionChoiceListener( UserCenterActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != UserCenterActivity.getResolutionIndex(activity)) {
            UserCenterActivity.setResolutionIndex(activity, which);
            // Index 0 saves "normal" and index 1 saves "super". Any other index still updates the
            // activity's index and refreshes, but leaves the preference unchanged.
            switch (UserCenterActivity.getResolutionIndex(activity)) {
                case 0:
                    PrefUtil.putPrefString("flag_play_resolution", "normal");
                    break;
                case 1:
                    PrefUtil.putPrefString("flag_play_resolution", "super");
                    break;
                default:
                    break;
            }
            UserCenterActivity.refreshResolution(activity);
        }
        dialog.dismiss();
        String title = "esetting";
        String[] property = new String[] {
            "type::chru", "dto:" + which,
        };
        EventManager.getInstance().recordEvent(title, property);
    }

}
