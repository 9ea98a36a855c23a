package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 向HTTPDNS服务器查询域名的IP，结果放入缓存
 */
class HostQueryTask implements Callable<String> {

	final HttpDnsResolver owner;
	private String hostName;
	private int retries = 0;

	HostQueryTask(HttpDnsResolver owner, String hostName) {
		this.owner = owner;
		this.hostName = hostName;
	}

	@Override
	public String call() {
		// Every attempt builds the same URL, with the host name appended exactly as given.
		String resolveUrl = "http://" + HttpDnsResolver.DNS_SERVER_IP + "/" + HttpDnsResolver.ACCOUNT_ID + "/d?host=" + hostName;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(resolveUrl).openConnection();
			// Timeouts are set in milliseconds, so the seconds constant is multiplied by 1000.
			conn.setConnectTimeout(HttpDnsResolver.TIMEOUT_SECONDS * 1000);
			conn.setReadTimeout(HttpDnsResolver.TIMEOUT_SECONDS * 1000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				reader.close();
				JSONObject json = new JSONObject(sb.toString());
				JSONArray ips = json.getJSONArray("ips");
				HostEntry entry = new HostEntry(owner);
				entry.setHostName(json.getString("host"));
				entry.setTtl(json.getLong("ttl"));
				// Query time is stored in whole seconds.
				entry.setQueryTime(System.currentTimeMillis() / 1000);
				// An empty ips array gives a null IP, which is still cached and returned.
				entry.setIp(ips.length() > 0 ? ips.getString(0) : null);
				// When the cache is full the entry is not stored, but the IP is still returned.
				if (owner.hostCache.size() < HttpDnsResolver.CACHE_LIMIT) {
					owner.hostCache.put(hostName, entry);
				}
				return entry.getIp();
			}
			ErrorLogger.log("[HostQueryTask] - response code: " + conn.getResponseCode());
		} catch (Exception e) {
			ErrorLogger.log(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Non-200 responses and exceptions reach this point. Counting the first try, call runs at
		// most MAX_RETRIES times: with 3, it returns null after the third failure.
		if (++retries < HttpDnsResolver.MAX_RETRIES) {
			return call();
		}
		return null;
	}
}
