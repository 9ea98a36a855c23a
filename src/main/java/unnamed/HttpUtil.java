/*
 * Opens HTTP connections that may point straight at an IP from HttpDnsResolver instead of the host
 * name. This happens only for a fixed set of domains and only when no proxy is configured. The
 * original host is sent in the Host header, so the server still sees the domain.
 */
package unnamed;

import android.net.Proxy;
import android.os.Build;

import com.waqu.android.framework.Application;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtil {
	
	private static final String DOMAIN_HOSTS = "stat.app.example,appupdate.app.example,"
			+ "feedback.app.example,picstat.app.example,app.example,www.app.example";

	public static HttpURLConnection openConnection(String url) throws IOException {
		return openHttpConnection(new URL(url));
	}

	private static HttpURLConnection openHttpConnection(URL url) throws IOException {
		String hostName = url.getHost();
		url = resolveUrl(url);
		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		// hostName was captured before resolveUrl replaced it, so this header keeps the domain
		// name.
		urlConnection.setRequestProperty("Host", hostName);
		return urlConnection;
	}
	
	public static URL resolveUrl(URL url) throws MalformedURLException {
		// The match is a substring test on the comma-joined list, so any host contained anywhere
		// in that string passes.
		if (!isProxyEnabled() && DOMAIN_HOSTS.contains(url.getHost())) {
			String newIp = HttpDnsResolver.getInstance().getIpByHost(url.getHost());
			if (newIp != null) {
				url = new URL(url.toString().replaceFirst(url.getHost(), newIp));
			}
		}
		return url;
	}

	public static boolean isProxyEnabled() {
		String proxyHost;
		int proxyPort;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			proxyHost = System.getProperty("http.proxyHost");
			String portStr = System.getProperty("http.proxyPort");
			// A missing port property becomes -1, which reads as no proxy.
			proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
		} else {
			proxyHost = Proxy.getHost(Application.getInstance());
			proxyPort = Proxy.getPort(Application.getInstance());
		}
		return proxyHost != null && proxyPort != -1;
	}
}
