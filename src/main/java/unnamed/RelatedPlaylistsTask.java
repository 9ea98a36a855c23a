/*
 * Fetches playlists related to the current one, in pages of 10, for RelatePlayListActivity. Mode 2
 * is the first load: it drives the status view and replaces the adapter's items, while other modes
 * append. Mode 3 sends the stored last_pos as the start. Each response is stored in the activity
 * and supplies the start for the next page.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.KeptPlaylistContent;
import com.britezo.android.vertical_5juntiquan.ui.RelatePlayListActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;

public class RelatedPlaylistsTask extends RequestStarter {
    final RelatePlayListActivity activity;
    private int mode;

    public RelatedPlaylistsTask(RelatePlayListActivity activity, int mode, PrivateConstructorTag tag) {
        this(activity, mode);
    }

    private RelatedPlaylistsTask(RelatePlayListActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected void onSuccess(Object content) {
        onRelatedLoaded((KeptPlaylistContent) content);
    }

    @Override
    protected String generalUrl() {
        RequestParams params = new RequestParams();
        params.addParam("size", 10);
        // Without stored content, no start parameter is sent, even in mode 3.
        if (this.mode == 3 && RelatePlayListActivity.getKeptContent(activity) != null) {
            params.addParam("start", RelatePlayListActivity.getKeptContent(activity).last_pos);
        }
        // A null playlist sends an empty qdid instead of throwing.
        params.addParam("qdid", RelatePlayListActivity.getPlayList(activity) == null ? "" : RelatePlayListActivity.getPlayList(activity).id);
        return UrlBuilder.build(params.getParams(), "http://api.example/v4/qudan/relatedQudans.json");
    }

    @Override
    protected void onPreExecute() {
        // A first load hides the footer and shows the loading status only while the list is empty,
        // so existing rows stay visible during a reload.
        if (this.mode == 2) {
            RelatePlayListActivity.getListView(activity).setHideFooter();
            if (RelatePlayListActivity.getAdapter(activity).getCount() == 0) {
                RelatePlayListActivity.getLoadStatusView(activity).setStatus(LoadStatusView.STATUS_LOADING, activity.getPageName());
            }
        }
    }

    @Override
    protected void onAuthFailure(int errorCode) {
    }

    @Override
    protected void onError(int statusCode, VolleyError error) {
        // Every footer and pull indicator is reset on failure, whatever the mode.
        RelatePlayListActivity.getListView(activity).setHideFooter();
        RelatePlayListActivity.getListView(activity).stopRefresh();
        RelatePlayListActivity.getListView(activity).loadMoreComplete();
        // An empty first load shows no-data when online and no-net when offline. If rows are
        // present, they stay as they were.
        if (this.mode == 2 && RelatePlayListActivity.getAdapter(activity).getCount() == 0) {
            RelatePlayListActivity.getLoadStatusView(activity).setStatus(NetworkUtils.isNetworkConnected(activity) ? LoadStatusView.STATUS_NO_DATA : LoadStatusView.STATUS_NO_NET, activity.getPageName());
        }
    }

    protected void onRelatedLoaded(KeptPlaylistContent content) {
        // The content is stored before any checks, so a null or empty response also replaces the
        // previous content and its last_pos.
        RelatePlayListActivity.setKeptContent(activity, content);
        RelatePlayListActivity.getListView(activity).loadMoreComplete();
        RelatePlayListActivity.getListView(activity).stopRefresh();
        if (this.mode == 2) {
            RelatePlayListActivity.getLoadStatusView(activity).setStatus(LoadStatusView.STATUS_LOADED, activity.getPageName());
        }
        if (RelatePlayListActivity.getKeptContent(activity) != null && !CollectionUtils.isEmpty(RelatePlayListActivity.getKeptContent(activity).topics)) {
            TopicStore.saveTopics(RelatePlayListActivity.getKeptContent(activity).topics, true);
        }
        // An empty result hides the footer. The two returns differ only in that an empty first
        // load also sets the no-data status.
        if (RelatePlayListActivity.getKeptContent(activity) == null || CollectionUtils.isEmpty(RelatePlayListActivity.getKeptContent(activity).relatedQudans)) {
            RelatePlayListActivity.getListView(activity).setHideFooter();
            if (this.mode == 2 && RelatePlayListActivity.getAdapter(activity).getCount() == 0) {
                RelatePlayListActivity.getLoadStatusView(activity).setStatus(LoadStatusView.STATUS_NO_DATA, activity.getPageName());
                return;
            }
            return;
        }
        if (this.mode == 2) {
            RelatePlayListActivity.getAdapter(activity).setItems(RelatePlayListActivity.getKeptContent(activity).relatedQudans);
        } else {
            RelatePlayListActivity.getAdapter(activity).appendItems(RelatePlayListActivity.getKeptContent(activity).relatedQudans);
        }
        RelatePlayListActivity.getAdapter(activity).notifyDataSetChanged();
        // A last_pos of the string -1 marks the last page and hides the footer; any other value
        // shows it so more can load.
        if ("-1".equals(RelatePlayListActivity.getKeptContent(activity).last_pos)) {
            RelatePlayListActivity.getListView(activity).setHideFooter();
        } else {
            RelatePlayListActivity.getListView(activity).setShowFooter();
        }
    }
}
