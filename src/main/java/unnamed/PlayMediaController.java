package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.ExtendVideoView;
import com.britezo.android.vertical_5juntiquan.ui.widget.PlayView;
import com.waqu.android.framework.store.model.Video;

/**
 * 播放器的控制栏：顶部标题栏，底部播放暂停和进度，以及切换标清的提示
 */
public class PlayMediaController implements Handler.Callback, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /** 播放中 */
    private static final int STATE_PLAYING = 0;
    /** 停止（播完或未开始） */
    public static final int STATE_STOPPED = 1;

    private static final int MSG_SHOW = 1;
    private static final int MSG_PROGRESS = 2;

    private final PlayView playView;
    /**
     * Handler(Callback) binds to the looper of the creating thread, so this must be built on the
     * UI thread.
     */
    private final Handler handler = new Handler(this);
    private View titleBar;
    private View controlBar;
    private View resoluTipView;
    private ImageButton playPauseButton;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;

    public PlayMediaController(PlayView playView, View root) {
        this.playView = playView;
        titleBar = root.findViewById(R.id.rl_fragment_actionbar);
        controlBar = root.findViewById(R.id.ll_media_controller);
        resoluTipView = root.findViewById(R.id.tv_video_switch_normal_resolu);
        playPauseButton = (ImageButton) root.findViewById(R.id.mediacontroller_play_pause);
        seekBar = (SeekBar) root.findViewById(R.id.mediacontroller_seekbar);
        currentTimeView = (TextView) root.findViewById(R.id.mediacontroller_time_current);
        totalTimeView = (TextView) root.findViewById(R.id.mediacontroller_time_total);
    }

    public void init() {
        // Progress is kept in thousandths of the duration.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(this);
        playPauseButton.setOnClickListener(this);
    }

    public void setVideo(Video video) {
        // Video duration is in seconds, and the formatter takes milliseconds.
        totalTimeView.setText(StringUtils2.formatDuration(video.duration * 1000L));
    }

    /**
     * 换视频或停止播放时清空进度
     * @param stopped 为true时停止更新进度
     */
    public void reset(boolean stopped) {
        seekBar.setProgress(0);
        currentTimeView.setText(StringUtils2.formatDuration(0));
        setResoluTipVisible(false);
        // Stopping also ends the once-a-second progress updates; otherwise they are restarted.
        setState(stopped ? STATE_STOPPED : STATE_PLAYING, !stopped);
    }

    /**
     * @param state 0 播放中，1 停止
     * @param updating 是否每秒更新进度
     */
    public void setState(int state, boolean updating) {
        playPauseButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        // Pending updates are removed first, so at most one update loop runs.
        handler.removeMessages(MSG_PROGRESS);
        if (updating) {
            handler.sendEmptyMessage(MSG_PROGRESS);
        }
    }

    public String getResolution() {
        return PlayView.getResoluOf(playView).resoluType;
    }

    public void setResoluTipVisible(boolean visible) {
        resoluTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleBarVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    public void setControlBarVisibility(int visibility) {
        controlBar.setVisibility(visibility);
    }

    public void show() {
        setTitleBarVisibility(View.VISIBLE);
        setControlBarVisibility(View.VISIBLE);
    }

    public void showDelayed(int delayMillis) {
        // hide() cancels this message, so a pending show never undoes a later hide.
        handler.sendEmptyMessageDelayed(MSG_SHOW, delayMillis);
    }

    public void hide() {
        handler.removeMessages(MSG_SHOW);
        setTitleBarVisibility(View.INVISIBLE);
        setControlBarVisibility(View.INVISIBLE);
    }

    /**
     * 播放完毕
     */
    public void onComplete() {
        // The bar is filled and the total time copied, so the end state shows without waiting for
        // a timed update.
        seekBar.setProgress(seekBar.getMax());
        currentTimeView.setText(totalTimeView.getText());
        setState(STATE_STOPPED, false);
    }

    private void updateProgress() {
        ExtendVideoView videoView = playView.getVideoView();
        long duration = videoView.getDuration();
        // A duration of 0 or less leaves the bar and times unchanged and avoids dividing by zero.
        if (duration > 0) {
            long position = videoView.getCurrentPosition();
            // Multiplying before dividing keeps precision: 30,000 ms of 120,000 gives 250.
            seekBar.setProgress((int) (position * seekBar.getMax() / duration));
            currentTimeView.setText(StringUtils2.formatDuration(position));
            totalTimeView.setText(StringUtils2.formatDuration(duration));
        }
        playPauseButton.setImageResource(videoView.isPlaying() ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SHOW) {
            show();
        } else if (msg.what == MSG_PROGRESS) {
            updateProgress();
            // The update reschedules itself every second until the activity finishes or setState
            // removes it.
            if (!playView.getActivity().isFinishing()) {
                handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (playView.getVideoView().isPlaying()) {
            playView.pause();
        } else if (playView.isCompleted()) {
            // 播完后重播
            playView.prepareAndPlay(false);
        } else {
            playView.resume();
        }
        // Refreshes the button at once instead of waiting up to a second.
        updateProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        long duration = playView.getVideoView().getDuration();
        // While dragging, only the time label follows the thumb; the actual seek happens on
        // release.
        if (fromUser && duration > 0) {
            currentTimeView.setText(StringUtils2.formatDuration(duration * progress / seekBar.getMax()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = playView.getVideoView().getDuration();
        if (duration > 0) {
            // Progress is mapped back to milliseconds: 250 of 1000 on a 120,000 ms video seeks to
            // 30,000.
            playView.seekTo(duration * seekBar.getProgress() / seekBar.getMax());
        }
    }
}
