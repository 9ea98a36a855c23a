package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import java.security.MessageDigest;
import java.util.Collection;

/**
 * 常用工具：集合判空、提示、计数格式化、摘要
 */
public class CollectionUtils {

    /**
     * Null and empty are treated alike.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    /**
     * 播放数等计数的显示：一万以下原样，以上为“x.x万”，一亿以上为“x.x亿”
     */
    public static String formatCount(long count) {
        // Example: 123456 → 123456 / 1000 = 123 → 12.3 → "12.3万"; 50000 → 5.0 → "5万".
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000) {
            // Integer division truncates, so 12999 shows as "1.2万", not "1.3万".
            return trimZero(count / 1000 / 10.0) + "万";
        }
        // Example: 250000000 → 25 → 2.5 → "2.5亿".
        return trimZero(count / 10000000 / 10.0) + "亿";
    }

    private static String trimZero(double value) {
        // Drops a trailing ".0" so whole values print without decimals.
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes as two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            ErrorLogger.log(e);
            return "";
        }
    }

    /**
     * 播放地址的主机名（统计参数 h）
     */
    public static String getHost(String url) {
        String host = Uri.parse(url).getHost();
        // Unparseable or host-less URLs give an empty host instead of null.
        return host == null ? "" : host;
    }

    /**
     * 视频曝光的位置与可下载标记：pos!位置#off!可离线#keep!可保存#auto!自动离线
     */
    public static String buildPositionFlags(int position, boolean offlineable, boolean keepable, boolean autoOffline) {
        StringBuilder sb = new StringBuilder();
        sb.append("pos!").append(position).append("#");
        sb.append("off!").append(offlineable ? 1 : 0).append("#");
        sb.append("keep!").append(keepable ? 1 : 0).append("#");
        // Example: position 3, offline only → "pos!3#off!1#keep!0#auto!0".
        sb.append("auto!").append(autoOffline ? 1 : 0);
        return sb.toString();
    }
}
