/*
 * Loads one page of a playlist's videos into the detail screen in one of three modes. Refresh
 * loads from the start, pull-down fetches the page before the earliest loaded offset and prepends
 * it, and load-more fetches from the current total and appends. generalUrl derives the start
 * offset from the activity's page and total. onPlaylistLoaded stores the response in the activity,
 * then runs helpers in a fixed order: last watched, list items, scroll position, header and
 * footer. All shared state lives in the activity and is reached through its static accessors.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.PlaylistVideosContent;
import com.britezo.android.vertical_5juntiquan.ui.PlayListDetailActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.waqu.android.framework.store.model.ScanVideo;

import java.util.List;

public class PlaylistVideosTask extends RequestStarter {
    final PlayListDetailActivity activity;
    /**
     * One of the activity's MODE_REFRESH, MODE_PULL_DOWN or MODE_LOAD_MORE values, set once in the
     * constructor and checked at every stage.
     */
    private int mode;
    /**
     * Video id sent as the wid query parameter.
     */
    private String wid;

    public PlaylistVideosTask(PlayListDetailActivity activity, int mode, String wid, PrivateConstructorTag tag) {
        this(activity, mode, wid);
    }

    private PlaylistVideosTask(PlayListDetailActivity activity, int mode, String wid) {
        this.activity = activity;
        this.mode = mode;
        this.wid = wid;
    }

    @Override
    protected void onSuccess(Object content) {
        onPlaylistLoaded((PlaylistVideosContent) content);
    }

    @Override
    protected void onPreExecute() {
        if (this.mode == PlayListDetailActivity.MODE_REFRESH) {
            PlayListDetailActivity.updateLoadStatus(activity, LoadStatusView.STATUS_LOADING, activity.getPageName());
        }
    }

    @Override
    protected String generalUrl() {
        RequestParams params = new RequestParams();
        params.addParam("qdid", PlayListDetailActivity.getPlayList(activity).id);
        params.addParam("size", 10);
        if (this.mode == PlayListDetailActivity.MODE_REFRESH) {
            // Refresh sends an empty start value rather than a numeric offset.
            params.addParam("start", "");
        } else if (this.mode == PlayListDetailActivity.MODE_PULL_DOWN) {
            // Pull-down asks for the 10 items before the earliest loaded offset, clamped at 0:
            // page 25 gives start 15, and page 4 gives 0.
            params.addParam("start", Math.max(0, PlayListDetailActivity.getPage(activity) - 10));
        } else {
            int pageSize = 10;
            // Load-more starts at the known total. While the total is still 0 it falls back to 10,
            // the page size.
            params.addParam("start", PlayListDetailActivity.getVideoTotal(activity) != 0 ? PlayListDetailActivity.getVideoTotal(activity) : pageSize);
        }
        params.addParam("wid", this.wid);
        // A playlist with makeQudan set always sends posByHistory false; otherwise posByHistory
        // follows the liked flag.
        if (PlayListDetailActivity.getPlayList(activity).makeQudan) {
            params.addParam("isMakeQudan", "true");
            params.addParam("posByHistory", "false");
        } else {
            params.addParam("isMakeQudan", "false");
            params.addParam("posByHistory", String.valueOf(PlayListDetailActivity.getPlayList(activity).liked));
        }
        return UrlBuilder.build(params.getParams(), "http://api.example/v4/qudan/videos.json");
    }

    @Override
    protected void onAuthFailure(int errorCode) {
    }

    @Override
    protected void onError(int statusCode, VolleyError error) {
        // The pull indicator is stopped in every mode before the mode-specific error handling.
        PlayListDetailActivity.getListView(activity).stopRefresh();
        showError();
    }

    protected void onPlaylistLoaded(PlaylistVideosContent content) {
        // The content is stored first, and every later helper reads it back through the activity,
        // not from the parameter.
        PlayListDetailActivity.setVideosContent(activity, content);
        if (PlayListDetailActivity.getVideosContent(activity) != null) {
            // Topics are saved whenever content exists, even if its video list turns out empty.
            TopicStore.saveTopics(PlayListDetailActivity.getVideosContent(activity).topics, false);
        }
        // Only refresh copies liked and pinned state from the returned playlist and updates the
        // attention state and both sticky views.
        if (this.mode == PlayListDetailActivity.MODE_REFRESH) {
            PlayListDetailActivity.updateLoadStatus(activity, LoadStatusView.STATUS_LOADED, activity.getPageName());
            if (!(PlayListDetailActivity.getVideosContent(activity) == null || PlayListDetailActivity.getVideosContent(activity).playlist == null)) {
                PlayListDetailActivity.getPlayList(activity).liked = PlayListDetailActivity.getVideosContent(activity).playlist.liked;
                PlayListDetailActivity.getPlayList(activity).isPinned = PlayListDetailActivity.getVideosContent(activity).playlist.isPinned;
                PlayListDetailActivity.setAttentionState(activity, PlayListDetailActivity.getPlayList(activity).liked);
                PlayListDetailActivity.getStickyView(activity).setPlayList(PlayListDetailActivity.getVideosContent(activity).playlist);
                PlayListDetailActivity.getDetailStickyView(activity).setPlayList(PlayListDetailActivity.getVideosContent(activity).playlist);
            }
        } else if (this.mode == PlayListDetailActivity.MODE_LOAD_MORE) {
            PlayListDetailActivity.getListView(activity).loadMoreComplete();
        }
        // stopRefresh runs in every mode before the empty check, so the indicator stops even on an
        // empty result.
        PlayListDetailActivity.getListView(activity).stopRefresh();
        // Null content or an empty video list ends here with the error handling, so the helpers
        // below can read content and videos without null checks.
        if (PlayListDetailActivity.getVideosContent(activity) == null || CollectionUtils.isEmpty(PlayListDetailActivity.getVideosContent(activity).videos)) {
            showError();
            return;
        }
        // The selected video is set before rows are added, and scrolling runs after the rows exist
        // so the target index is in the list.
        applyLastWatched();
        applyVideosToList();
        restoreScrollPosition();
        updateHeaderFooter();
    }

    private void applyLastWatched() {
        // Any failure here is only logged, so the rest of the load continues.
        try {
            // Only a refresh that returns a last watched wid marks a selected video in the
            // adapter.
            if (this.mode == PlayListDetailActivity.MODE_REFRESH && StringUtils2.isNotEmpty(PlayListDetailActivity.getVideosContent(activity).last_watch_wid)) {
                PlayListDetailActivity.setSelectedVideo(activity, new ScanVideo(PlayListDetailActivity.getVideosContent(activity).last_watch_wid));
                PlayListDetailActivity.getAdapter(activity).setVideo(PlayListDetailActivity.getSelectedVideo(activity));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void applyVideosToList() {
        // Remains -1 for load-more when the response's last_pos is -1.
        int videoTotal = -1;
        if (this.mode == PlayListDetailActivity.MODE_PULL_DOWN) {
            List moreVideos = PlayListDetailActivity.getVideosContent(activity).videos;
            // Pull-down inserts at index 0, then selects moreVideos.size() so the previous first
            // row stays in view: 10 prepended rows move it to index 10.
            PlayListDetailActivity.getAdapter(activity).getItems().addAll(0, moreVideos);
            PlayListDetailActivity.getAdapter(activity).notifyDataSetChanged();
            PlayListDetailActivity.getListView(activity).setSelection(moreVideos.size());
        } else {
            PlayListDetailActivity.getAdapter(activity).getItems().addAll(PlayListDetailActivity.getVideosContent(activity).videos);
            PlayListDetailActivity.getAdapter(activity).notifyDataSetChanged();
        }
        if (this.mode == PlayListDetailActivity.MODE_PULL_DOWN) {
            // The page tracks the earliest loaded offset, so pull-down only ever lowers it.
            PlayListDetailActivity.setPage(activity, Math.min(PlayListDetailActivity.getPage(activity), PlayListDetailActivity.getVideosContent(activity).start_pos));
        } else if (this.mode == PlayListDetailActivity.MODE_LOAD_MORE) {
            // A last_pos of -1 sets the total to -1. Otherwise the total becomes the larger of the
            // old total and last_pos: 20 and 30 give 30.
            if (PlayListDetailActivity.getVideosContent(this.activity).last_pos != -1) {
                videoTotal = Math.max(PlayListDetailActivity.getVideoTotal(this.activity), PlayListDetailActivity.getVideosContent(this.activity).last_pos);
            }
            PlayListDetailActivity.setVideoTotal(activity, videoTotal);
        } else {
            // Refresh, and any mode not matched above, resets both page and total from the
            // response.
            PlayListDetailActivity.setPage(activity, PlayListDetailActivity.getVideosContent(activity).start_pos);
            PlayListDetailActivity.setVideoTotal(activity, PlayListDetailActivity.getVideosContent(activity).last_pos);
        }
    }

    private void showError() {
        // On refresh the list is cleared, and the status shows error when a network is connected
        // or no-net otherwise. On load-more only the footer is hidden, and pull-down gets nothing
        // further.
        if (this.mode == PlayListDetailActivity.MODE_REFRESH) {
            PlayListDetailActivity.getLoadStatusView(activity).setStatus(NetworkUtils.isNetworkConnected(activity.activity) ? LoadStatusView.STATUS_ERROR : LoadStatusView.STATUS_NO_NET, activity.getPageName());
            PlayListDetailActivity.getAdapter(activity).clearItems();
            PlayListDetailActivity.getAdapter(activity).notifyDataSetChanged();
        } else if (this.mode == PlayListDetailActivity.MODE_LOAD_MORE) {
            PlayListDetailActivity.getListView(activity).setHideFooter();
        }
    }

    private void restoreScrollPosition() {
        // Runs only on refresh, and only when the activity's wid or the response's last watched
        // wid is non-empty.
        if (this.mode != PlayListDetailActivity.MODE_REFRESH || (!StringUtils2.isNotEmpty(PlayListDetailActivity.getWid(activity)) && !StringUtils2.isNotEmpty(PlayListDetailActivity.getVideosContent(activity).last_watch_wid))) {
            return;
        }
        int index = PlayListDetailActivity.getLastWatchIndex(activity);
        // For an index above 3, the list jumps at once and is offset below the action bar and
        // sticky view.
        if (index > 3) {
            PlayListDetailActivity.getListView(activity).setSelectionFromTop(index, PlayListDetailActivity.getActionBar(activity).getHeight() + PlayListDetailActivity.getStickyView(activity).getHeight());
        }
        // The delayed restore after 400 ms is posted in every case that gets this far, including
        // indexes of 3 or less.
        PlayListDetailActivity.getListView(activity).postDelayed(new ScrollToLastWatchedRunnable(this), 400);
    }

    private void updateHeaderFooter() {
        // A negative start_pos hides the header; zero or more shows it.
        if (PlayListDetailActivity.getVideosContent(activity).start_pos < 0) {
            PlayListDetailActivity.getListView(activity).setHideHeader();
        } else {
            PlayListDetailActivity.getListView(activity).setShowHeader();
        }
        // The footer shows only while last_pos is not -1 and the playlist is missing or last_pos
        // differs from its total: with a total of 30, last_pos 20 shows it and 30 hides it.
        if ((PlayListDetailActivity.getVideosContent(activity).playlist == null || PlayListDetailActivity.getVideosContent(activity).last_pos != PlayListDetailActivity.getVideosContent(activity).playlist.total) && PlayListDetailActivity.getVideosContent(activity).last_pos != -1) {
            PlayListDetailActivity.getListView(activity).setShowFooter();
        } else {
            PlayListDetailActivity.getListView(activity).setHideFooter();
        }
    }
}
