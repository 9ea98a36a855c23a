/*
 * Groups start-up work into three entry points the caller invokes. initialize fetches service
 * config and topics, prepare starts the recommended-install check, and registerHandler starts the
 * tasks that post their results to the given handler.
 */
package unnamed;

import android.os.Handler;

import com.britezo.android.vertical_5juntiquan.content.ServiceConfigContent;

/**
 * 主页打开时的启动工作：拉取服务端配置、话题和推荐安装的应用，同步用户数据
 */
public class AppInitializer {

    /**
     * 拉取服务端配置与话题
     */
    public static void initialize() {
        new ServiceConfigRequest().start(ServiceConfigContent.class);
        new TopicManager().fetchTopics();
    }

    /**
     * 准备推荐安装的应用
     */
    public static void prepare() {
        new ForceInstallHelper().startForceInstallCheck();
    }

    /**
     * 结果要交给主页处理的任务：渠道启动参数（消息104）、用户数据同步（消息108）
     */
    public static void registerHandler(Handler handler) {
        LaunchParamsHandler.handleLaunch(handler);
        new BootStrapMerger().startBootStrapSync(handler);
    }
}
