/*
 * Day key from the current date in the device time zone, so it changes at local midnight.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 按天变化的标记（每天一次的配置、通知、预缓存）
 */
public class AppSignatureUtils {

    /** 当天的标记 yyyyMMdd */
    public static String getTodayKey() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
}
