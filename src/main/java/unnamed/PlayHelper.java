package unnamed;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.britezo.android.vertical_5juntiquan.player.PlayController;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.ExtendVideoView;
import com.britezo.android.vertical_5juntiquan.ui.widget.PlayView;
import com.waqu.android.framework.store.model.Video;

/**
 * 播放器：手势层PlayController是播放器的根，播放视图PlayView放在它下面
 */
public class PlayHelper {

    private final PlayActivity activity;
    private final PlayController playController;
    private PlayView playerView;
    private RelateListener playListener;
    private String refer;
    private int playMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public PlayHelper(PlayController playController) {
        this.playController = playController;
        // The controller's context must be a PlayActivity, or this cast throws.
        activity = (PlayActivity) playController.getContext();
    }

    /**
     * Must run before any other method here, since they all use playerView, which is null until
     * now.
     */
    public void init() {
        playerView = new PlayView(activity);
        // Index 0 places the player view beneath the controller's other children.
        playController.addView(playerView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        playerView.setPlayHelper(this);
        playController.setPlayHelper(this);
        // Both views are given the helper before the player is initialised.
        playerView.initPlayer();
    }

    /**
     * 播放视频
     * @param refer 入口
     */
    public void setVideo(Video video, String refer) {
        this.refer = refer;
        playerView.playVideo(video);
    }

    public void setPlayListener(RelateListener playListener) {
        this.playListener = playListener;
    }

    public String getRefer() {
        return refer;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public View getRootLayout() {
        return playController;
    }

    public PlayView getPlayerView() {
        return playerView;
    }

    public ExtendVideoView getVideoView() {
        return playerView.getVideoView();
    }

    public PlayMediaController getMediaController() {
        return PlayView.getControllerOf(playerView);
    }

    /**
     * 停止当前的播放（记下播放位置）
     * @param finish 为true时同时离开播放页
     */
    public void stop(boolean finish) {
        // Playback is stopped before the activity finishes.
        playerView.stopPlayback(finish);
        if (finish) {
            activity.finish();
        }
    }

    public void onResume() {
        playerView.resume();
    }

    public void onPause() {
        playerView.pause();
    }

    /**
     * 全屏时返回竖屏，竖屏时离开播放页
     */
    public void onBackPressed() {
        // This checks the view's play mode, not the playMode field here.
        if (playerView.getPlayMode() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            playerView.setPlayMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        } else {
            stop(true);
        }
    }
}
