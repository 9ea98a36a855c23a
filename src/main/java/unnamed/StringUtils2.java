/*
 * Static string helpers: null-safe emptiness checks, a default fallback, duration formatting and
 * JSON-to-map parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Locale;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtils2 {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** 为空或只有空白 */
    public static boolean isBlank(String str) {
        // Because trim drops leading and trailing spaces, tabs and other control characters, a
        // whitespace-only string is blank here although isEmpty returns false.
        return str == null || str.trim().length() == 0;
    }

    /** 为空时取默认值 */
    public static String valueOrDefault(String str, String defaultValue) {
        return isEmpty(str) ? defaultValue : str;
    }

    /**
     * 时长（毫秒）格式化为 mm:ss，超过一小时为 h:mm:ss
     */
    public static String formatDuration(long millis) {
        // Integer division drops leftover milliseconds; e.g. 3725000 ms gives 3725 s, so 1 h, 2
        // min, 5 s and 1:02:05, while 65000 ms gives 01:05.
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * json 对象串转为 Map，如频道的 cf 字段 {"cid":0.5}
     */
    public static Map<String, Object> toMap(String json) {
        // The anonymous TypeToken subclass keeps the generic Map type at runtime for parsing.
        return JsonUtils.fromJson(json, new TypeToken<Map<String, Object>>(){}.getType());
    }
}
