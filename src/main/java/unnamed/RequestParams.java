/*
 * Collects request parameters as an ordered list of name/value pairs. Each instance is pre-filled
 * with six shared fields, and the caller appends more. Unlike CommonParams.putCommonParams, the
 * constructor adds no uid. Because a list is used rather than a map, adding a name twice keeps
 * both pairs.
 */
package unnamed;

import com.waqu.android.framework.Application;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Api请求参数类
 */
public class RequestParams {
	/**
	 * A list rather than a map, so order of insertion is kept and duplicate names are allowed.
	 */
	private ArrayList<NameValuePair> params;

	/**
	 * Size presets of 5, 10 and 20 for paged requests.
	 */
	public static final int PAGE_SIZE_SMALL = 5;
	public static final int PAGE_SIZE_MEDIUM = 10;
	public static final int PAGE_SIZE_LARGE = 20;

	public static final String PARAM_SIZE = "size";
	public static final String PARAM_PAGE = "page";
	public static final String PARAM_START = "start";

	/**
	 * Every new instance starts with six pairs: platform, appName, profile, sid, partner and
	 * appVersion. The values are read once, at construction time.
	 */
	public RequestParams() {
		params = new ArrayList<NameValuePair>();
		this.params.add(new BasicNameValuePair("platform", AppConfig.PLATFORM));
		this.params.add(new BasicNameValuePair("appName", AppConfig.APP_NAME));
		this.params.add(new BasicNameValuePair("profile", PrefUtil.getAppProfile()));
		this.params.add(new BasicNameValuePair("sid", SessionManager.getSessionId()));
		this.params.add(new BasicNameValuePair("partner", AppConfig.partnerId));
		this.params.add(new BasicNameValuePair("appVersion", Application.getInstance().getVersionName()));
	}

	public void addParam(String name, String value) {
		this.params.add(new BasicNameValuePair(name, value));
	}

	/**
	 * Numeric overloads store String.valueOf of the value. For example, a double of 1.5 becomes
	 * "1.5", and an int of 20 becomes "20".
	 */
	public void addParam(String name, long value) {
		this.params.add(new BasicNameValuePair(name, String.valueOf(value)));
	}

	public void addParam(String name, int value) {
		this.params.add(new BasicNameValuePair(name, String.valueOf(value)));
	}

	public void addParam(String name, double value) {
		this.params.add(new BasicNameValuePair(name, String.valueOf(value)));
	}

	/**
	 * Returns the internal list itself, so changes the caller makes to it change this object's
	 * parameters.
	 */
	public List<NameValuePair> getParams() {
		return params;
	}

	/**
	 * Removes all pairs, including the six common ones set by the constructor. They are not
	 * restored afterwards.
	 */
	public void clearParams() {
		params.clear();
	}
}
