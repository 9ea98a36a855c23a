/*
 * Runs the video player screen inside a PlayActivity. It inflates the player layout, plays the
 * current Video from a downloaded file or an online URL, and reacts to the media player's prepare,
 * info, error and completion callbacks. Online URLs are resolved by PlayParseRunnable on a
 * one-thread executor, then pass through handleOnlineUrl and playHandler messages before playUrl
 * gives them to the video view. setPlayHelper and initPlayer must run before any video is loaded,
 * because they supply the root layout, the controller and the executor. Receivers are registered
 * on attach and unregistered on detach, when the executor is also shut down. The fields pauseTime,
 * watchDuration and lastPosition are shared by pause, resume, onPrepared and reportPlayStats to
 * work out watch time and saved positions.
 */
package com.britezo.android.vertical_5juntiquan.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.player.PlayPreAd;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.ExtendVideoView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.PlayTopicView;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.VideoDescActionBar;
import com.waqu.android.framework.parser.VideoResolu;
import com.waqu.android.framework.parser.VideoUrlAuther;
import com.waqu.android.framework.store.dao.HisVideoDao;
import com.waqu.android.framework.store.model.HisVideo;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.TransparentDialog;
import unnamed.CustomDialogBuilder;
import unnamed.PlayWaitClickListener;
import unnamed.PlayNoWaitClickListener;
import unnamed.PlayParseRunnable;
import unnamed.PlayRetryClickListener;
import unnamed.PlayCancelRetryListener;
import unnamed.NetworkChangeReceiver;
import unnamed.ScreenReceiver;
import unnamed.PlayHandler;
import unnamed.EventManager;
import unnamed.DaoProvider;
import unnamed.CollectionUtils;
import unnamed.CacheStorage;
import unnamed.ImageLoader;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.PrefUtil;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;
import unnamed.WatchRecorder;
import unnamed.PlayHistorySync;
import unnamed.PlayHelper;
import unnamed.PlayMediaController;
import unnamed.NextVideoInfo;

public class PlayView extends RelativeLayout implements View.OnClickListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener {
    /**
     * Message codes posted to playHandler; the public ones can also be read by other classes.
     */
    public static final int MSG_ERROR = 100;
    public static final int MSG_ONLINE_URL = 101;
    private static final int MSG_BUFFER_TIMEOUT = 102;
    public static final int MSG_AUTO_ROTATE = 103;
    public static final int MSG_LOADING_TIMEOUT = 104;
    public static final int MSG_SWITCH_NORMAL = 105;
    public static final int MSG_NET_CHECK = 106;
    public static final int MSG_PRE_NEXT_HINT = 107;
    public static final int MSG_STOP_REPORT = 108;
    public static final int MSG_HIDE_TITLE = 109;
    public static final int MSG_NET_ERROR = 110;
    private PlayActivity ctx;
    private ExtendVideoView videoView;
    private RelativeLayout videoViewLayout;
    private ScreenReceiver screenReceiver;
    private NetworkChangeReceiver connectivityReceiver;
    private VideoDescActionBar descActionBar;
    private PlayHelper player;
    /**
     * Current layout orientation; updateLayoutSize and setPlayMode branch only on
     * SCREEN_ORIENTATION_PORTRAIT and SCREEN_ORIENTATION_LANDSCAPE.
     */
    private int mode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private ImageButton lockButton;
    private ImageButton screenButton;
    private ImageButton loopButton;
    private ImageButton slowButton;
    /**
     * True while the screen lock is on; onConfigurationChanged ignores rotations then, and
     * stopPlayback unlocks before stopping.
     */
    private boolean locked;
    private boolean stopped;
    /**
     * Set when playback finishes or is looped by replay, and cleared again in prepareAndPlay;
     * loadVideo reads the previous video's value, and updateHistory stores -1 as the position
     * while it is true.
     */
    private boolean completed;
    /**
     * True from prepareAndPlay until onPrepared; every player error reports it.
     */
    private boolean preparing;
    /**
     * Position saved by toggleSlow before a restart; onPrepared seeks to it once and zeroes it,
     * unlike seekPosition, which is applied as soon as a source is set.
     */
    private long resumePosition = 0;
    private boolean loopOn = false;
    private boolean slowOn = false;
    /**
     * Decides, together with the topic and duration checks in onPrepared, whether the non-playlist
     * next-video hint is scheduled.
     */
    private boolean hasNextVideo = true;
    /**
     * 0.5625 is 9/16: a 1080-pixel-wide portrait screen gets a video 607 pixels high (607.5
     * truncated).
     */
    private float aspectRatio = 0.5625f; // 宽高比
    private TextView loadRateView;
    private ImageButton backButton;
    private ImageView loadingView;
    private ImageView playLogoView;
    private View videoBgView;
    private VideoUrlAuther urlAuther;
    private VideoResolu resolu;
    private Video currentVideo;
    private PlayMediaController controller;
    private PlayHandler playHandler;
    private TransparentDialog errorDialog;
    private TransparentDialog tipDialog;
    public PlayTopicView topicView;
    private ExecutorService executor;
    public Animation loadingAnimation;
    /**
     * Grows by 2 for each info event with code 901 during online playback; stallReportCount counts
     * the speed events sent so far, so one is sent per five such events.
     */
    private int bufferCount;
    private int retryCount;
    /**
     * Holds a wall-clock timestamp after pause(), but a pause length in ms after resume()
     * subtracts it from the current time; reportPlayStats tells the two apart by comparing it with
     * watchDuration.
     */
    private long pauseTime;
    /**
     * Playback position in ms, captured on pause and when reporting; resume seeks back to it and
     * updateHistory stores it.
     */
    private long lastPosition;
    /**
     * Holds the wall-clock start time set in onPrepared while a session runs; reportPlayStats
     * turns it into an elapsed time and then resets it to 0.
     */
    private long watchDuration;
    private long bufferStartTime;
    /**
     * True only from the start of playVideoWithResolu until prepareAndPlay returns.
     */
    private boolean switching;
    private int stallCount;
    private int stallReportCount;
    /**
     * Pending start offset in ms from saved history; it is applied and zeroed right after the
     * local path or online URL is set.
     */
    private long seekPosition;
    public TextView fileNameView;
    private List<String> historyWids; // 记录同一列表的连续播放
    /**
     * One filter shared by all instances for both screen-on and screen-off broadcasts; the static
     * block adds the second action.
     */
    private static final IntentFilter screenOnFilter = new IntentFilter(
            Intent.ACTION_SCREEN_ON);
    static {
        screenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }
    private TextView resoluSwitchView;
    private ImageView prevImageView;
    private ImageView nextImageView;
    private TextView prevTitleView;
    private TextView nextTitleView;
    private boolean autoResume;
    /**
     * Pre-roll ad view; while it is visible, pause and resume drive only its countdown and leave
     * the video alone.
     */
    private PlayPreAd preAd;

    /**
     * Every constructor ends in initView, which casts the context to PlayActivity, so this view
     * can only be created inside that activity.
     */
    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public PlayView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceivers();
        bindClickListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceivers();
        // executor is created in initPlayer, so detaching relies on initPlayer having run;
        // shutdown lets a parse task already queued finish but rejects new ones.
        executor.shutdown();
    }

    /**
     * The layout must be inflated into this view before bindViews looks up its children; the
     * controller is created later, in initPlayer.
     */
    private void initView() {
        ctx = (PlayActivity) getContext();
        playHandler = new PlayHandler(ctx);
        LayoutInflater.from(ctx).inflate(R.layout.layer_play_fragment, this);
        historyWids = new ArrayList<String>();
        bindViews(this);
    }

    public PlayActivity getActivity() {
        return this.ctx;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setPlayHelper(PlayHelper player) {
        this.player = player;
    }

    public ExtendVideoView getVideoView() {
        return videoView;
    }

    public int getPlayMode() {
        return mode;
    }

    public PlayHelper getPlayer() {
        return player;
    }

    public void seekTo(long ms) {
        videoView.seekTo(ms);
    }

    public void setSeekPosition(long position) {
        seekPosition = position;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isLocked() {
        return locked;
    }

    public List<String> getHistorywids() {
        return historyWids;
    }

    // 供解析线程、播放Handler、网络和锁屏接收器、对话框回调使用
    public static VideoUrlAuther getUrlAutherOf(PlayView view) {
        return view.urlAuther;
    }

    public static VideoResolu getResoluOf(PlayView view) {
        return view.resolu;
    }

    public static PlayMediaController getControllerOf(PlayView view) {
        return view.controller;
    }

    public static ScreenReceiver getScreenReceiverOf(PlayView view) {
        return view.screenReceiver;
    }

    public static TransparentDialog getTipDialogOf(PlayView view) {
        return view.tipDialog;
    }

    public static void setTipDialog(PlayView view, TransparentDialog tipDialog) {
        view.tipDialog = tipDialog;
    }

    public static void setLastPosition(PlayView view, long lastPosition) {
        view.lastPosition = lastPosition;
    }

    public static void setPauseTime(PlayView view, long pauseTime) {
        view.pauseTime = pauseTime;
    }

    public static void handleOnlineUrlOf(PlayView view) {
        view.handleOnlineUrl();
    }

    public static void startPlaybackFor(PlayView view) {
        view.startPlayback();
    }

    /**
     * Ends the old session with stopPlayback(false), which reports its stats. The current
     * wall-clock millis then become the new sequence id, and the event records both the old id and
     * the new one.
     */
    public void playVideoWithResolu(Video video, String resolu) {
        stopPlayback(false);
        long seq = System.currentTimeMillis();
        EventManager.getInstance().recordEvent("chcla", new String[]{"wid:" + video.wid, "bseq:" + video.sequenceId,
                "aseq:" + seq});
        switching = true;
        video.sequenceId = seq;
        loadVideo(video, resolu);
    }

    /**
     * Uses the saved resolution preference, or normal when none is stored.
     */
    public void playVideo(Video video) {
        String resolu = PrefUtil.getPrefString("flag_play_resolution",
                "normal");
        loadVideo(video, resolu);
    }

    /**
     * Any exception during setup is logged and turned into an MSG_ERROR message with the generic
     * unknown-error text, so it does not propagate.
     */
    public void loadVideo(Video video, String resolution) {
        try {
            currentVideo = video;
            this.resolu = new VideoResolu(currentVideo.wid, resolution);
            // Loop and slow modes never carry over to a newly loaded video.
            resetFlags();
            // completed still holds the previous video's state here, because prepareAndPlay clears
            // it only afterwards. hasNextVideo is therefore false only when the watched list is
            // non-empty and the previous video ran to its end.
            hasNextVideo = ctx.getWatchedWids().isEmpty() || !completed;
            prepareAndPlay(!completed);

            // With auto-rotate on (the default), the current mode is requested now and
            // MSG_AUTO_ROTATE is posted one second later.
            if (PrefUtil.getPrefBoolean("flag_pre_auto_rotate", true)) {
                playHandler.sendEmptyMessageDelayed(MSG_AUTO_ROTATE, 1000);
                ctx.setRequestedOrientation(mode);
            }
            ctx.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            playHandler.sendMessage(playHandler.obtainMessage(MSG_ERROR,
                    R.string.VideoView_error_text_unknown));
            ErrorLogger.log(e);
        }
    }

    /**
     * Used at completion while loop mode is on. completed is set before reportPlayStats so the
     * saved history marks the video as finished (-1), and a fresh sequence id keeps this run's
     * stats apart from the last one. prepareAndPlay then clears completed again.
     */
    private void replay() {
        completed = true;
        reportPlayStats();
        currentVideo.sequenceId = System.currentTimeMillis();
        prepareAndPlay(false);
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    /**
     * ptype is passed on to the activity: the completion path sends 0 and the landscape thumbnails
     * send 1.
     */
    public void playNext(int ptype) {
        ctx.playNext(ptype);
    }

    public void playPrevious(int ptype) {
        ctx.playPrevious(ptype);
    }

    /**
     * Stats are reported first, while the video view still knows the position. A held lock is
     * released, so the orientation request goes back to the sensor. With stopPlay false, the
     * controller is also reset with true.
     */
    public void stopPlayback(boolean stopPlay) {
        try {
            reportPlayStats();
            stopped = true;
            videoView.stopPlayback();
            videoView.setVideoSegments(null, null);
            if (locked) {
                toggleLock();
            }
            lockButton.setVisibility(View.GONE);
            ctx.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (!stopPlay) {
                controller.reset(true);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Cancels the pending timeouts and the next-video hint, posts MSG_STOP_REPORT, then closes the
     * current watch session and writes the history.
     */
    private void reportPlayStats() {
        playHandler.removeMessages(PlayView.MSG_LOADING_TIMEOUT);
        playHandler.removeMessages(PlayView.MSG_BUFFER_TIMEOUT);
        playHandler.removeMessages(PlayView.MSG_PRE_NEXT_HINT);
        playHandler.sendEmptyMessage(PlayView.MSG_STOP_REPORT);
        lastPosition = videoView.getCurrentPosition();
        // A watchDuration of 0 means no session started, and the result stays 0. Stopped while
        // paused: start 1,000,000 and pause at 1,030,000 give pauseTime greater than the start, so
        // 30,000 ms. Stopped after a 10,000 ms pause at 1,100,000: 1,100,000 - 1,000,000 - 10,000
        // = 90,000 ms.
        watchDuration = watchDuration == 0 ? 0
                : pauseTime > watchDuration ? pauseTime - watchDuration // 暂停中停止：算到暂停时
                : (System.currentTimeMillis() - watchDuration - pauseTime);
        if (currentVideo != null) {
            Topic topic = currentVideo.getTopic();
            // A watch time of 0 is sent as 1, and the topic id is empty when the video has no
            // topic.
            EventManager.getInstance().recordEvent("st", new String[]{
                    "seq:" + currentVideo.sequenceId,
                    "tid:" + (topic == null ? "" : topic.cid),
                    "sd:" + (watchDuration > 0 ? watchDuration : 1),
                    "refer:" + player.getRefer(), "ctag:" + currentVideo.ctag,
                    "wid:" + currentVideo.wid,
                    "dd:" + (CacheStorage.isDownloaded(currentVideo.wid) ? "1" : "0")});
            // Must run before lastPosition is zeroed below, since it saves that position.
            updateHistory();
        }
        // Zeroing all three starts the next session from scratch; onPrepared restarts the clock
        // only when pauseTime is 0.
        pauseTime = 0;
        watchDuration = 0;
        lastPosition = 0;
    }

    /**
     * The description action bar is built in code and added to its placeholder layout, so the loop
     * and slow buttons are looked up inside it rather than in this view. preAd is given a
     * reference back to this view.
     */
    private void bindViews(View view) {
        prevImageView = (ImageView)view.findViewById(R.id.iv_pre_img);
        nextImageView = (ImageView)view.findViewById(R.id.iv_next_img);
        fileNameView = (TextView)view.findViewById(R.id.video_file_name);
        prevTitleView = (TextView)view.findViewById(R.id.tv_pre_video_title);
        nextTitleView = (TextView)view.findViewById(R.id.tv_next_video_title);
        resoluSwitchView = (TextView)view.findViewById(R.id.tv_video_switch_normal_resolu);
        resoluSwitchView.setText(Html.fromHtml("当前网络不顺畅,建议<font color='#2aa7e7'><u>切换至标清<u></font>"));
        loadRateView = (TextView)view.findViewById(R.id.load_rate);
        backButton = (ImageButton)view.findViewById(R.id.title_left_back);
        loadingView = (ImageView)view.findViewById(R.id.iv_loading);
        playLogoView = (ImageView)view.findViewById(R.id.iv_play_logo);
        videoBgView = view.findViewById(R.id.tv_videoview_bg);
        lockButton = (ImageButton)view.findViewById(R.id.tv_video_lock);
        screenButton = (ImageButton)view.findViewById(R.id.mediacontroller_to_screen);
        videoViewLayout = (RelativeLayout)view.findViewById(R.id.rl_videoview);
        videoView = (ExtendVideoView)view.findViewById(R.id.video_view);
        videoView.setVideoChroma(MediaPlayer.VIDEOCHROMA_RGB565);
        loadingAnimation = AnimationUtils.loadAnimation(ctx, R.anim.rotate_animation);
        // A linear interpolator keeps the spinner turning at a constant speed.
        loadingAnimation.setInterpolator(new LinearInterpolator());
        topicView = (PlayTopicView)view.findViewById(R.id.ptv_topicview);
        RelativeLayout descLayout = (RelativeLayout)view.findViewById(R.id.rl_fragment_actionbar);
        descActionBar = new VideoDescActionBar(ctx);
        loopButton = (ImageButton)descActionBar.findViewById(R.id.btn_play_action_loop);
        slowButton = (ImageButton)descActionBar.findViewById(R.id.btn_play_action_slow);
        descActionBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        descLayout.addView(descActionBar);
        preAd = (PlayPreAd)view.findViewById(R.id.ppad_view);
        preAd.bindPlayView(this);
    }

    /**
     * Must run before any video is loaded, because setLoading, updateVideoInfo and startPlayback
     * use the controller and executor made here. The single thread runs URL parsing tasks one at a
     * time, in the order they are submitted.
     */
    public void initPlayer() {
        initController(this);
        urlAuther = new VideoUrlAuther();
        executor = Executors.newFixedThreadPool(1);
    }

    // 更新标题及循环、慢放按钮
    private void updateVideoInfo() {
        controller.setVideo(currentVideo);
        fileNameView.setVisibility(VISIBLE);
        // The title shows for three seconds after each call, and then MSG_HIDE_TITLE hides it;
        // toggleLoop also comes through here, so it shows the title again.
        playHandler.sendEmptyMessageDelayed(MSG_HIDE_TITLE, 3000L);
        fileNameView.setText(currentVideo.title);
        // Each icon depends on the current slowOn or loopOn value; the buttons are hidden for
        // videos whose slow or loop flag is off.
        if (currentVideo.slow) {
            slowButton.setImageResource(slowOn ? R.drawable.ic_tool_speed_1x
                    : R.drawable.ic_tool_speed_0_5x);
            slowButton.setVisibility(VISIBLE);
        } else {
            slowButton.setVisibility(GONE);
        }
        if (currentVideo.loop) {
            loopButton.setImageResource(loopOn ? R.drawable.ic_tool_unloop
                    : R.drawable.ic_tool_loop);
            loopButton.setVisibility(VISIBLE);
        } else {
            loopButton.setVisibility(GONE);
        }
    }

    private void initController(View view) {
        controller = new PlayMediaController(this, view);
        controller.init();
    }

    /**
     * Both bars use INVISIBLE rather than GONE, so they keep their space in the layout while
     * loading.
     */
    private void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        loadRateView.setVisibility(loading ? VISIBLE : GONE);
        videoBgView.setVisibility(loading ? VISIBLE : GONE);
        // 正在加载时,隐藏标题栏和控制栏
        controller.setTitleBarVisibility(loading ? INVISIBLE : VISIBLE);
        controller.setControlBarVisibility(!loading ? VISIBLE : INVISIBLE);
        // Clearing the animation when loading ends stops the spinner.
        loadingView.setAnimation(loading ? loadingAnimation : null);
    }

    /**
     * Runs on every preparation. It saves a history record that notes whether the video is
     * downloaded, and starts a watch upload for the album, or failing that for the playlist.
     */
    private void saveHistory() {
        ctx.pushHistory();
        HisVideo history = new HisVideo(currentVideo);
        history.setLocalWatch(CacheStorage.isDownloaded(currentVideo.wid) ? 1 : 0);

        DaoProvider.getDao(HisVideoDao.class).save(history);
        if (StringUtils2.isNotEmpty(currentVideo.albumId)) {
            WatchRecorder.startAlbumUpload(currentVideo.albumId, currentVideo.wid);
        } else if (StringUtils2.isNotEmpty(currentVideo.playlist)) {
            WatchRecorder.startPlaylistUpload(currentVideo.playlist, currentVideo.wid);
        }
        // historyWids counts consecutive plays from one playlist: three videos of playlist A in a
        // row give [A, A, A], which onPrepared sees as size > 2. No playlist, a liked play list,
        // or a different playlist clears the list, and the new playlist is not added.
        if (StringUtils2.isEmpty(currentVideo.playlist)) {
            historyWids.clear();
        } else if (ctx.getCurrentPlayList() != null && ctx.getCurrentPlayList().liked) {
            historyWids.clear();
        } else if (historyWids.size() == 0) {
            historyWids.add(currentVideo.playlist);
        } else if (TextUtils.equals(historyWids.get(0), currentVideo.playlist)) {
            historyWids.add(currentVideo.playlist);
        } else {
            historyWids.clear();
        }
    }

    private void resetFlags() {
        loopOn = false;
        slowOn = false;
    }

    /**
     * Starts a fresh session for currentVideo. It resets counters and the stopped flag, clears the
     * video view and controller, refreshes title, history and layout, and chooses the source last.
     * preparing stays true until onPrepared. switching is cleared once the source call returns,
     * which for online video is before the URL is resolved.
     */
    public void prepareAndPlay(boolean showLoading) {
        pauseTime = 0;
        bufferCount = 0;
        stallReportCount = 0;
        stopped = false;
        setLoading(true);
        videoView.stopPlayback();
        videoView.setVideoSegments(null, null);
        controller.reset(false);
        videoView.setBufferSize(0x80000);
        ErrorLogger.log("------startPlay.wid " + currentVideo.wid);
        updateVideoInfo();
        saveHistory();
        updateLayoutSize();
        completed = false;
        preparing = true;
        descActionBar.setCurVideo(currentVideo);
        descActionBar.setVideoDesc();

        // 播放源选择
        choosePlaySource();
        switching = false;
    }

    /**
     * The history offset is set before either path, because the local and online paths both apply
     * seekPosition right after setting their source.
     */
    public void choosePlaySource() {
        seekToHistory();
        if (CacheStorage.isDownloaded(currentVideo.wid)) {
            playLocalFile();
        } else {
            playOnline();
        }
    }

    //seek到历史播放位置
    private void seekToHistory() {
        // A stored msec of -1 marks a finished video and 0 means no position, so only positive
        // values cause a jump and a toast.
        HisVideo hisVideo = DaoProvider.getDao(HisVideoDao.class).load(currentVideo.wid);
        if (hisVideo != null && hisVideo.msec > 0) {
            setSeekPosition((int)hisVideo.msec);
            CollectionUtils.showToast(ctx, "自动跳转到上次播放的位置:" + StringUtils2.formatDuration(hisVideo.msec), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Files in the wid's download folder whose names start with the wid make up the video. An
     * empty result records a failure event, tells the user, and falls back to online playback.
     */
    private void playLocalFile() {
        String dir = CacheStorage.getUserDownloadPath(currentVideo.wid);
        List<File> files = CacheStorage.listFilesByPrefix(currentVideo.wid, dir);
        if (CollectionUtils.isEmpty(files)) {
            EventManager.getInstance().recordEvent("pfail", new String[]{"wid:" + currentVideo.wid,
                    "seq:" + currentVideo.sequenceId, "failstep:0", "info:file_fail"});
            CollectionUtils.showToast(ctx, R.string.video_deleted_for_online, 4);
            playOnline();
        } else {
            // A single file is played by its path; several are passed as segments in list order,
            // together with the cache directory.
            if (files.size() == 1) {
                videoView.setVideoPath(files.get(0).getPath());
            } else {
                String[] segments = new String[files.size()];
                for (int i = 0; i < files.size(); i++) {
                    segments[i] = files.get(i).getAbsolutePath();
                }
                videoView.setVideoSegments(segments, ctx.getCacheDir().getPath());
            }
            // The history seek is applied right after the source is set, then cleared so it fires
            // only once.
            if (seekPosition != 0) {
                videoView.seekTo(seekPosition);
                seekPosition = 0;
            }
        }
    }

    /**
     * Without a network, only MSG_NET_ERROR is posted. On mobile data without the
     * flag_switch_mobile_play preference, a dialog asks first, and both of its listeners receive
     * this view. Otherwise a toast warns on mobile data and playback starts directly.
     */
    private void playOnline() {
        if (!NetworkUtils.isNetworkConnected(ctx)) {
            playHandler.sendMessage(playHandler.obtainMessage(MSG_NET_ERROR, R.string.net_error));
        } else {
            if (NetworkUtils.isMobileConnected() && !PrefUtil.getPrefBoolean("flag_switch_mobile_play",
                    false)) {
                CustomDialogBuilder builder = new CustomDialogBuilder(ctx);
                builder.setTitle(ctx.getString(R.string.mobile_net_tip));
                builder.setRightButton("继续播放", new PlayWaitClickListener(this));
                builder.setLeftButton("停止播放", new PlayNoWaitClickListener(this));
                builder.create().show();
            } else {
                if (NetworkUtils.isMobileConnected())
                    CollectionUtils.showToast(ctx, R.string.mobile_net_tip, Toast.LENGTH_SHORT);
                startPlayback();
            }
        }
    }

    /**
     * Reached from playOnline or through startPlaybackFor. The network check is posted for 500 ms
     * and, for super resolution only, a loading timeout for 5 s; onPrepared cancels both if the
     * player is ready first. The URL is always resolved on the executor thread.
     */
    private void startPlayback() {
        if (NetworkUtils.isNetworkConnected(ctx)) {
            playHandler.sendEmptyMessageDelayed(MSG_NET_CHECK, 500);
            if ("super".equals(controller.getResolution())) {
                playHandler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT, 5000);
            }
        }
        resolveInBackground(false);
    }

    /**
     * Moves to the next source index of the current VideoResolu and resolves again with nextSource
     * true; onError calls this for online video while a network is present.
     */
    public void tryNextSource() {
        resolu.index++;
        resolveInBackground(true);
    }

    private void resolveInBackground(boolean nextSource) {
        // All tasks share the one-thread executor, so a retry waits behind any task still running.
        executor.execute(new PlayParseRunnable(this, nextSource));
    }

    /**
     * Runs after background resolution. A missing or empty URL cancels the loading timeout, posts
     * MSG_ERROR carrying resolu.message or the generic string id, and records a failure at step 1.
     * Otherwise the URL goes to playHandler under online_url with MSG_ONLINE_URL.
     */
    private void handleOnlineUrl() {
        ErrorLogger.log("------online url: " + (resolu.playUrl == null ? "" : resolu.playUrl.url));

        if (resolu.playUrl == null || TextUtils.isEmpty(resolu.playUrl.url)) {
            playHandler.removeMessages(MSG_LOADING_TIMEOUT);
            playHandler.sendMessage(playHandler.obtainMessage(MSG_ERROR, resolu.message == null ? R.string.VideoView_error_text_unknown : resolu.message));
            EventManager.getInstance().recordEvent("pfail", new String[]{
                    "wid:" + currentVideo.wid,
                    "seq:" + currentVideo.sequenceId,
                    "failstep:1",
                    "info:pup_fail"});
        } else {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("online_url", resolu.playUrl.url);
            msg.setData(data);
            msg.what = MSG_ONLINE_URL;
            playHandler.sendMessage(msg);
        }
    }

    /**
     * Records the source being tried (type, host and index) before setting the URI; the history
     * seek is then applied once, as in playLocalFile.
     */
    public void playUrl(String url) {
        EventManager.getInstance().recordEvent("psls", new String[]{"wid:" + currentVideo.wid,
                "seq:" + currentVideo.sequenceId, "ctag:" + currentVideo.ctag,
                "ft:" + resolu.resoluType, "h:"
                        + (resolu.playUrl == null ? "" : CollectionUtils.getHost(resolu.playUrl.url)),
                "index:" + resolu.index});
        videoView.setVideoURI(Uri.parse(url));
        if (seekPosition != 0) {
            videoView.seekTo(seekPosition);
            seekPosition = 0;
        }
    }

    /**
     * Each attach creates new receiver instances, and unregisterReceivers releases the latest
     * ones.
     */
    private void registerReceivers() {
        screenReceiver = new ScreenReceiver(this);
        ctx.registerReceiver(screenReceiver, screenOnFilter); //锁屏或开屏
        connectivityReceiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        ctx.registerReceiver(connectivityReceiver, filter); //监听网络变化
    }

    private void unregisterReceivers() {
        if (screenReceiver != null)
            ctx.unregisterReceiver(screenReceiver);
        if (connectivityReceiver != null)
            ctx.unregisterReceiver(connectivityReceiver);
    }

    /**
     * This view is the only target for clicks and player callbacks; onClick tells the click
     * sources apart by identity.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnErrorListener(this);
        lockButton.setOnClickListener(this);
        resoluSwitchView.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        loopButton.setOnClickListener(this);
        slowButton.setOnClickListener(this);
        videoView.setOnBufferingUpdateListener(this);
        prevImageView.setOnClickListener(this);
        nextImageView.setOnClickListener(this);
    }

    public void resume() {
        // While the pre-roll ad is showing, only its countdown resumes.
        if ((preAd != null) && (preAd.isAdVisible())) {
            preAd.resumeCountdown();
        } else {
            // locked is set to false and then toggled, which takes the locking branch again, so a
            // held lock is re-applied with its icon and orientation request.
            if (locked) {
                locked = false;
                toggleLock();
            }
            // Restarts only when the screen is on, the player is idle and pause recorded a
            // position. pauseTime turns from the pause timestamp into the pause length: paused at
            // 1,030,000 and resumed at 1,040,000 leaves 10,000.
            if (screenReceiver != null && ScreenReceiver.isScreenOn(screenReceiver)
                    && !videoView.isPlaying() && lastPosition != 0) {
                pauseTime = System.currentTimeMillis() - pauseTime; // 统计暂停时长
                videoView.start();
                // Playback starts first and then seeks back to the paused position.
                videoView.seekTo(lastPosition);
                ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                EventManager.getInstance().recordEvent("pseek", new String[]{
                        "wid:" + currentVideo.wid,
                        "seq:" + currentVideo.sequenceId,
                        "ctag:" + currentVideo.ctag,
                        "point:" + lastPosition});
            }
        }

    }

    /**
     * Saves the time and position that resume and reportPlayStats rely on, and drops the
     * keep-screen-on flag.
     */
    public void pause() {
        if ((preAd != null) && preAd.isAdVisible()) {
            preAd.pauseCountdown();
        } else {
            pauseTime = System.currentTimeMillis();
            lastPosition = videoView.getCurrentPosition();
            videoView.pause();
            ctx.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Parses videoSize in the form a*b as b / a and clamps the result. "640*360" gives 0.5625,
     * "480*360" gives 0.75, and "1000*400" gives 0.4, which is raised to aspectRatio. "360*640"
     * gives about 1.78, which is above 1, so 1 is returned. A missing video or size, or no *,
     * gives aspectRatio, and a non-numeric part makes Float.parseFloat throw.
     */
    private float getCurAspectRatio() {
        float ratio = 1f;
        if (currentVideo != null && !TextUtils.isEmpty(currentVideo.videoSize)) {
            String[] hw = currentVideo.videoSize.split("\\*");
            if (hw != null && hw.length > 1) {
                float parsed = Float.parseFloat(hw[1]) / Float.parseFloat(hw[0]);
                if (!(parsed > 1)) {
                    ratio = parsed < aspectRatio ? aspectRatio : parsed;
                }
            } else {
                ratio = aspectRatio;
            }
        } else {
            ratio = aspectRatio;
        }
        return ratio;
    }

    private void updateLayoutSize() {
        // Portrait: height is aspectRatio times the screen width, and width is height divided by
        // getCurAspectRatio. A 1080-wide screen gives height 607, and width 607 for a ratio of 1
        // or 1079 for 0.5625 (truncated). The player's root layout is used, so setPlayHelper must
        // have been called.
        if (mode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            playLogoView.getLayoutParams().width = ScreenUtils.dip2px(ctx, 56);
            playLogoView.getLayoutParams().height = ScreenUtils.dip2px(ctx, 36);
            videoView.getLayoutParams().height = (int)(aspectRatio * ScreenUtils.getScreenWidth(ctx));
            videoView.getLayoutParams().width = (int)(videoView.getLayoutParams().height / getCurAspectRatio());
            videoViewLayout.getLayoutParams().width = videoView.getLayoutParams().width;
            player.getRootLayout().getLayoutParams().width = ScreenUtils.getScreenWidth(ctx);
            player.getRootLayout().getLayoutParams().height = videoView.getLayoutParams().height;
        } else if (mode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            playLogoView.getLayoutParams().width = ScreenUtils.dip2px(ctx, 85);
            playLogoView.getLayoutParams().height = ScreenUtils.dip2px(ctx, 60);
            videoView.getLayoutParams().height = ScreenUtils.getScreenWidth(ctx);
            videoView.getLayoutParams().width = (int)(ScreenUtils.getScreenWidth(ctx) / getCurAspectRatio());
            videoViewLayout.getLayoutParams().width = videoView.getLayoutParams().width;
            player.getRootLayout().getLayoutParams().height = ScreenUtils.getScreenWidth(ctx);
            player.getRootLayout().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * player.setPlayMode is told only about real changes, but the orientation request, layout and
     * controls are refreshed on every call. Portrait shows the full-screen button and hides the
     * prev/next strip. Landscape goes full screen, shows the controller after completion, and
     * fills in prev/next. clickTrigger finally hands orientation back to the sensor.
     */
    public void setPlayMode(int orientation, boolean clickTrigger) {
        if (orientation != mode) {
            mode = orientation;
            player.setPlayMode(mode);
        }
        descActionBar.refresh();
        ctx.setRequestedOrientation(mode);
        updateLayoutSize();
        if (mode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            screenButton.setVisibility(VISIBLE);
            screenButton.setImageLevel(0);
            controller.hide();
            ctx.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            prevImageView.setVisibility(View.GONE);
            nextImageView.setVisibility(View.GONE);
            prevTitleView.setVisibility(View.GONE);
            nextTitleView.setVisibility(View.GONE);
        } else if (mode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            screenButton.setVisibility(GONE);
            ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (completed)
                controller.show();
            setPreNextVideo();
        }
        if (clickTrigger) {
            ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Fills the strip only in landscape; each side is hidden when the activity has no previous
     * video or the queue has no next one.
     */
    public void setPreNextVideo() {
        if (mode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            NextVideoInfo nextVideoInfo = ctx.queue.getNextVideoInfo();
            Video prevVideo = ctx.getPreviousVideo();
            if (prevVideo != null) {
                prevTitleView.setVisibility(VISIBLE);
                prevImageView.setVisibility(VISIBLE);
                ImageLoader.display(prevVideo.imgUrl, prevImageView);
                prevTitleView.setText(prevVideo.title);
            } else {
                prevTitleView.setVisibility(GONE);
                prevImageView.setVisibility(GONE);
            }
            if (nextVideoInfo != null && nextVideoInfo.video != null) {
                nextTitleView.setVisibility(VISIBLE);
                nextImageView.setVisibility(VISIBLE);
                ImageLoader.display(nextVideoInfo.video.imgUrl, nextImageView);
                nextTitleView.setText(nextVideoInfo.video.title);
            } else {
                nextTitleView.setVisibility(GONE);
                nextImageView.setVisibility(GONE);
            }
        }
    }

    /**
     * Ignored while locked. When the activity asks for sensor orientation or auto-rotate is off,
     * the mode follows the display's shape, with wider than tall meaning landscape, and is
     * reported as not a click. Otherwise MSG_AUTO_ROTATE is posted in 5 s and the superclass is
     * not called.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (locked)
            return;
        if (ctx.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR
                || !PrefUtil.getPrefBoolean("flag_pre_auto_rotate", true)) {
            DisplayMetrics outMetrics = ctx.getResources()
                    .getDisplayMetrics();
            if (outMetrics.widthPixels > outMetrics.heightPixels) {
                setPlayMode(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                        PrefUtil.getPrefBoolean("flag_pre_auto_rotate", true));
                reportClickStats(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, false);
            } else {
                setPlayMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                        PrefUtil.getPrefBoolean("flag_pre_auto_rotate", true));
                reportClickStats(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
            }
            super.onConfigurationChanged(newConfig);
        } else {
            playHandler.sendEmptyMessageDelayed(MSG_AUTO_ROTATE, 5000);
        }
    }

    @Override
    public void onClick(View view) {
        // The full-screen button is checked in its own if, before the else-if chain. It switches
        // between portrait and landscape and reports the switch as manual.
        if (view == screenButton) {
            if (mode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setPlayMode(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, false);
                reportClickStats(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true);
            } else {
                setPlayMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
                reportClickStats(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true);
            }
        }
        // Back from landscape returns to portrait; in portrait it stops through player.stop(true).
        if (view == backButton) {
            if (getPlayMode() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setPlayMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
            } else {
                player.stop(true);
            }
        } else if (view == lockButton) {
            toggleLock();
        } else if (view == loopButton) {
            toggleLoop();
        } else if (view == slowButton) {
            toggleSlow();
        } else if (view == resoluSwitchView) {
            switchToNormal();
        } else if (view == prevImageView) {
            playPrevious(1);
        } else if (view == nextImageView) {
            playNext(1);
        }
    }

    /**
     * manual is true for taps and false for rotations from onConfigurationChanged; nothing is sent
     * without a current video.
     */
    private void reportClickStats(int mode, boolean manual) {
        if (currentVideo != null) {
            EventManager.getInstance().recordEvent("pss", new String[]{
                    "click:" + manual, "wid:" + currentVideo.wid,
                    "ctag:" + currentVideo.ctag, "mode:" + mode});
        }
    }

    // 切换循环模式
    private void toggleLoop() {
        // Does nothing for videos whose loop flag is off; onCompletion reads loopOn to choose
        // between replay and moving on.
        if (currentVideo.loop) {
            loopOn = !loopOn;
            updateVideoInfo();
            EventManager.getInstance().recordEvent("pal", new String[]{
                    "wid:" + currentVideo.wid, "ctag:" + currentVideo.ctag});
        }
    }

    // 切换慢放
    private void toggleSlow() {
        // A speed change restarts the player: the position goes into resumePosition, playback
        // stops, and prepareAndPlay runs again. onPrepared then applies 0.5 or 1.0 speed and seeks
        // back.
        if (currentVideo.slow) {
            slowOn = !slowOn;
            resumePosition = videoView.getCurrentPosition();
            player.stop(false);
            prepareAndPlay(false);
            EventManager.getInstance().recordEvent("pas", new String[]{
                    "wid:" + currentVideo.wid, "ctag:" + currentVideo.ctag});
        }
    }

    // 超清时切换到标清
    private void switchToNormal() {
        // Acts only at super resolution; the switch itself is posted as MSG_SWITCH_NORMAL after
        // the tip is hidden.
        if ("super".equals(controller.getResolution())) {
            controller.setResoluTipVisible(false);
            playHandler.sendEmptyMessage(PlayView.MSG_SWITCH_NORMAL);
        }
    }

    /**
     * Changes the stored record only if one exists. maxWatchDuration is in seconds and only grows
     * for downloaded videos: a lastPosition of 95,400 ms becomes 95. A finished video stores -1,
     * so seekToHistory will not jump, and a zero position keeps the old value.
     */
    public void updateHistory() {
        HisVideo hv = DaoProvider.getDao(HisVideoDao.class).load(currentVideo.wid);
        if (hv != null) {
            // 统计当前视频观看时长
            if (CacheStorage.isDownloaded(currentVideo.wid)
                    && lastPosition / 1000 > hv.maxWatchDuration) {
                hv.maxWatchDuration = lastPosition / 1000;
            }
            if (isCompleted()) {
                hv.msec = -1; //播放完毕
            } else if (lastPosition != 0) {
                hv.msec = lastPosition;
            }
            hv.setUpdateTime(System.currentTimeMillis());
            PlayHistorySync.recordVideoPlay(hv);
        }
    }

    // 切换锁屏模式
    private void toggleLock() {
        // Locking hides the controller, cancels a pending auto-rotate, and limits orientation to
        // landscape sensor; unlocking shows the controller and frees the sensor.
        if (!locked) {
            locked = true;
            lockButton.setImageResource(R.drawable.btn_player_locked);
            // 切换锁屏模式时，隐藏控制器
            controller.hide();
            lockButton.setVisibility(VISIBLE);
            playHandler.removeMessages(PlayView.MSG_AUTO_ROTATE);
            ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            locked = false;
            lockButton.setImageResource(R.drawable.btn_player_unlock);
            controller.show();
            ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // With auto-rotate off, both branches are overridden by a request for the current mode.
        if (!PrefUtil.getPrefBoolean("flag_pre_auto_rotate", true)) {
            ctx.setRequestedOrientation(mode);
        }
        // The event reads currentVideo and resolu, so toggling needs a loaded video.
        EventManager.getInstance().recordEvent(
                "btncli", new String[]{"wid:" + currentVideo.wid,
                "type:screenlock", "refer:" + player.getRefer(),
                "seq:" + currentVideo.sequenceId, "ctag:" + currentVideo.ctag,
                "r:" + (locked ? 1 : 0), "ru:" + resolu.resolu});
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With loop on, the same video restarts through replay. Otherwise the session ends, the
        // controller reappears after a second, and the activity is asked for the next video with
        // ptype 0.
        if (loopOn) {
            replay();
        } else {
            completed = true;
            player.stop(false);
            controller.showDelayed(1000);
            controller.onComplete();
            videoBgView.setVisibility(VISIBLE);
            playNext(0);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Applies the slow speed, cancels the network check and timeouts, dismisses an error
        // dialog that is showing, and seeks to a saved resume position.
        mp.setPlaybackSpeed(slowOn ? 0.5f : 1.0f);
        playHandler.removeMessages(MSG_NET_CHECK);
        playHandler.removeMessages(MSG_LOADING_TIMEOUT);
        playHandler.removeMessages(MSG_BUFFER_TIMEOUT);
        if (errorDialog != null && errorDialog.isShowing())
            errorDialog.dismiss();
        if (resumePosition > 0) {
            videoView.seekTo(resumePosition);
            resumePosition = 0;
        }
        preparing = false;
        // pauseTime is 0 after prepareAndPlay, so a fresh preparation starts the watch clock and
        // sends the start event; a preparation while pauseTime is set keeps the clock already
        // running.
        if (pauseTime == 0) {
            watchDuration = System.currentTimeMillis();
            Topic topic = currentVideo.getTopic();
            EventManager.getInstance().recordEvent("stp", new String[]{
                    "wid:" + currentVideo.wid,
                    "tid:" + (topic == null ? "" : topic.cid),
                    "refer:" + player.getRefer(),
                    "dd:" + (CacheStorage.isDownloaded(currentVideo.wid) ? "1" : "0"),
                    "h:" + (resolu.playUrl == null ? "" : CollectionUtils.getHost(resolu.playUrl.url)),
                    "ft:" + resolu.resoluType,
                    "ctag:" + currentVideo.ctag,
                    "seq:" + currentVideo.sequenceId,
                    "ru:" + controller.getResolution()});
        }
        setPreNextVideo();
        long duration = mp.getDuration();
        // A next-video hint is posted 10 s in for videos longer than 15 s. It carries true after
        // three or more consecutive plays of one playlist, and otherwise false for topic videos
        // when hasNextVideo is set.
        if (historyWids.size() > 2 && duration > 15000) {
            playHandler.sendMessageDelayed(playHandler.obtainMessage(MSG_PRE_NEXT_HINT, true), 10000);
        } else if (currentVideo.getTopic() != null && duration > 15000 && hasNextVideo) {
            playHandler.sendMessageDelayed(playHandler.obtainMessage(MSG_PRE_NEXT_HINT, false), 10000);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Shows buffering progress as a percentage, such as 42%.
        loadRateView.setText(percent + "%");
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // A stall pauses playback and shows loading. The 5 s loading timeout is armed only if
            // none is pending, so repeated stalls do not push it back.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                bufferStartTime = System.currentTimeMillis();
                setLoading(true);
                loadRateView.setText("");
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                if (!playHandler.hasMessages(MSG_LOADING_TIMEOUT)) {
                    playHandler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT, 5000);
                }
                if (playHandler.hasMessages(MSG_BUFFER_TIMEOUT)) {
                    playHandler.removeMessages(MSG_BUFFER_TIMEOUT);
                }
                break;
            // The end of buffering resumes playback, cancels the timeout, and reports the stall
            // length measured from bufferStartTime.
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                videoView.start();
                setLoading(false);
                loadRateView.setText("");
                playHandler.removeMessages(MSG_LOADING_TIMEOUT);
                EventManager.getInstance().recordEvent("pli", new String[]{
                        "ctag:" + currentVideo.ctag,
                        "seq:" + currentVideo.sequenceId,
                        "point:" + videoView.getCurrentPosition(),
                        "wid:" + currentVideo.wid, "tm:" + (System.currentTimeMillis() - bufferStartTime),
                        "ft:" + resolu.resoluType, "what:" + what, "extra:" + extra, "h:"
                        + (resolu.playUrl == null ? "" : CollectionUtils.getHost(resolu.playUrl.url))});
                break;
            // For online playback each such event adds 2 to bufferCount, and a speed event is sent
            // while stallReportCount is below bufferCount / 10. Counts 2 to 8 send nothing, 10
            // sends the first and 20 the second, so one event in five is reported.
            case 901:
                if (!CacheStorage.isDownloaded(currentVideo.wid)) {
                    bufferCount += 2;
                    if (stallReportCount < bufferCount / 10) {
                        stallReportCount++;
                        EventManager.getInstance().recordEvent("pspeed", new String[]{
                                "wid:" + currentVideo.wid, "ft:" + resolu.resoluType,
                                "seq:" + currentVideo.sequenceId, "speed:" + extra,
                                "h:" + (resolu.playUrl == null ? "" : CollectionUtils.getHost(resolu.playUrl.url))});
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Skipped while the player is playing or buffering, and never shown while the activity is
     * finishing. The dialog is built once and later calls show that same dialog again, so its
     * title and the online flag given to its listeners come from the first call.
     */
    public void showRetryDialog(int errorMsg, boolean online) {
        if (videoView.isPlaying() || videoView.isBuffering())
            return;
        if (errorDialog != null) {
            if (!errorDialog.isShowing() && !ctx.isFinishing()) {
                errorDialog.show();
            }
        } else {
            CustomDialogBuilder builder = new CustomDialogBuilder(ctx);
            builder.setTitleRes(errorMsg);
            builder.setRightButton("再试试", new PlayRetryClickListener(this, online));
            builder.setLeftButton("看别的", new PlayCancelRetryListener(this, online));
            if (!ctx.isFinishing()) {
                errorDialog = builder.create();
                errorDialog.show();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Every error is recorded with the preparing flag and the source index. Online video with
        // a network moves to the next source; a downloaded video, or no network, ends the session
        // and posts MSG_ERROR.
        EventManager.getInstance().recordEvent("pvf", new String[]{
                "prestp:" + preparing, "what:" + what, "extra:" + extra,
                "ft:" + resolu.resoluType, "index:" + resolu.index,
                "wid:" + currentVideo.wid, "ctag:" + currentVideo.ctag,
                "seq:" + currentVideo.sequenceId,
                "h:" + (resolu.playUrl == null ? "" : CollectionUtils.getHost(resolu.playUrl.url))});
        if (!CacheStorage.isDownloaded(currentVideo.wid)
                && NetworkUtils.isNetworkConnected(ctx)) {
            tryNextSource();
        } else {
            reportPlayStats();
            videoView.stopPlayback();
            playHandler.sendMessage(playHandler.obtainMessage(MSG_ERROR, R.string.VideoView_error_text_unknown));
        }

        return true;
    }
}
