/*
 * Turns a timestamp string into a relative label, and into a yyyy-MM-dd date once it is 30 days
 * old or more.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示：刚刚、N分钟前、N小时前、N天前，再早为日期
 */
public class DateFormatter {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * @param time 毫秒时间戳的字符串（不足 12 位时按秒计）
     */
    public static String formatTime(String time) {
        long millis;
        try {
            millis = Long.parseLong(time);
        } catch (NumberFormatException e) {
            // Non-numeric input is returned unchanged, and null becomes an empty string.
            return time == null ? "" : time;
        }
        // Values below 12 digits are read as seconds, e.g. 1500 becomes 1500000 ms.
        if (millis < 100000000000L) {
            millis *= 1000;
        }
        // A future time gives a negative interval and shows as 刚刚; 90 minutes ago gives 1小时前
        // because of integer division.
        long interval = System.currentTimeMillis() - millis;
        if (interval < MINUTE) {
            return "刚刚";
        } else if (interval < HOUR) {
            return interval / MINUTE + "分钟前";
        } else if (interval < DAY) {
            return interval / HOUR + "小时前";
        } else if (interval < 30 * DAY) {
            return interval / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
