/*
 * Request that loads the videos of the playlist shown by a playlist detail activity and writes the
 * result back into that activity. generalUrl builds the query from the playlist id with a fixed
 * size of 10. On success, bindContent saves the topics, stops the list's loading indicators,
 * copies like and pin state into the activity's playlist and both headers, and replaces the
 * adapter's items. On an error or a null result, showStatus sets an error or no-network status and
 * empties the list.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.PlaylistVideosContent;
import com.britezo.android.vertical_5juntiquan.ui.TopPlayListDetailActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;

public class PlaylistVideosLoader extends RequestStarter {
    final TopPlayListDetailActivity activity;
    
    private PlaylistVideosLoader( TopPlayListDetailActivity activity ) {
        this.activity = activity;
    }
    
    /**
     * This is the public constructor; the tag argument is not used and only makes this signature
     * differ from the private one.
     */
    public PlaylistVideosLoader( TopPlayListDetailActivity activity, PrivateConstructorTag tag ) {
        this(activity);
    }
    
    @Override
    protected void onSuccess(Object result) {
        bindContent((PlaylistVideosContent) result);
    }
    
    @Override
    protected String generalUrl() {
        RequestParams params = new RequestParams();
        params.addParam("qdid", TopPlayListDetailActivity.getPlayList(activity).id);
        params.addParam("isMakeQudan", "false");
        params.addParam("size", 10);
        // start is always sent as an empty string, so no paging position is carried from one
        // request to the next.
        params.addParam("start", "");
        return UrlBuilder.build(params.getParams(), "http://videoapi.example/v4/qudan/videos.json");
    }
    
    @Override
    protected void onAuthFailure(int errorCode) {
    }
    
    @Override
    protected void onError(int statusCode, VolleyError error) {
        TopPlayListDetailActivity.getPullDownList(activity).stopRefresh();
        showStatus();
    }
    
    protected void bindContent(PlaylistVideosContent content) {
        if (content != null) {
            TopicStore.saveTopics(content.topics, false);
        }
        // The loaded state and the stop of both list indicators come before the null check, so
        // they happen even when no content came back.
        TopPlayListDetailActivity.setLoadState(activity, LoadStatusView.STATUS_LOADED, activity.getPageName());
        TopPlayListDetailActivity.getPullDownList(activity).loadMoreComplete();
        TopPlayListDetailActivity.getPullDownList(activity).stopRefresh();
        if (content == null) {
            showStatus();
            return;
        }
        // Only liked and isPinned are copied onto the activity's own playlist object; both headers
        // get the whole returned playlist.
        if (content.playlist != null) {
            TopPlayListDetailActivity.getPlayList(activity).liked = content.playlist.liked;
            TopPlayListDetailActivity.getPlayList(activity).isPinned = content.playlist.isPinned;
            TopPlayListDetailActivity.updateLikeState(activity, TopPlayListDetailActivity.getPlayList(activity).liked);
            TopPlayListDetailActivity.getPlayListHeader(activity).setPlayList(content.playlist);
            TopPlayListDetailActivity.getSecondPlayListHeader(activity).setPlayList(content.playlist);
        }
        // An empty video list keeps whatever items the adapter already shows; only a non-empty
        // list clears and replaces them.
        if (CollectionUtils.isEmpty(content.videos)) {
            return;
        }
        TopPlayListDetailActivity.getVideosAdapter(activity).clearItems();
        
        TopPlayListDetailActivity.setVideos(activity, content.videos);
        TopPlayListDetailActivity.getVideosAdapter(activity).appendItems(content.videos);
        TopPlayListDetailActivity.getVideosAdapter(activity).notifyDataSetChanged();
        TopPlayListDetailActivity.getPullDownList(activity).setShowHeader();
        TopPlayListDetailActivity.getPullDownList(activity).setHideHeader();
    }
    
    private void showStatus() {
        // Picks STATUS_ERROR when a network is connected and STATUS_NO_NET when it is not, then
        // clears the adapter's items and redraws.
        TopPlayListDetailActivity.getStatusView(activity).setStatus(NetworkUtils.isNetworkConnected(activity.activity) ? LoadStatusView.STATUS_ERROR : LoadStatusView.STATUS_NO_NET,
                activity.getPageName());
        TopPlayListDetailActivity.getVideosAdapter(activity).clearItems();
        TopPlayListDetailActivity.getVideosAdapter(activity).notifyDataSetChanged();
    }
}
