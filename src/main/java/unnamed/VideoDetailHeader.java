package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.PlaylistVideosContent;
import com.britezo.android.vertical_5juntiquan.player.view.AbstractPlayHeaderView;
import com.britezo.android.vertical_5juntiquan.player.view.AttendHeaderView;
import com.britezo.android.vertical_5juntiquan.player.view.EmptyHeaderView;
import com.britezo.android.vertical_5juntiquan.player.view.PlayListHeaderView;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Video;

/**
 * 相关视频列表上方的详情头：关注更新进来的视频是关注视频列表，有趣单的视频是趣单的横向视频列表，否则为空
 */
public class VideoDetailHeader implements LoadDataListener {

    /**
     * Entries per page. It is sent as the size parameter and is the step back for the previous
     * page.
     */
    private static final int PAGE_SIZE = 10;

    private AbstractPlayHeaderView headerView;
    private Video video;
    /** 已加载的第一页和下一页的起始位置，-1 表示前面或后面没有了 */
    private int startPos = -1;
    /**
     * Where the next page starts. It is 0 or -1 when there is nothing after.
     */
    private int lastPos = -1;
    private boolean loading;

    public static VideoDetailHeader newInstance(PlayActivity activity, Video video, String sourceFlag) {
        VideoDetailHeader header = new VideoDetailHeader();
        // The attend flag wins even when the video has a playlist.
        if ("flag_from_attend_video".equals(sourceFlag)) {
            header.headerView = new AttendHeaderView(activity, sourceFlag);
        } else if (StringUtils2.isNotEmpty(video.playlist)) {
            header.headerView = new PlayListHeaderView(activity, sourceFlag);
        } else {
            header.headerView = new EmptyHeaderView(activity, sourceFlag);
        }
        header.headerView.setOnLoadDataListener(header);
        return header;
    }

    public AbstractPlayHeaderView getHeaderView() {
        return headerView;
    }

    /**
     * 清空后加载视频所在的那一页
     */
    public void loadDetail(Video video) {
        // The list is cleared and the new video marked before the page holding that video is
        // requested.
        this.video = video;
        headerView.refreshList();
        headerView.setPlayVideo(video);
        if (headerView instanceof PlayListHeaderView && StringUtils2.isNotEmpty(video.playlist)) {
            // Clearing loading makes sure the new video's page is always requested, even while an
            // older request is still pending.
            loading = false;
            load(1, "");
        }
    }

    /**
     * 同一趣单里换了视频：标出正在播放的视频
     */
    public void updateVideo(Video video) {
        this.video = video;
        headerView.setPlayFlag(video);
    }

    public boolean needReload(Video video, String sourceFlag) {
        return headerView.needsReload(video, sourceFlag);
    }

    public Video getNextVideo(Video video) {
        return headerView.getNextVideo(video);
    }

    public PlayList getPlayList() {
        return headerView.getPlayList();
    }

    public void refresh() {
        headerView.refreshData();
    }

    @Override
    public void onLoadPrevious() {
        // A value of 0 or -1 means nothing earlier. The previous page starts PAGE_SIZE back,
        // clamped at 0: startPos 15 gives 5, and startPos 4 gives 0.
        if (startPos > 0) {
            load(2, String.valueOf(Math.max(0, startPos - PAGE_SIZE)));
        }
    }

    @Override
    public void onLoadNext() {
        // A value of 0 or -1 means nothing after.
        if (lastPos > 0) {
            load(3, String.valueOf(lastPos));
        }
    }

    private void load(int loadType, String start) {
        // Only one request runs at a time. Calls made while one is pending are dropped, not
        // queued.
        if (!loading) {
            loading = true;
            new HeaderVideosTask(loadType, start).start(PlaylistVideosContent.class);
        }
    }

    /**
     * 取趣单的一页视频：1 视频所在页，2 前一页，3 后一页
     */
    private class HeaderVideosTask extends RequestStarter<PlaylistVideosContent> {

        private final int loadType;
        private final String start;
        /**
         * Captured at creation so the URL and the stale check below use the video this request was
         * made for, even if loadDetail later replaces it.
         */
        private final Video playVideo = video;

        HeaderVideosTask(int loadType, String start) {
            this.loadType = loadType;
            this.start = start;
        }

        @Override
        protected String generalUrl() {
            RequestParams params = new RequestParams();
            params.addParam("qdid", playVideo.playlist);
            params.addParam("size", PAGE_SIZE);
            params.addParam("start", start);
            params.addParam("wid", playVideo.wid);
            return UrlBuilder.build(params.getParams(), "http://api.example/v4/qudan/videos.json");
        }

        @Override
        protected void onSuccess(PlaylistVideosContent content) {
            // loading is cleared before the stale check so a dropped result never blocks later
            // loads. Results for a playlist the user has since left are ignored.
            loading = false;
            if (content == null || !playVideo.playlist.equals(video.playlist)) {
                return;
            }
            // A next-page load keeps startPos and a previous-page load keeps lastPos, so only the
            // end that was fetched moves.
            if (loadType != 3) {
                startPos = content.start_pos;
            }
            if (loadType != 2) {
                lastPos = content.last_pos;
            }
            content.loadType = loadType;
            // Only the first page scrolls to the playing video.
            content.needLocate = loadType == 1;
            headerView.bindContent(content);
            if (headerView.hasVideos()) {
                headerView.showHeader();
            }
        }

        @Override
        protected void onAuthFailure(int statusCode) {
            loading = false;
        }

        @Override
        protected void onError(int statusCode, VolleyError error) {
            loading = false;
        }
    }
}
