/*
 * Fills a caller's map with the request fields shared by the upload tasks: platform, app name,
 * profile, session id, user id, partner and app version. The map is changed in place and nothing
 * is returned. If reading the user info throws RequestException, only the uid key is skipped. The
 * later keys are still added.
 */
package unnamed;

import com.waqu.android.framework.Application;
import com.waqu.android.framework.session.Session;
import com.waqu.android.framework.store.model.UserInfo;

import java.util.Map;

public class CommonParams {

	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;

	public static final String PARAM_PLATFORM = "platform";
	public static final String PARAM_APP_NAME = "appName";
	public static final String PARAM_PROFILE = "profile";
	public static final String PARAM_SID = "sid";
	public static final String PARAM_UID = "uid";
	public static final String PARAM_PARTNER = "partner";
	public static final String PARAM_APP_VERSION = "appVersion";
	public static final String PARAM_LIST = "list";
	public static final String PARAM_PID = "pid";

	public static void putCommonParams(Map<String, String> params) {
		params.put(PARAM_PLATFORM, AppConfig.PLATFORM);
		params.put(PARAM_APP_NAME, AppConfig.APP_NAME);
		params.put(PARAM_PROFILE, PrefUtil.getAppProfile());
		params.put(PARAM_SID, SessionManager.getSessionId());
		try {
			UserInfo userInfo = Session.getInstance().getUserInfo();
			// A sid-only user still gets a uid key, but its value is an empty string, so the key
			// is always present when no exception occurs.
			params.put(PARAM_UID, userInfo.isSidUser() ? "" : userInfo.uid);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// Partner and app version come after the try block, so a failed user lookup does not stop
		// them from being added.
		params.put(PARAM_PARTNER, AppConfig.partnerId);
		params.put(PARAM_APP_VERSION, Application.getInstance().getVersionName());
	}
}
