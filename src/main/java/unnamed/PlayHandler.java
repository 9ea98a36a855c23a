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
        if (activity.playerHelper == null || activity.isFinishing()) {
            return;
        }
        PlayView playView = activity.playerHelper.getPlayerView();
        switch (msg.what) {
            case 100: // 播放出错
                playView.showRetryDialog((Integer) msg.obj, true);
                break;
            case 101: // 在线地址解析完成
                playView.playUrl(msg.getData().getString("online_url"));
                break;
            case 103: // 播放开始后打开自动旋转
                if (!playView.isLocked()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                break;
            case 104: // 超清加载太久，提示切换到标清
                if ("super".equals(PlayView.getControllerOf(playView).getResolution())) {
                    PlayView.getControllerOf(playView).setResoluTipVisible(true);
                }
                break;
            case 105: // 切换到标清
                playView.playVideoWithResolu(playView.getCurrentVideo(), "normal");
                break;
            case 106: // 准备播放时网络断开
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    playView.showRetryDialog(R.string.net_error, false);
                }
                break;
            case 107: // 连续看同一趣单或有专题时，提示关注
                playView.topicView.setVideo(playView.getCurrentVideo(), playView);
                break;
            case 108: // 一次播放结束，发送统计
                activity.flushPendingEvents();
                break;
            case 109:
                playView.fileNameView.setVisibility(View.GONE);
                break;
            case 110: // 没有网络
                playView.showRetryDialog((Integer) msg.obj, false);
                break;
        }
    }
}
