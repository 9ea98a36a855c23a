package unnamed;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.widget.PlayView;

/**
 * 播放器的消息：出错、拿到在线地址、自动旋转、加载超时、切换清晰度、网络检查、后续提示、标题隐藏
 */
public class PlayHandler extends Handler {

    final PlayActivity activity;

    public PlayHandler(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the helper is gone or while the activity is finishing are
        // dropped.
        if (activity.playerHelper == null || activity.isFinishing()) {
            return;
        }
        PlayView playView = activity.playerHelper.getPlayerView();
        switch (msg.what) {
            case PlayView.MSG_ERROR: // 播放出错
                // msg.obj must be an Integer here, or the cast throws.
                playView.showRetryDialog((Integer) msg.obj, true);
                break;
            case PlayView.MSG_ONLINE_URL: // 在线地址解析完成
                // The address is carried in the message bundle under "online_url".
                playView.playUrl(msg.getData().getString("online_url"));
                break;
            case PlayView.MSG_AUTO_ROTATE: // 播放开始后打开自动旋转
                // A locked player keeps its current orientation.
                if (!playView.isLocked()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                break;
            case PlayView.MSG_LOADING_TIMEOUT: // 超清加载太久，提示切换到标清
                // The tip appears only for "super"; the timeout is ignored for any other
                // resolution.
                if ("super".equals(PlayView.getControllerOf(playView).getResolution())) {
                    PlayView.getControllerOf(playView).setResoluTipVisible(true);
                }
                break;
            case PlayView.MSG_SWITCH_NORMAL: // 切换到标清
                playView.playVideoWithResolu(playView.getCurrentVideo(), "normal");
                break;
            case PlayView.MSG_NET_CHECK: // 准备播放时网络断开
                // The network is checked when the message runs, so the dialog shows only if it is
                // still down.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    playView.showRetryDialog(R.string.net_error, false);
                }
                break;
            case PlayView.MSG_PRE_NEXT_HINT: // 连续看同一趣单或有专题时，提示关注
                playView.topicView.setVideo(playView.getCurrentVideo(), playView);
                break;
            case PlayView.MSG_STOP_REPORT: // 一次播放结束，发送统计
                activity.flushPendingEvents();
                break;
            case PlayView.MSG_HIDE_TITLE:
                playView.fileNameView.setVisibility(View.GONE);
                break;
            case PlayView.MSG_NET_ERROR: // 没有网络
                playView.showRetryDialog((Integer) msg.obj, false);
                break;
        }
    }
}
