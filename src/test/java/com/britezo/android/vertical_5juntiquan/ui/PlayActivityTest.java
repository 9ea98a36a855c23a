package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.britezo.android.vertical_5juntiquan.ui.fragments.RelateVideoFragment;
import com.waqu.android.framework.store.dao.HisVideoDao;
import com.waqu.android.framework.store.model.HisVideo;
import com.waqu.android.framework.store.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import unnamed.AppConfig;
import unnamed.DaoProvider;
import unnamed.PrefUtil;
import unnamed.ScreenUtils;

/**
 * 播放页：从内容服务器解析地址播放，记下并续播播放位置，播完按队列播下一个，相关视频列表（换趣单时换掉），全屏排版和音量键，解析失败的重试框
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        // 统计关掉：攒满一批的上传要等主线程送回应，测试结束后会卡住统计的上传线程
        AppConfig.statEnabled = false;
        // Robolectric 的网络是移动网络：允许移动网络播放，不弹提示
        PrefUtil.putPrefBoolean("flag_switch_mobile_play", true);
    }

    @After
    public void tearDown() {
        // statEnabled is static and shared by other test classes, so it is switched back on.
        AppConfig.statEnabled = true;
        server.stop();
    }

    @Test
    public void playedPositionIsSavedAndPlayResumesFromIt() throws Exception {
        final PlayActivity activity = open("v0101");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Playback starts only after the address is resolved in the background and
                // delivered.
                return activity.playerHelper.getVideoView().isPlaying();
            }
        });
        // 10 s of simulated playback: the saved position must land in [10000, 12000) ms.
        idle(10);
        activity.onBackPressed();

        // Back press is what stores the position in the history row.
        long msec = DaoProvider.getDao(HisVideoDao.class).load("v0101").msec;
        assertTrue(activity.isFinishing());
        assertTrue("msec " + msec, msec >= 10000 && msec < 12000);

        final PlayActivity again = open("v0101");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return again.playerHelper.getVideoView().isPlaying();
            }
        });
        // Reopening the same wid must resume at or after the saved position, not at 0.
        assertTrue(again.playerHelper.getVideoView().getCurrentPosition() >= msec);
    }

    @Test
    public void relatedListLoadsAndNextFollowsThePlaylistThenPreviousGoesBack() throws Exception {
        final PlayActivity activity = open("v0101");
        final RelateVideoFragment relate = (RelateVideoFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_relate_video);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return relate.videoAdapter.getCount() > 0 && activity.getCurrentPlayList() != null;
            }
        });
        // Related list and playlist both arrive asynchronously. The first related item is the next
        // video of q01.
        assertEquals("v0102", ((Video) relate.videoAdapter.getItems().get(0)).wid);
        assertEquals("q01", activity.getCurrentPlayList().id);

        // 播完自动播趣单里的下一个；全屏时点上一个、下一个的缩略图
        idle(95);
        assertEquals("v0102", activity.getVideo().wid);
        // The previous and next thumbnails are used in full screen.
        activity.findViewById(R.id.mediacontroller_to_screen).performClick();
        activity.findViewById(R.id.iv_pre_img).performClick();
        assertEquals("v0101", activity.getVideo().wid);
        activity.findViewById(R.id.iv_next_img).performClick();
        assertEquals("v0102", activity.getVideo().wid);
        activity.findViewById(R.id.iv_pre_img).performClick();

        // 点相关视频在本页播放
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return relate.videoAdapter.getCount() > 2;
            }
        });
        ListView listView = (ListView) relate.getView().findViewById(R.id.home_list);
        Video tapped = (Video) relate.videoAdapter.getItems().get(2);
        // ListView positions count header views, so adapter index 2 is headers + 2.
        listView.performItemClick(null, listView.getHeaderViewsCount() + 2, 0);
        assertEquals(tapped.wid, activity.getVideo().wid);
    }

    @Test
    public void downloadedVideoOpenedFromTheHistoryListPlays() throws Exception {
        // An empty file at downloads/v0103.mp4 stands as the downloaded copy. The history row lets
        // it be opened from the history list.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/v0103.mp4");
        file.getParentFile().mkdirs();
        file.createNewFile();
        DaoProvider.getDao(HisVideoDao.class).save(new HisVideo(new Video("v0103")));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The first row after the headers is v0103, the only history entry.
        history.listView.performItemClick(null, history.listView.getHeaderViewsCount(), 0);
        Intent intent = shadowOf(history).getNextStartedActivity();

        final PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        idle(5);
        assertTrue(activity.playerHelper.getVideoView().isPlaying());
    }

    @Test
    public void loopPlaysTheVideoAgainFromItsStart() throws Exception {
        final PlayActivity activity = open("v0101", true);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.playerHelper.getVideoView().isPlaying();
            }
        });
        activity.findViewById(R.id.btn_play_action_loop).performClick();
        // Two rounds show looping repeats. Each 91 s passes the end, and the same wid must be back
        // under 10 s.
        for (int i = 0; i < 2; i++) {
            idle(91);
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return activity.playerHelper.getVideoView().isPlaying();
                }
            });
            assertEquals("v0101", activity.getVideo().wid);
            assertTrue(activity.playerHelper.getVideoView().getCurrentPosition() < 10000);
        }
    }

    @Test
    public void failedUrlResolveShowsTheRetryDialog() throws Exception {
        // The content server resolves no address for "nowhere", which must bring up the retry
        // dialog.
        open("nowhere");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.VideoView_error_text_unknown),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("再试试", ((TextView) dialog.findViewById(R.id.btn_right)).getText().toString());
    }

    @Test
    public void relatedVideoOfAnotherPlaylistReplacesTheRelatedList() throws Exception {
        Video video = new Video("v0201");
        video.title = "v0201";
        video.playlist = "q02";
        final PlayActivity activity = open(video);
        final RelateVideoFragment relate = (RelateVideoFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_relate_video);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return relate.videoAdapter.getCount() > 2;
            }
        });
        // 前两个同趣单，第三个是别的趣单的
        ListView listView = (ListView) relate.getView().findViewById(R.id.home_list);
        assertEquals("q01", ((Video) relate.videoAdapter.getItems().get(2)).playlist);
        // Tapping the item from q01 while playing a q02 video must swap the related list.
        listView.performItemClick(null, listView.getHeaderViewsCount() + 2, 0);
        idle(1);
        // One child in the frame means the related fragment was replaced, not stacked.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.frame_relate_video)).getChildCount());
    }

    @Test
    public void fullScreenLayoutAndVolumeKeys() throws Exception {
        // 尺寸里没有"*"时按默认宽高比排版
        Video video = new Video("v0101");
        video.title = "v0101";
        video.playlist = "q01";
        video.videoSize = "640x360";
        PlayActivity activity = open(video);
        int width = activity.playerHelper.getVideoView().getLayoutParams().width;
        assertTrue("width " + width, width > 0 && width <= ScreenUtils.getScreenWidth(activity));

        // 全屏时按一下音量键，音量变一格
        activity.findViewById(R.id.mediacontroller_to_screen).performClick();
        width = activity.playerHelper.getVideoView().getLayoutParams().width;
        // Full screen must give a computed pixel width. MATCH_PARENT (-1) and WRAP_CONTENT (-2)
        // fail the > 0 check.
        assertTrue("width " + width, width > 0 && width < Integer.MAX_VALUE);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        View controller = activity.findViewById(R.id.play_controller);
        // Down and up are both sent, and one full press must move the volume by exactly one step.
        controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private static PlayActivity open(String wid) {
        return open(wid, false);
    }

    private static PlayActivity open(String wid, boolean loop) {
        Video video = new Video(wid);
        video.loop = loop;
        video.title = wid;
        video.playlist = "q01";
        return open(video);
    }

    private static PlayActivity open(Video video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        intent.putExtra("extra_video", video);
        // PlayActivity is opened with a video extra and a refer source, as the app's own callers
        // do.
        intent.putExtra("refer", "ptest");
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** 地址和列表在后台线程里取，结果经主线程送回：边走主线程边等 */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // Up to 300 rounds, each with 100 ms of looper time and 10 ms of real sleep, for about 30
        // s simulated. Background work gets real time to finish.
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(done.call());
    }
}
