/*
 * start only delegates to ForceInstallHelper's check, the same call AppInitializer.prepare makes.
 */
package unnamed;

/**
 * “我的”页打开时在后台检查推荐安装的应用，结果存入 force_install_tag，页面的推广图据此显示
 */
public class BackgroundTask {

    public void start() {
        new ForceInstallHelper().startForceInstallCheck();
    }
}
