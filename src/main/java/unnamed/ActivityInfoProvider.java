/*
 * Supplies the device and app values RequestInfoBuilder asks for when stat events are uploaded:
 * user id from the session, version from the Application, the fixed app name from AppConfig, and
 * the Wi-Fi MAC address.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.waqu.android.framework.Application;
import com.waqu.android.framework.session.Session;

/**
 * 统计事件上传时的设备与应用信息
 */
public class ActivityInfoProvider extends RequestInfoBuilder {

    public ActivityInfoProvider(Activity activity) {
        // Only the application context is passed up, so the activity itself is not handed to the
        // builder.
        super(activity.getApplicationContext());
    }

    @Override
    protected String getUserId() {
        try {
            // If the session throws RequestException, the error is logged and the user id becomes
            // an empty string.
            return Session.getInstance().getUserInfo().uid;
        } catch (RequestException e) {
            ErrorLogger.log(e);
            return "";
        }
    }

    @Override
    protected String getAppVersion() {
        return Application.getInstance().getVersionName();
    }

    @Override
    protected String getAppName() {
        return AppConfig.APP_NAME;
    }

    @Override
    protected String getMacAddress() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // Returns an empty string when the Wi-Fi service, its connection info or the address is
        // missing.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
