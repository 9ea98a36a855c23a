/*
 * Broadcast receiver for the play screen that reacts to playlist changes. Topic save, delete or
 * change actions refresh the topic view inside the player view. A playlist update refreshes the
 * header of the related-video fragment, and any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.fragments.RelateVideoFragment;

public class PlaylistActionReceiver extends BroadcastReceiver {
    final PlayActivity activity;

    private PlaylistActionReceiver(PlayActivity activity) {
        this.activity = activity;
    }

    public PlaylistActionReceiver(PlayActivity activity, VideoInfoTask task) {
        this(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_delete_topic".equals(action) || "action_save_topic".equals(action) || "action_change_topic".equals(action)) {
            // The player helper can be null, and then the topic refresh is simply skipped.
            if (activity.playerHelper != null) {
                activity.playerHelper.getPlayerView().topicView.refresh();
            }
        } else if ("action_playlist_update".equals(action)) {
            RelateVideoFragment relateVideoFragment = (RelateVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_relate_video);
            // The fragment is looked up by its container id on every broadcast and may be absent,
            // in which case nothing happens.
            if (relateVideoFragment != null) {
                relateVideoFragment.refreshHeader();
            }
        }
    }
}
