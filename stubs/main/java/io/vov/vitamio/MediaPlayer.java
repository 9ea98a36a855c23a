/*
 * Stand-in for io.vov.vitamio.MediaPlayer (Vitamio 4.x player, native, not served here).
 * It decodes nothing: it "plays" by reporting what a player reports, on a player's timings.
 * After prepareAsync() it reports prepared, then buffering start, buffering progress and
 * buffering end; while started the position advances with the clock (times the playback speed)
 * and completion is reported when it reaches the duration. The duration is the one the source
 * gives in its "duration" query parameter, in seconds (60 s when the source gives none).
 * It draws nothing on the display it is given and reports no error.
 * Only the members the app (PlayView, ExtendVideoView) calls.
 */
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public class MediaPlayer {

    public static final int VIDEOCHROMA_RGB565 = 0;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    private static final long PREPARE_TIME = 300;
    private static final long BUFFER_STEP_TIME = 100;
    private static final long DEFAULT_DURATION = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnInfoListener onInfoListener;

    private String source;
    private long duration;
    private boolean prepared;
    private boolean playing;
    private boolean buffering;
    private float speed = 1.0f;
    /** position when playing last started or stopped, and the clock then */
    private long position;
    private long startClock;

    /**
     * The context is ignored in this stub, unlike Vitamio, whose player needs it to find and load
     * its native libraries.
     */
    public MediaPlayer(Context ctx) {
    }

    public void setDataSource(String path) {
        source = path;
    }

    /**
     * Only the first segment is kept, so only its url gives the duration; Vitamio plays all the
     * segments in turn as one stream.
     */
    public void setDataSegments(String[] uris, String cacheDir) {
        source = uris == null || uris.length == 0 ? null : uris[0];
    }

    /**
     * The size is ignored: buffering here always reports 0, 25, 50, 75 and 100 percent, 100 ms
     * apart, whatever size is set.
     */
    public void setBufferSize(long bufSize) {
    }

    public void setVideoChroma(int chroma) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void prepareAsync() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                duration = durationOf(source);
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(MediaPlayer.this);
                }
                buffering = true;
                info(MEDIA_INFO_BUFFERING_START);
                bufferStep(0);
            }
        }, PREPARE_TIME);
    }

    private static long durationOf(String source) {
        try {
            String seconds = Uri.parse(source).getQueryParameter("duration");
            if (seconds != null) {
                return Long.parseLong(seconds) * 1000;
            }
        } catch (RuntimeException e) {
            // not a hierarchical uri or not a number: the default
        }
        return DEFAULT_DURATION;
    }

    private void bufferStep(final int percent) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(MediaPlayer.this, percent);
                }
                if (percent < 100) {
                    bufferStep(percent + 25);
                } else {
                    buffering = false;
                    info(MEDIA_INFO_BUFFERING_END);
                }
            }
        }, BUFFER_STEP_TIME);
    }

    private void info(int what) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(this, what, 0);
        }
    }

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(MediaPlayer.this);
            }
        }
    };

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (playing) {
            handler.postDelayed(completion, (long) ((duration - position) / speed));
        }
    }

    public void start() {
        if (prepared && !playing) {
            position = getCurrentPosition();
            startClock = SystemClock.uptimeMillis();
            playing = true;
            scheduleCompletion();
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(long msec) {
        position = Math.max(0, Math.min(msec, duration));
        startClock = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        prepared = false;
        buffering = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startClock) * speed));
    }

    public long getDuration() {
        return prepared ? duration : -1;
    }

    public void setPlaybackSpeed(float speed) {
        position = getCurrentPosition();
        startClock = SystemClock.uptimeMillis();
        this.speed = speed;
        scheduleCompletion();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }
}
