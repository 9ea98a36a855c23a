package com.waqu.android.framework.download.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.britezo.android.vertical_5juntiquan.receiver.NetworkChangeReceiver;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.waqu.android.framework.Application;
import com.waqu.android.framework.parser.VideoResolu;
import com.waqu.android.framework.parser.VideoUrlAuther;
import com.waqu.android.framework.store.dao.KeepVideoDao;
import com.waqu.android.framework.store.dao.MTDownloadSplitterDao;
import com.waqu.android.framework.store.dao.ZeromVideoDao;
import com.waqu.android.framework.store.model.KeepVideo;
import com.waqu.android.framework.store.model.ZeromVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AppSignatureUtils;
import unnamed.CacheStorage;
import unnamed.DaoProvider;
import unnamed.DownloadManager;
import unnamed.KeepVideoStorage;
import unnamed.NetworkUtils;
import unnamed.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class DownloadServicesTest {

    private ContentServer server;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        app = shadowOf(Application.getInstance());
        // NetworkUtils 缓存了上一个测试进程对象的 ConnectivityManager
        Field cached = NetworkUtils.class.getDeclaredField("connectivityManager");
        cached.setAccessible(true);
        // set(null, ...) works because the field is static. Clearing it makes the next lookup use
        // this test's context.
        cached.set(null, null);
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep each, idling the main looper so callbacks posted
     * from worker threads run. Fails if done is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Service> T start(Class<T> serviceClass, Intent intent) {
        // Flags 0, start id 1.
        return Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void keepDownloadResumesFromSavedProgress() throws Exception {
        KeepVideo video = new KeepVideo();
        video.wid = "v0101";
        video.title = "军体拳";
        VideoResolu resolu = new VideoResolu(video.wid, "normal");
        Thread parse = new Thread(() -> new VideoUrlAuther().parse(video, resolu, false));
        parse.start();
        // await keeps the main looper turning while the parse thread runs.
        await(() -> !parse.isAlive());
        String url = resolu.playUrl.url;
        byte[] full;
        // The whole file from the local server, to compare with what the service writes.
        try (InputStream in = new URL(url).openStream()) {
            full = in.readAllBytes();
        }
        // 上次中断时已下载了 50000 字节（这里是 0，看续传是否从断点接着写）
        try (FileOutputStream out = new FileOutputStream(CacheStorage.getRealDownloadingPath() + video.wid + ".0.downloading")) {
            out.write(new byte[50000]);
        }
        // Segment 1 is recorded as 50000 bytes done, matching the partial file above, with the
        // full size as total.
        DaoProvider.getDao(MTDownloadSplitterDao.class).saveWithSize(url, Collections.singletonMap(1, 50000L), full.length);

        DownloadManager.getInstance().startKeepDownload(video);
        Intent intent = app.getNextStartedService();
        assertEquals(KeepDownloadService.class.getName(), intent.getComponent().getClassName());
        KeepDownloadService service = start(KeepDownloadService.class, intent);
        await(() -> shadowOf(service).isStoppedBySelf());

        byte[] file = Files.readAllBytes(new File(CacheStorage.getRealDownloadsPath() + video.wid + ".0").toPath());
        assertEquals(full.length, file.length);
        // The zeros are kept. This proves the service continued at offset 50000 rather than
        // starting over.
        assertArrayEquals(new byte[50000], Arrays.copyOf(file, 50000));
        assertArrayEquals(Arrays.copyOfRange(full, 50000, full.length), Arrays.copyOfRange(file, 50000, file.length));
        // Status 3 is the value the DAO tests use for a finished video. Split progress rows are
        // gone once it is done.
        assertEquals(3, DaoProvider.getDao(KeepVideoDao.class).load(video.wid).downloadStatus);
        assertTrue(DaoProvider.getDao(MTDownloadSplitterDao.class).queryByUrl(url).isEmpty());
        assertFalse(KeepVideoStorage.isAbsent(video.wid));
    }

    @Test
    public void keepDownloadWhoseFileCannotBeWrittenEndsAsFailed() throws Exception {
        KeepVideo video = new KeepVideo();
        video.wid = "v0103";
        // 下载中的文件写不了：那个位置被一个非空目录占着
        new File(CacheStorage.getRealDownloadingPath() + video.wid + ".0.downloading", "x").mkdirs();

        DownloadManager.getInstance().startKeepDownload(video);
        KeepDownloadService service = start(KeepDownloadService.class, app.getNextStartedService());
        await(() -> shadowOf(service).isStoppedBySelf());

        KeepVideo saved = DaoProvider.getDao(KeepVideoDao.class).load(video.wid);
        // A write failure leaves status 0 and counts one try.
        assertEquals(0, saved.downloadStatus);
        assertEquals(1, saved.tryCount);
    }

    @Test
    public void preCacheQueueSavesTodaysVideosAndStartsTheFirst() throws Exception {
        ZeromVideoDao dao = DaoProvider.getDao(ZeromVideoDao.class);
        ZeromVideo kept = new ZeromVideo();
        kept.wid = "v0503";
        // This is another day with status 3. A finished video from a past day must survive the
        // queue refresh unchanged.
        kept.createDay = "20200101";
        kept.downloadStatus = 3;
        dao.insert(kept);
        PrefUtil.putPrefBoolean(ZeromLoadQueueService.KEY_LOAD_QUEUE_ENABLED, true);

        DownloadManager.getInstance().startLoadQueue(false);
        ZeromLoadQueueService service = start(ZeromLoadQueueService.class, app.getNextStartedService());
        await(() -> shadowOf(service).isStoppedBySelf());

        String today = AppSignatureUtils.getTodayKey();
        List<ZeromVideo> pending = dao.getPendingVideos(today);
        assertFalse(pending.isEmpty());
        // Every row is a pending row for today, plus the one kept video.
        assertEquals(pending.size() + 1, dao.loadAll().size());
        assertEquals("20200101", dao.load("v0503").createDay);
        assertEquals(3, dao.load("v0503").downloadStatus);
        Intent download = app.getNextStartedService();
        assertEquals(ZeromDownloadService.class.getName(), download.getComponent().getClassName());
        // The first pending video goes to the download service in "extra_download".
        assertEquals(pending.get(0).wid, ((ZeromVideo) download.getSerializableExtra("extra_download")).wid);
    }

    @Test
    public void networkLossStopsDownloadsAndReconnectResumesTheKeepQueue() {
        KeepVideo video = new KeepVideo();
        video.wid = "v0102";
        DaoProvider.getDao(KeepVideoDao.class).saveOrUpdate(video);
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        setNetwork(-1);
        new NetworkChangeReceiver().onReceive(Application.getInstance(), connectivity);
        // Losing the network stops both download services, Zerom first.
        assertEquals(ZeromDownloadService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(KeepDownloadService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        Intent offline = new Intent().putExtra("extra_download", video);
        // Started while offline, the service stops itself at once and starts nothing.
        assertTrue(shadowOf(start(KeepDownloadService.class, offline)).isStoppedBySelf());
        assertEquals(null, app.getNextStartedService());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        new NetworkChangeReceiver().onReceive(Application.getInstance(), connectivity);
        // Reconnecting restarts the keep queue with the saved video.
        Intent resumed = app.getNextStartedService();
        assertEquals(KeepDownloadService.class.getName(), resumed.getComponent().getClassName());
        assertEquals(video.wid, ((KeepVideo) resumed.getSerializableExtra("extra_download")).wid);
    }
}
