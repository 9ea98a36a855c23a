package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.britezo.android.vertical_5juntiquan.player.PlayController;

/**
 * 全屏播放时的手势：左右滑动调进度，左半屏上下滑动调亮度，右半屏上下滑动调音量
 */
public class PlayControllerGestureListener implements GestureListener {

    final PlayController controller;

    /** 这次手势开始时的音量和亮度，-1表示还没开始 */
    private int startVolume = -1;
    private float startBrightness = -1;

    public PlayControllerGestureListener(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onHorizontalScroll(float deltaPercent, boolean forward) {
        PlayController.seekTo(controller, deltaPercent, forward);
    }

    @Override
    public void onLeftVerticalScroll(float deltaPercent) {
        // Brightness is read once per gesture. deltaPercent is added to this start value, not to
        // the previous step.
        if (startBrightness < 0) {
            startBrightness = ((Activity) controller.getContext()).getWindow().getAttributes().screenBrightness;
            if (startBrightness < 0) {
                // 跟随系统亮度时从一半开始
                startBrightness = 0.5f;
            }
        }
        // The value is clamped to 0.01..1, so it never reaches zero or the negative "follow
        // system" value. For example, start 0.5 with delta 0.7 gives 1.
        PlayController.setBrightness(controller, Math.max(0.01f, Math.min(1f, startBrightness + deltaPercent)));
    }

    @Override
    public void onRightVerticalScroll(float deltaPercent) {
        AudioManager audioManager = (AudioManager) controller.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (startVolume < 0) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // The delta is a share of the full range: with a max of 15, a delta of 0.2 adds 3.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        PlayController.setVolume(controller, startVolume + Math.round(deltaPercent * maxVolume));
    }

    @Override
    public void onGestureEnd() {
        // Resetting to -1 makes the next gesture read the current levels again.
        startVolume = -1;
        startBrightness = -1;
        PlayController.getHandler(controller).sendEmptyMessageDelayed(PlayController.MSG_HIDE_VOLUME, 1000L);
        PlayController.getHandler(controller).sendEmptyMessageDelayed(PlayController.MSG_HIDE_BRIGHTNESS, 1000L);
    }
}
