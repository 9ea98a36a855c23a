/*
 * Static app configuration: fixed platform and app identifiers, plus mutable values that init
 * fills at startup. init stores the real package name, then parses res/raw/partner.xml with a
 * namespace-aware SAX parser through PartnerXmlHandler. A read or parse failure is only logged,
 * and the handler's values set up to that point stay in place.
 */
package unnamed;

import android.content.Context;

import com.britezo.android.vertical_5juntiquan.R;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * 应用配置：平台、应用名、渠道、合作方（res/raw/partner.xml）与统计地址
 */
public class AppConfig {

    public static final String PLATFORM = "android";
    public static final String APP_NAME = "vertical_5juntiquan";
    public static final String APK_NAME = "vertical_5juntiquan";
    /** 旧版存储目录 .waqu/.waqu_后缀 */
    public static final String DIR_SUFFIX = "5juntiquan";

    public static String packageName = "com.britezo.android.vertical_5juntiquan";
    /** 广播 action 前缀 */
    public static String actionPrefix = packageName + ".";

    /** 合作方与其指定的频道，由 PartnerXmlHandler 从 partner.xml 读出 */
    public static String partnerId = "";
    public static String tagIds = "";
    public static String tagName = "";

    /** 安装包渠道，及渠道带来的启动参数（tid=..|pid=..|launch=..） */
    public static String channel = "";
    public static String launchChannel = "";
    public static String launchParams = "";

    public static boolean statEnabled = true;
    public static String statUrl = "http://stat.app.example/v4/stat/upload.json";

    public static void init(Context context) {
        packageName = context.getPackageName();
        try {
            InputStream in = context.getResources().openRawResource(R.raw.partner);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(in, new PartnerXmlHandler());
            in.close();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
