/*
 * Resolves host names to IPs through background query tasks on a three-thread pool, keeping
 * results in a shared concurrent cache keyed by host. getIpByHost consults an optional host
 * filter, then the cache, and blocks on a network lookup only when no usable entry exists. One
 * shared instance is created eagerly.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HttpDnsResolver {
	
	static final String DNS_SERVER_IP = "203.107.1.1";
	static final String ACCOUNT_ID = "YOUR_ACCOUNT_ID";
	private static final int MAX_THREADS = 3;
	static final int MAX_RETRIES = 3;
	static final int CACHE_LIMIT = 16;
	static final int TIMEOUT_SECONDS = 30;

	private static HttpDnsResolver instance = new HttpDnsResolver();

	private boolean debugMode = false;
 	ConcurrentMap<String, HostEntry> hostCache = new ConcurrentHashMap<>();
	private ExecutorService executor = Executors.newFixedThreadPool(MAX_THREADS);
	private HostFilter filter = null;

	private HttpDnsResolver() {
	}

	public static HttpDnsResolver getInstance() {
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public String getIpByHost(String host) {
		String ip = null;
		// Blocked hosts return null, so callers keep the original host name.
		if (filter != null && filter.isBlockedHost(host)) {
            return ip;
        }

		HostEntry entry = hostCache.get(host);
		// An expired entry is served only in debug mode; otherwise it falls through to a blocking
		// lookup, just like a cache miss.
		if (entry != null && (!entry.isExpired() || isDebugMode())) {
			if (entry.isExpired()) {
				// stale entry: refresh in background, answer from cache
				ErrorLogger.log("[getIpByHost] - fetch result from cache, host: " + host);
				executor.submit(new HostQueryTask(this, host));
				ip = entry.getIp();
			} else {
				ErrorLogger.log("[getIpByHost] - fetch result from cache, host: " + host);
				ip = entry.getIp();
			}
		} else {
			ErrorLogger.log("[getIpByHost] - fetch result from network, host: " + host);
			Future<String> result = executor.submit(new HostQueryTask(this, host));
			try {
				// Blocks the caller until the task finishes; any failure is logged and null is
				// returned.
				ip = result.get();
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
		return ip;
	}

	public void setUrlFilter(HostFilter filter) {
		this.filter = filter;
	}
	
}
