/*
 * Plain holder for update fields that UpdateManager parses from JSON.
 */
package unnamed;

public class UpdateInfo {
	public String url;
	public String description;
	public int version;
	public int minVersion;
	public boolean mustUpdate;
	
	public String appName;
	public String apkName;
}
