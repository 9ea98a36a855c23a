/*
 * Appends parameters to a base URL as a query string with UTF-8 encoded values.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 拼接Get请求的地址：url?name=value&name=value
 */
public class UrlBuilder {

	public static String build(List<NameValuePair> params, String url) {
		StringBuilder urlBuilder = new StringBuilder(url);
		for (int i = 0; i < params.size(); i++) {
			NameValuePair param = params.get(i);
			// The first pair gets a question mark and later ones an ampersand; names go in
			// unencoded, and a null value leaves just name= behind.
			urlBuilder.append(i == 0 ? "?" : "&").append(param.getName()).append("=");
			if (param.getValue() != null) {
				try {
					urlBuilder.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// On failure the error is logged and that value is left empty.
					ErrorLogger.log(e);
				}
			}
		}
		return urlBuilder.toString();
	}
}
