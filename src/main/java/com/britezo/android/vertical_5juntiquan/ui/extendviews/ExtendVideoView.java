package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

/**
 * 播放器的视频视图，在Vitamio的MediaPlayer上播放单个地址或分段文件；
 * 播放器的回调经由本视图转给当前设置的监听器，打开视频之后设置的监听器也能收到
 */
public class ExtendVideoView extends SurfaceView implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnErrorListener {

	private MediaPlayer mediaPlayer;
	private String path;
	private String[] segments;
	private String cacheDir;
	private int bufferSize;
	private int videoChroma = MediaPlayer.VIDEOCHROMA_RGB565;
	private boolean prepared;
	/** 准备好之前调用的start、seekTo，准备好后再执行 */
	private boolean startWhenPrepared;
	/**
	 * 0 means no pending seek. A seek to 0 before preparation is therefore not queued.
	 */
	private long seekWhenPrepared;

	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnCompletionListener onCompletionListener;
	private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
	private MediaPlayer.OnInfoListener onInfoListener;
	private MediaPlayer.OnErrorListener onErrorListener;

	public ExtendVideoView(Context context) {
		super(context);
	}

	public ExtendVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		// Clears segments so openVideo plays the single path, and drops any pending seek.
		path = uri.toString();
		segments = null;
		seekWhenPrepared = 0;
		openVideo();
	}

	/**
	 * 分段播放，segments为null时清除分段
	 */
	public void setVideoSegments(String[] segments, String cacheDir) {
		this.segments = segments;
		this.cacheDir = cacheDir;
		// Passing null only clears the segments. Nothing is reopened until the next path is set.
		if (segments != null) {
			seekWhenPrepared = 0;
			openVideo();
		}
	}

	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	public void setVideoChroma(int chroma) {
		videoChroma = chroma;
	}

	private void openVideo() {
		// Only one player exists at a time. This also resets the pending start, so a start()
		// before opening is dropped.
		release();
		mediaPlayer = new MediaPlayer(getContext());
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setDisplay(getHolder());
		if (segments != null) {
			mediaPlayer.setDataSegments(segments, cacheDir);
		} else {
			mediaPlayer.setDataSource(path);
		}
		// Buffer size and chroma are read only here. Changing them later takes effect on the next
		// open.
		mediaPlayer.setBufferSize(bufferSize);
		mediaPlayer.setVideoChroma(videoChroma);
		mediaPlayer.prepareAsync();
	}

	private void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
		startWhenPrepared = false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Set before forwarding, so the listener can call start() or seekTo() directly.
		prepared = true;
		if (onPreparedListener != null) {
			onPreparedListener.onPrepared(mp);
		}
		// The queued seek runs before the queued start, so playback begins at the requested
		// position.
		if (seekWhenPrepared != 0) {
			mp.seekTo(seekWhenPrepared);
			seekWhenPrepared = 0;
		}
		if (startWhenPrepared) {
			mp.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (onCompletionListener != null) {
			onCompletionListener.onCompletion(mp);
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (onBufferingUpdateListener != null) {
			onBufferingUpdateListener.onBufferingUpdate(mp, percent);
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Without a listener, false is returned, meaning not handled.
		return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return onErrorListener != null && onErrorListener.onError(mp, what, extra);
	}

	public void start() {
		if (prepared) {
			mediaPlayer.start();
		} else {
			startWhenPrepared = true;
		}
	}

	public void pause() {
		if (prepared) {
			mediaPlayer.pause();
		}
		// Pausing also cancels a start queued before preparation.
		startWhenPrepared = false;
	}

	public void seekTo(long msec) {
		if (prepared) {
			mediaPlayer.seekTo(msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	/**
	 * Works with no player open. It always ends unprepared, with no pending start.
	 */
	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		release();
	}

	public boolean isPlaying() {
		return prepared && mediaPlayer.isPlaying();
	}

	public boolean isBuffering() {
		// Checks for a player rather than preparation, so it can report buffering while preparing.
		return mediaPlayer != null && mediaPlayer.isBuffering();
	}

	public long getCurrentPosition() {
		// Reports 0 for position and -1 for duration until prepared.
		return prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	public long getDuration() {
		return prepared ? mediaPlayer.getDuration() : -1;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		onBufferingUpdateListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		onInfoListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		onErrorListener = listener;
	}
}
