/*
 * Holds one cached DNS answer: host name, IP, TTL and the time it was queried, with TTL and query
 * time both in seconds.
 */
package unnamed;

class HostEntry {
	private String hostName;
	private String ip;
	private long ttl;
	private long queryTime;
	
	final HttpDnsResolver owner;

	HostEntry(HttpDnsResolver owner) {
		super();
		this.owner = owner;
	}

	@Override
	public String toString() {
		return "HostObject [hostName=" + hostName + ", ip=" + ip + ", ttl="
				+ ttl + ", queryTime=" + queryTime + "]";
	}
	/**
	 * 查询该Host的记录是否已经过期
	 */
	public boolean isExpired() {
		// Expired once queryTime + ttl falls strictly below the current Unix second; for example,
		// queryTime 1000 with ttl 60 is still valid at 1060 and expired at 1061.
		return getQueryTime() + ttl < System.currentTimeMillis() / 1000; 
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getHostName() {
		return hostName;
	}
	public long getTtl() {
		return ttl;
	}
	public void setTtl(long ttl) {
		this.ttl = ttl;
	}
	public long getQueryTime() {
		return queryTime;
	}
	public void setQueryTime(long queryTime) {
		this.queryTime = queryTime;
	}
	
}
