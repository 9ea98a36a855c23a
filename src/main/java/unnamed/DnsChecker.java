package unnamed;

import com.britezo.android.vertical_5juntiquan.WaquApplication;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DNS检测
 */
public class DnsChecker {

    /**
     * Compared with the CollectionUtils.md5 result of each host page. These values must change
     * whenever the served content changes.
     */
    private static final String expectedWwwHash = "0430ec0dd8aab9ddd31855b9feb60d97";
    private static final String expectedPicstatHash = "3ea6245a7ad974fbb2c21eb165377f20";

    /**
     * Does nothing while offline.
     */
    public static void runDnsCheckIfOnline() {
        if (NetworkUtils.isNetworkConnected(WaquApplication.getInstance())) {
            new DnsChecker().startDnsCheck();
        }
    }

    public void startDnsCheck() {
        new DnsCheckTask(this).execute();
    }

    /**
     * Blocking fetch, so it must run off the main thread. The stored IP is kept when the response
     * is empty, is not valid JSON, or has no LocalDnsIP.
     */
    public void resolveLocalDns() {
        String result = HttpFetcher.getInstance().fetchStringSync("http://trace-ldns.ksyun.com/getlocaldns");
        if (!StringUtils2.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                String dns = object.optString("LocalDnsIP");
                if (StringUtils2.isNotEmpty(dns)) {
                    PrefUtil.putPrefString("local_dns_ip", dns);
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Blocking. Reports resolution failures (0 = failed, 1 = ok) and content mismatches (2 =
     * mismatch, 1 = ok), both under the "dnse" event.
     */
    public void checkHostReachability() {
        boolean www = true;
        try {
            InetAddress.getByName("www.video.example");
        } catch (UnknownHostException e) {
            //只有联网时才算解析失败
            if (NetworkUtils.isNetworkConnected(WaquApplication.getInstance())) {
                // A lookup failure while offline is not counted, so the flag stays true.
                www = false;
            }
        }
        boolean picstat = true;
        try {
            InetAddress.getByName("picstat.video.example");
        } catch (UnknownHostException e) {
            if (NetworkUtils.isNetworkConnected(WaquApplication.getInstance())) {
                picstat = false;
            }
        }
        //上传检测结果
        if (!www || !picstat) {
            //DNS解析错误
            EventManager.getInstance().recordEvent("dnse", new String[]{
                    "www:" + (www ? 1 : 0), "picstat:" + (picstat ? 1 : 0)});
        }

        //校验域名返回的内容
        String wwwHash = HttpFetcher.getInstance().fetchStringSync("http://www.video.example/host.html");
        String picstatHash = HttpFetcher.getInstance().fetchStringSync("http://picstat.video.example/host");
        // The content check is skipped if either fetch returned empty.
        if (!StringUtils2.isEmpty(wwwHash) && !StringUtils2.isEmpty(picstatHash)) {
            wwwHash = CollectionUtils.md5(wwwHash);
            picstatHash = CollectionUtils.md5(picstatHash);
            if (!expectedWwwHash.equals(wwwHash) || !expectedPicstatHash.equals(picstatHash)) {
                //内容校验失败
                EventManager.getInstance().recordEvent("dnse", new String[]{
                        "www:" + (expectedWwwHash.equals(wwwHash) ? 1 : 2),
                        "picstat:" + (expectedPicstatHash.equals(picstatHash) ? 1 : 2)});
            }
        }
    }

}
