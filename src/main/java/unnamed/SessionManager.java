/*
 * Keeps one session id: the static cache is filled from preferences once, and a fresh 32-character
 * dashless UUID is created and stored only when preferences hold none.
 */
package unnamed;

import java.util.UUID;

/**
 * 会话标识 sid：首次使用时生成，之后一直不变
 */
public class SessionManager {

    private static final String KEY_SID = "flag_session_id";

    private static String sessionId;

    public static synchronized String getSessionId() {
        if (sessionId == null) {
            sessionId = PrefUtil.getPrefString(KEY_SID, null);
            if (StringUtils2.isEmpty(sessionId)) {
                sessionId = UUID.randomUUID().toString().replace("-", "");
                PrefUtil.putPrefString(KEY_SID, sessionId);
            }
        }
        return sessionId;
    }
}
