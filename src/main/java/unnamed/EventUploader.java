/*
 * Posts the joined events, the device info and the session id to AppConfig.statUrl synchronously,
 * blocking the caller; EventManager calls it from its executor.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

/**
 * 事件上传器.
 */
public class EventUploader {

	/**
	 * 上传事件
	 */
	public boolean upload(String infos, String events) {
		boolean success = false;
		// Empty info or events skips the request and reports failure.
		if (StringUtils2.isEmpty(infos) || StringUtils2.isEmpty(events)) {
			return success;
		}
		ArrayMap<String, String> params = new ArrayMap<String, String>(3);
		params.put("info", infos);
		params.put("events", events);
		params.put("sid", SessionManager.getSessionId());
		try {
			String result = HttpFetcher.getInstance().postStringSync(AppConfig.statUrl, params);
			// Any non-null response counts as success; an exception is logged and gives false.
			if (result != null) {
				success = true;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return success;
	}
}
