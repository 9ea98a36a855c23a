/*
 * Builds a device and session description as one string of key:value pairs joined by commas, such
 * as "ts:…,mac:…,sid:…". EventManager sends it as the upload's info. Subclasses supply the user
 * id, app name, app version and MAC address. The other values come from Build, TelephonyManager,
 * screen metrics, preferences, AppConfig and the session.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.waqu.android.framework.session.Session;

public abstract class RequestInfoBuilder {
	public static final String LOCAL_DNS_IP_KEY = "local_dns_ip";
	protected Context context;

	public RequestInfoBuilder(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	protected abstract String getUserId();

    protected StringBuilder buildParams() {
        StringBuilder params = new StringBuilder();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        params.append("ts:").append(System.currentTimeMillis()); // current time
        params.append(",mac:").append(getMacAddress());// hw addr
        params.append(",sid:").append(SessionManager.getSessionId());
        //phoneType
        params.append(",pt:").append(Build.MODEL.replaceAll("[\\|,:]", ""));
        params.append(",ps:").append(Build.VERSION.SDK_INT);//Build.VERSION.SDK_INT
        params.append(",op:").append(tm.getNetworkOperator().replaceAll("[\\|,:]", ""));//operator
        // Screen size and uid are optional: their exceptions are swallowed, and the rest of the
        // string is still built.
        try {
            params.append(",dm:").append(ScreenUtils.getScreenWidth(context)).append("x").append(ScreenUtils.getScreenHeight(context));
        } catch (Exception e) {
        }

        // An empty or missing device id gives "did:" with no value.
        params.append(",did:").append(StringUtils2.isEmpty(tm.getDeviceId())?"":tm.getDeviceId().replaceAll("[\\|,:]", ""));
        params.append(",app:").append(getAppName());//app name
        params.append(",appv:").append(getAppVersion());//app version
        params.append(",pid:").append(AppConfig.partnerId);
        params.append(",pkg:").append(AppConfig.packageName);

        // profile is added only when a profile is set.
        if (!TextUtils.isEmpty(PrefUtil.getAppProfile())) {
            params.append(",profile:").append(PrefUtil.getAppProfile());
        }

        params.append(",density:").append(ScreenUtils.getDensity(context));
        try {
            if (Session.getInstance().getUserInfo() != null) {
                params.append(",uid:").append(Session.getInstance().getUserInfo().uid);
            }
        } catch (Exception e) {
        }
        // Empty when no local DNS address has been stored under LOCAL_DNS_IP_KEY.
        params.append(",ldns:").append(PrefUtil.getPrefString(LOCAL_DNS_IP_KEY, ""));
        params.append(",rp:").append(Session.getInstance().getRootPath());
        return params;
    }

	public String getParams() {
		return buildParams().toString();
	}

	/**
	 * 获取APP version
	 */
	protected abstract String getAppVersion();

	/**
	 * 获取APP name
	 */
	protected abstract String getAppName();

	/**
	 * 获取WIFI的mac地址
	 */
	protected abstract String getMacAddress();
}
