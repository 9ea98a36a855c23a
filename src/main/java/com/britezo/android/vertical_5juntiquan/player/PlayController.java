/*
 * Provides a player overlay that, in landscape play mode, turns touch gestures and volume keys
 * into changes of music volume, window brightness and seek position, each shown as a percentage or
 * time tip. Touches go to a GestureHelper whose listener is a PlayControllerGestureListener, and
 * the public static methods let those callbacks and the handler reach the private setters and
 * fields. Each tip is hidden by a delayed handler message, and the seek tip's hide message is also
 * what commits the pending seek to the video view. setPlayHelper must be called before any touch
 * or key event arrives, and the constructing Context must be an Activity.
 */
package com.britezo.android.vertical_5juntiquan.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

import io.vov.vitamio.utils.StringUtils;

import java.text.NumberFormat;

import unnamed.ErrorLogger;
import unnamed.GestureHelper;
import unnamed.GestureListener;
import unnamed.PlayControllerGestureListener;
import unnamed.PlayControllerHandler;
import unnamed.PlayHelper;

public class PlayController extends RelativeLayout{

	/**
	 * Message codes handled by hideTip; each tip cancels and re-posts only its own code.
	 */
	public static final int MSG_HIDE_VOLUME = 3000;
	private static final int MSG_HIDE_SEEK = 3001;
	public static final int MSG_HIDE_BRIGHTNESS = 3002;

	/**
	 * Target of the drag, stored by seekTo and applied only when MSG_HIDE_SEEK reaches hideTip.
	 */
	private long seekPosition = 0;
	/**
	 * True from a seekTo that passed its range check until hideTip commits that seek.
	 */
	private boolean seeking = false;

	/**
	 * Refreshed from AudioManager before every volume key step, so changes made elsewhere are
	 * picked up.
	 */
	private int volumeLevel = 0;
	private float brightnessLevel = 0.01f;

	private GestureHelper gestureHelper;
	private PlayHelper playHelper;
	private AudioManager audioManager;
	/**
	 * Max STREAM_MUSIC level, read once in initViews; it stays 0 when no AudioManager was
	 * returned.
	 */
	private int maxVolume;
	private Activity activity;
	private Handler handler;

	private LinearLayout brightnessLayout;
	private LinearLayout volumeLayout;
	private TextView dragTimeText;
	private TextView volumePercentText;
	private TextView brightnessPercentText;
	private ImageView dragForwardIcon;
	private ImageView dragBackIcon;
	private ImageView brightnessIcon;
	private ImageView volumeIcon;
	private LinearLayout timingLayout;

	public PlayController(Context context) {
		super(context);
		initViews(context);
	}

	public PlayController(Context context, AttributeSet attrs){
		super(context,attrs);
		initViews(context);
	}

	private void initViews(Context context){
		// The cast throws ClassCastException for a non-Activity context; the window (brightness)
		// and system service are taken from this activity.
		activity = (Activity) context;
		handler = new PlayControllerHandler(this, null);
		LayoutInflater.from(activity).inflate(R.layout.include_play_controller, this);
		dragTimeText = (TextView) findViewById(R.id.tv_drag_time);
		dragForwardIcon = (ImageView) findViewById(R.id.iv_drag_forward);
		dragBackIcon = (ImageView) findViewById(R.id.iv_drag_back);
		timingLayout = (LinearLayout) findViewById(R.id.ll_timing);
		brightnessPercentText = (TextView) findViewById(R.id.tv_brightness_percent);
		brightnessIcon = (ImageView) findViewById(R.id.iv_brightness);
		brightnessLayout = (LinearLayout) findViewById(R.id.ll_brightness);
		volumePercentText = (TextView) findViewById(R.id.tv_volume_percent);
		volumeIcon = (ImageView) findViewById(R.id.iv_volume);
		volumeLayout = (LinearLayout) findViewById(R.id.ll_volume_center);

		// Volume handling depends on this service; with none, volume keys fall through to normal
		// dispatch.
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}
		gestureHelper = new GestureHelper(activity);
		// The gestureListener field initializer has already run before any constructor body, so a
		// non-null listener is registered here.
		gestureHelper.setGestureListener(gestureListener);
	}

	public void setPlayHelper(PlayHelper playHelper) {
		this.playHelper = playHelper;
	}

	// 供手势回调和Handler使用
	public static Handler getHandler(PlayController controller) {
		return controller.handler;
	}

	public static void setVolume(PlayController controller, int volumeLevel) {
		controller.setVolume(volumeLevel);
	}

	/**
	 * Applies the brightness to the window, then shows the brightness tip for the same value.
	 */
	public static void setBrightness(PlayController controller, float brightness) {
		controller.setBrightness(brightness);
		controller.setBrightnessScale(brightness);
	}

	public static void seekTo(PlayController controller, float deltaPercent, boolean forward) {
		controller.seekTo(deltaPercent, forward);
	}

	/**
	 * 隐藏音量、进度、亮度提示；隐藏进度提示时跳到拖动到的位置
	 */
	public static void hideTip(PlayController controller, int what) {
		// Codes other than the three known ones are ignored.
		switch (what) {
			case MSG_HIDE_VOLUME:
				controller.volumeLayout.setVisibility(View.GONE);
				break;
			case MSG_HIDE_SEEK:
				controller.timingLayout.setVisibility(View.GONE);
				// The flag is cleared before seeking, so a repeated hide message does not seek a
				// second time.
				if (controller.seeking) {
					controller.seeking = false;
					controller.playHelper.getVideoView().seekTo(controller.seekPosition);
				}
				break;
			case MSG_HIDE_BRIGHTNESS:
				controller.brightnessLayout.setVisibility(View.GONE);
				break;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// While the player view is locked, every touch is consumed and no gesture runs.
		if (playHelper.getPlayerView().isLocked()) {
			return true;
		}
		if (playHelper.getPlayerView().getPlayMode() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// Keeps the parent from stealing a drag midway, so the whole gesture reaches the
			// gesture helper; returning true keeps the event stream coming.
			getParent().requestDisallowInterceptTouchEvent(true);
			gestureHelper.handleTouchEvent(motionEvent);
			return true;
		}

		return super.onTouchEvent(motionEvent);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		// A locked player swallows every key, including volume keys, by returning true without
		// dispatch.
		if (playHelper.getPlayerView().isLocked()) {
			return handled;
		}
		// Portrait mode uses normal key dispatch; the volume handling below runs only in other
		// modes.
		if (playHelper.getPlayerView().getPlayMode() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			handled = super.dispatchKeyEvent(event);
		} else {
			int keyCode = event.getKeyCode();
			switch (keyCode) {
				case KeyEvent.KEYCODE_VOLUME_UP:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					if (audioManager == null) {
						handled = super.dispatchKeyEvent(event);
						break;
					}
					// Only ACTION_DOWN steps the volume; the matching ACTION_UP is still reported
					// as handled, so the system volume panel does not act on it.
					if (event.getAction() != KeyEvent.ACTION_DOWN) {
						break;
					}
					volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					// One step per press from the current level, for example 7 to 8 on VOLUME_UP;
					// setVolume clamps the result.
					setVolume(volumeLevel + (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1));
					handler.removeMessages(MSG_HIDE_VOLUME);
					// Restarts a one-second hide timer, so holding or repeating the key keeps the
					// tip visible.
					handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, 1000L);
					break;

				case KeyEvent.KEYCODE_VOLUME_MUTE:
					handled = super.dispatchKeyEvent(event);
					break;

				default:
					handled = super.dispatchKeyEvent(event);
					break;
			}
		}
		return handled;
	}

	/**
	 * Clamps to 0..maxVolume, applies the level with flags 0 and shows it as a share of the
	 * maximum; for example, a maximum of 15 and a request of 16 give 15, shown as 100%. Any
	 * exception is logged and swallowed.
	 */
	private void setVolume(int volumeLevel) {
		try {
			if (volumeLevel > this.maxVolume) {
				volumeLevel = this.maxVolume;
			} else if (volumeLevel < 0) {
				volumeLevel = 0;
			}
			if (audioManager != null) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						volumeLevel, 0);
				float percent = volumeLevel / (float) this.maxVolume;
				setVolumeScale(percent);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Shows only the volume tip, hiding the other two, with the mute icon at exactly 0.
	 */
	private void setVolumeScale(float percent) {
		timingLayout.setVisibility(View.GONE);
		brightnessLayout.setVisibility(View.GONE);
		volumeLayout.setVisibility(View.VISIBLE);
		volumePercentText.setText(formatPercent(percent));
		if (percent == 0) {
			volumeIcon.setImageResource(R.drawable.bg_player_mute);
		} else {
			volumeIcon.setImageResource(R.drawable.bg_player_volume);
		}
	}

	/**
	 * Clamps into 0.01..1.0 before writing the window attributes; for example 1.3 becomes 1.0, and
	 * 0.005 or any negative value becomes 0.01.
	 */
	private void setBrightness(float brightness) {
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		layoutParams.screenBrightness = brightness;
		if (layoutParams.screenBrightness > 1.0F) {
			layoutParams.screenBrightness = 1.0F;
		} else if (layoutParams.screenBrightness < 0.01F) {
			layoutParams.screenBrightness = 0.01F;
		}
		activity.getWindow().setAttributes(layoutParams);
	}

	private void setBrightnessScale(float percent) {
		timingLayout.setVisibility(View.GONE);
		volumeLayout.setVisibility(View.GONE);
		brightnessLayout.setVisibility(View.VISIBLE);
		brightnessPercentText.setText(formatPercent(percent));
		// 0.01 is the lowest value setBrightness lets through, so it selects the dark icon.
		if (percent <= 0.01f) {
			brightnessIcon.setImageResource(R.drawable.bg_player_darkness);
		} else {
			brightnessIcon.setImageResource(R.drawable.bg_player_brightness);
		}
	}

	/**
	 * deltaPercent is a signed fraction of the total duration; for example, a duration of 600000,
	 * a position of 60000 and a delta of 0.1 give 120000. Results below 0 clamp to 0, while a
	 * result past the end is dropped with no tip. forward only picks which arrow is shown.
	 */
	private void seekTo(float deltaPercent, boolean forward) {
		long totalTime = playHelper.getVideoView().getDuration();
		long currentTime = playHelper.getVideoView().getCurrentPosition();
		long newPosition = Math.max(0, currentTime + (long) (totalTime * deltaPercent));

		if (newPosition <= totalTime) {
			seekPosition = newPosition;
			seeking = true;
			brightnessLayout.setVisibility(View.GONE);
			volumeLayout.setVisibility(View.GONE);
			timingLayout.setVisibility(View.VISIBLE);

			// Shows zero while playback has not advanced yet
			long absPosition = Math.abs(currentTime != 0L ? newPosition : 0L);
			dragTimeText.setText(StringUtils.generateTime(absPosition));

			dragBackIcon.setVisibility(forward ? View.GONE : View.VISIBLE);

			dragForwardIcon.setVisibility(forward ? View.VISIBLE : View.GONE);

			// Each drag step restarts a 500 ms timer, so the real seek in hideTip happens once the
			// drag has paused.
			handler.removeMessages(MSG_HIDE_SEEK);
			handler.sendEmptyMessageDelayed(MSG_HIDE_SEEK, 500L);
		}
	}

	/**
	 * Field initializers run before the constructor body, which lets initViews register this
	 * listener.
	 */
	private GestureListener gestureListener = new PlayControllerGestureListener(this);

	/**
	 * Formats a fraction as a whole-number percent in the default locale, for example 0.5 as
	 * "50%".
	 */
	private String formatPercent(float percent) {
		NumberFormat numberFormat = NumberFormat.getPercentInstance();
		numberFormat.setMaximumFractionDigits(0);
		return numberFormat.format(percent);
	}

}
