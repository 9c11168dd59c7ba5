package net.jalvovia.get.parser.base;

/**
 * One implementation per namespace, stored in the config tables.
 */
public interface BaseHttpPackageCallback {

	/**
	 * 解析XML包的回调
	 * @param stream XML包内容
	 * @param listener 接口
	 */
	public void parseXmlPackage(String stream,BaseHttpInfoCallback listener) throws Exception;
}
