/*
 * Static helpers over SharedPreferences with three scopes: the app-wide file PREFS_NAME, a
 * per-user file with adult or child key prefixes, and one sync file shared by all users whose keys
 * also carry the uid. Every write uses commit, which writes to disk before returning. Per-user
 * getters, setters, removeUser and containsUser return the default or false for a null user. The
 * sync methods and the Always variants have no such check and need a non-null user. Typed pairs
 * exist for String, long, int and boolean.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.waqu.android.framework.Application;
import com.waqu.android.framework.store.model.UserInfo;

public class PrefUtil {

    /** 偏好配置 */
    public static final String PREFS_NAME = "waqu_prefs";
    public static final String USER_PREFS_NAME = "waqu_user_prefs";
    public static final String SYNC_PREFS_NAME = "waqu_sync";
    /**
     * Suffix of per-user file names built in getUserPrefsName.
     */
    public static final String PREFS_SUFFIX = "_wq_prefs";

    /**id前缀，区分成人和小孩 */
    public static final String TYPE_ADULT_PREFIX = "type_adult_";
    public static final String TYPE_CHILD_PREFIX = "type_child_";

    public static final String FLAG_NOT_DOWN_LOAD_PL = "flag_not_down_load_pl";
    public static final String FLAG_NOT_DOWN_LOAD_TOPIC = "flag_not_down_load_topic";


    public static final String LIVE_LSID = "live_lsid";

    /**
     * isSidUser users all share USER_PREFS_NAME. Others get their own file, for example uid 42
     * with profile "general_child" gives "42_general_child_wq_prefs".
     */
    private static String getUserPrefsName(UserInfo mUserInfo) {
        String preFsName;
        if(mUserInfo.isSidUser()) {
            preFsName = USER_PREFS_NAME;
        } else {
            preFsName = mUserInfo.uid + "_" + mUserInfo.profile + PREFS_SUFFIX;
        }
        return preFsName;
    }

    private static String getTypeKey(UserInfo mUserInfo, String key) {
        String pre;
        // Only the exact profile "general_child" gets the child prefix; any other profile, null
        // included, is treated as adult.
        if("general_child".equals(mUserInfo.profile)) {
            pre = TYPE_CHILD_PREFIX;
        } else {
            pre = TYPE_ADULT_PREFIX;
        }
        return pre + key;
    }


    /**
     * 同步配置中按用户uid和类型区分的键
     * @param mUserInfo 用户
     * @param key 键
     * @return 带前缀的键
     */
    private static String getUserScopedKey(UserInfo mUserInfo, String key) {
        // Adds the uid because the sync file is shared by all users. For example, uid 42, an adult
        // profile and key "k" give "42_type_adult_k".
        String pre;
        if("general_child".equals(mUserInfo.profile)) {
            pre = TYPE_CHILD_PREFIX;
        } else {
            pre = TYPE_ADULT_PREFIX;
        }
        StringBuilder builder = new StringBuilder();

        builder.append(mUserInfo.uid).append("_");
        builder.append(pre).append(key);

        return builder.toString();
    }

    /**
     * App-wide values; each getter returns "" when nothing is stored.
     */
    public static String getAppProfile() {
        return getPrefString("app_profile", "");
    }

    public static void setAppProfile(String profile) {
        putPrefString("app_profile", profile);
    }

    public static String getPreProfile() {
        return getPrefString("flag_pre_profile", "");
    }

    public static void setPreProfile(String value) {
        putPrefString("flag_pre_profile", value);
    }

    public static String getAppStoreName() {
        return getPrefString("app_store_name", "");
    }

    public static void setAppStoreName(String storeName) {
        putPrefString("app_store_name", storeName);
    }

    public static void putSyncBoolean(UserInfo mUserInfo, String key, boolean bool) {
        // The sync file is the same for every user, so only the scoped key keeps users apart. The
        // commit result is ignored.
        String prefKey = getUserScopedKey(mUserInfo, key);
        Editor editor = Application.getInstance().getSharedPreferences(SYNC_PREFS_NAME, Activity.MODE_PRIVATE).edit();
        editor.putBoolean(prefKey, bool);
        editor.commit();
    }

    public static boolean getSyncBoolean(UserInfo mUserInfo, String key) {
        String prefKey = getUserScopedKey(mUserInfo, key);
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(SYNC_PREFS_NAME, Activity.MODE_PRIVATE);
        return prefs.getBoolean(prefKey, false);
    }

    public static void putSyncString(UserInfo mUserInfo, String key, String value) {
        String prefKey = getUserScopedKey(mUserInfo, key);
        Editor editor = Application.getInstance().getSharedPreferences(SYNC_PREFS_NAME, Activity.MODE_PRIVATE).edit();
        editor.putString(prefKey, value);
        editor.commit();
    }

    public static String getSyncString(UserInfo mUserInfo, String key) {
        String prefKey = getUserScopedKey(mUserInfo, key);
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(SYNC_PREFS_NAME, Activity.MODE_PRIVATE);
        // Returns "" when the key is absent.
        return prefs.getString(prefKey, "");
    }


    public static boolean removeSync(UserInfo mUserInfo, String key) {
        String prefKey = getUserScopedKey(mUserInfo, key);
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(SYNC_PREFS_NAME, Activity.MODE_PRIVATE);
        Editor editor = prefs.edit();
        // Returns the result of commit.
        return editor.remove(prefKey).commit();
    }


    public static String getNotDownLoadPl(UserInfo mUserInfo) {
        // Per-user value that defaults to "". Nothing is read or stored for a null user.
        return getUserString(mUserInfo, FLAG_NOT_DOWN_LOAD_PL, "");
    }

    public static void setNotDownLoadPl(UserInfo mUserInfo, String plId) {
        putUserString(mUserInfo, FLAG_NOT_DOWN_LOAD_PL, plId);
    }


    public static String getNotDownLoadTopic(UserInfo mUserInfo) {
        return getUserString(mUserInfo, FLAG_NOT_DOWN_LOAD_TOPIC, "");
    }

    public static void setNotDownLoadTopic(UserInfo mUserInfo, String topicId) {
        putUserString(mUserInfo, FLAG_NOT_DOWN_LOAD_TOPIC, topicId);
    }

    public static String getPrefString(String key, String defaultValue) {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Writes to the app-wide file, not a per-user one.
     */
    public static void putPrefString(String key, String value) {
        Editor editor = Application.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * For a null user the default comes back without touching storage. Otherwise the key is
     * prefixed and read from the user's file, for example "type_adult_" plus the key.
     */
    public static String getUserString(UserInfo mUserInfo, String key, String defaultValue) {
        String value = defaultValue;
        if(mUserInfo != null) {
            String preFsName = getUserPrefsName(mUserInfo);
            key = getTypeKey(mUserInfo, key);
            SharedPreferences prefs = Application.getInstance().getSharedPreferences(preFsName, Activity.MODE_PRIVATE);
            value = prefs.getString(key, defaultValue);
        }
        return value;
    }

    /**
     * For a null user the value is silently not stored.
     */
    public static void putUserString(UserInfo mUserInfo, String key, String value) {
        if(mUserInfo != null) {
            String preFsName = getUserPrefsName(mUserInfo);
            key = getTypeKey(mUserInfo, key);
            Editor editor = Application.getInstance().getSharedPreferences(preFsName, Activity.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Same pattern for long values in the app-wide file.
     */
    public static void putPrefLong(String key, long value) {
        Editor editor = Application.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getPrefLong(String key, long defaultValue) {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Per-user long, with the same file choice, key prefix and null-user handling as
     * putUserString.
     */
    public static void putUserLong(UserInfo mUserInfo, String key, long value) {
        if(mUserInfo != null) {
            String preFsName = getUserPrefsName(mUserInfo);
            key = getTypeKey(mUserInfo, key);
            Editor editor = Application.getInstance().getSharedPreferences(preFsName, Activity.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public static long getUserLong(UserInfo mUserInfo, String key, long defaultValue) {
        long value = defaultValue;
        if(mUserInfo != null) {
            String preFsName = getUserPrefsName(mUserInfo);
            key = getTypeKey(mUserInfo, key);
            SharedPreferences prefs = Application.getInstance().getSharedPreferences(preFsName, Activity.MODE_PRIVATE);
            value = prefs.getLong(key, defaultValue);
        }
        return value;
    }

    /**
     * Same pattern for int values.
     */
    public static void putPrefInt(String key, int value) {
        Editor editor = Application.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getPrefInt(String key, int defaultValue) {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    public static void putUserInt(UserInfo mUserInfo, String key, int value) {
        if(mUserInfo != null) {
            String preFsName = getUserPrefsName(mUserInfo);
            key = getTypeKey(mUserInfo, key);
            Editor editor = Application.getInstance().getSharedPreferences(preFsName, Activity.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static int getUserInt(UserInfo mUserInfo, String key, int defaultValue) {
        int value = defaultValue;
        if(mUserInfo != null) {
            String preFsName = getUserPrefsName(mUserInfo);
            key = getTypeKey(mUserInfo, key);
            SharedPreferences prefs = Application.getInstance().getSharedPreferences(preFsName, Activity.MODE_PRIVATE);
            value = prefs.getInt(key, defaultValue);
        }
        return value;
    }

    /**
     * Same pattern for boolean values.
     */
    public static void putPrefBoolean(String key, boolean value) {
        Editor editor = Application.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getPrefBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putUserBoolean(UserInfo mUserInfo, String key, boolean value) {
        if(mUserInfo != null) {
            String preFsName = getUserPrefsName(mUserInfo);
            key = getTypeKey(mUserInfo, key);
            Editor editor = Application.getInstance().getSharedPreferences(preFsName, Activity.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public static boolean getUserBoolean(UserInfo mUserInfo, String key, boolean defaultValue) {
        boolean value = defaultValue;
        if(mUserInfo != null) {
            String preFsName = getUserPrefsName(mUserInfo);
            key = getTypeKey(mUserInfo, key);
            SharedPreferences prefs = Application.getInstance().getSharedPreferences(preFsName, Activity.MODE_PRIVATE);
            value = prefs.getBoolean(key, defaultValue);
        }
        return value;
    }

    public static boolean removePref(String key) {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        Editor editor = prefs.edit();
        // Returns the result of commit.
        return editor.remove(key).commit();
    }

    public static boolean containsPref(String key) {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return prefs.contains(key);
    }

    public static boolean removeUser(UserInfo mUserInfo, String key) {
        // Returns false for a null user as well as for a failed commit.
        boolean value = false;
        if(mUserInfo != null) {
            String preFsName = getUserPrefsName(mUserInfo);
            key = getTypeKey(mUserInfo, key);
            SharedPreferences prefs = Application.getInstance().getSharedPreferences(preFsName, Activity.MODE_PRIVATE);
            Editor editor = prefs.edit();
            value = editor.remove(key).commit();
        }
        return value;
    }

    public static boolean containsUser(UserInfo mUserInfo, String key) {
        // False for a null user, without touching storage.
        boolean contains = false;
        if(mUserInfo != null) {
            String preFsName = getUserPrefsName(mUserInfo);
            key = getTypeKey(mUserInfo, key);
            SharedPreferences prefs = Application.getInstance().getSharedPreferences(preFsName, Activity.MODE_PRIVATE);
            contains = prefs.contains(key);
        }
        return contains;
    }

    public static void putUserStringAlways(UserInfo mUserInfo, String key, String value) {
        // No null check: the user must be non-null, since getUserPrefsName reads its fields.
        String preFsName = getUserPrefsName(mUserInfo);
        key = getTypeKey(mUserInfo, key);
        Editor editor = Application.getInstance().getSharedPreferences(preFsName, Activity.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getUserStringAlways(UserInfo mUserInfo, String key, String defaultValue) {
        // Like getUserString but without the null-user guard.
        String preFsName = getUserPrefsName(mUserInfo);
        key = getTypeKey(mUserInfo, key);
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(preFsName, Activity.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }
}
