package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.vov.vitamio.MediaPlayer;

/**
 * 视频视图：准备好之前的seekTo在准备好后生效，缓冲结束时开始播放（播放页的做法），播到时长时结束
 */
@RunWith(RobolectricTestRunner.class)
public class ExtendVideoViewTest {

    @Test
    public void seekBeforePreparedResumesThereAndPlaysToTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ExtendVideoView videoView = new ExtendVideoView(activity);
        final List<String> events = new ArrayList<String>();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                events.add("prepared " + mp.getDuration());
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // 702 is the buffering-end info. Starting playback here follows the player page.
                if (what == 702) {
                    videoView.start();
                }
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                events.add("completed");
            }
        });

        // The clip reports a 10000 ms duration, as the prepared event below checks.
        videoView.setVideoURI(Uri.parse("http://video.example/v/1.mp4?duration=10"));
        // A seek issued before prepare must take effect once the player is ready, not be dropped.
        videoView.seekTo(3000);
        assertFalse(videoView.isPlaying());
        // After 2 s of looper time, playback is running at or past 3000 ms but before 5000, so it
        // began at the seek point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(videoView.isPlaying());
        assertTrue(videoView.getCurrentPosition() >= 3000 && videoView.getCurrentPosition() < 5000);

        // 8 more seconds runs from at most 5000 ms past the 10000 ms end. Completion fires once
        // and the position stays at the duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("[prepared 10000, completed]", events.toString());
        assertEquals(10000, videoView.getCurrentPosition());
        assertFalse(videoView.isPlaying());
    }
}
