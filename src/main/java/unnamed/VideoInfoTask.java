/*
 * Fetches details for the play screen's current video and playlist ids, then sets up playback from
 * the first returned video. Each outcome first dismisses the loading dialog if it exists and the
 * activity is not finishing. Auth failures and errors then show the load error. Success saves
 * topics, assigns the video, initializes the screen and hands the video to the player helper.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.KeptVideoContent;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;

public class VideoInfoTask extends RequestStarter {
    final PlayActivity activity;

    public VideoInfoTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object content) {
        onVideoLoaded((KeptVideoContent) content);
    }

    @Override
    protected String generalUrl() {
        RequestParams params = new RequestParams();
        params.addParam("video", PlayActivity.getWid(activity));
        params.addParam("qdid", PlayActivity.getPid(activity));
        return UrlBuilder.build(params.getParams(), "http://api.example/v4/video/getVideoInfo.json");
    }

    @Override
    protected void onAuthFailure(int errorCode) {
        if (PlayActivity.getLoadingDialog(activity) != null && !activity.isFinishing()) {
            PlayActivity.getLoadingDialog(activity).dismiss();
        }
        PlayActivity.showLoadError(activity);
    }

    @Override
    protected void onError(int statusCode, VolleyError error) {
        if (PlayActivity.getLoadingDialog(activity) != null && !activity.isFinishing()) {
            PlayActivity.getLoadingDialog(activity).dismiss();
        }
        PlayActivity.showLoadError(activity);
    }

    protected void onVideoLoaded(KeptVideoContent content) {
        if (PlayActivity.getLoadingDialog(activity) != null && !activity.isFinishing()) {
            PlayActivity.getLoadingDialog(activity).dismiss();
        }
        // An empty result returns quietly after the dialog is dismissed, without the error shown
        // for failures.
        if (content == null || CollectionUtils.isEmpty(content.videos)) {
            return;
        }
        TopicStore.saveTopics(content.topics, true);
        // Only the first video is used. It is assigned before initAll runs and before the player
        // helper reads it back through getVideo.
        PlayActivity.assignVideo(activity, content.videos.get(0));
        PlayActivity.initAll(activity);
        activity.playerHelper.setVideo(activity.getVideo(), PlayActivity.getRefer(activity));
    }
}
