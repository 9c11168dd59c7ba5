/*
 * Describes one cache entry: its name, a count kept as a string, a size as a long and a flag, with
 * plain accessors and no checks.
 */
package net.dalrira;

public class CacheItem {
	public String getCacheName() {
		return cacheName;
	}
	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}
	public String getCacheNum() {
		return cacheNum;
	}
	public void setCacheNum(String cacheNum) {
		this.cacheNum = cacheNum;
	}
	public long getCacheSize() {
		return cacheSize;
	}
	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}
	/**
	 * The accessors are isRunCount and setRunCount, so bean-based tools see the property as
	 * runCount.
	 */
	public boolean isRunCount() {
		return isRunCount;
	}
	public void setRunCount(boolean isRunCount) {
		this.isRunCount = isRunCount;
	}
	private String cacheName;
	private String cacheNum;
	private long cacheSize;
	private boolean isRunCount;

}
