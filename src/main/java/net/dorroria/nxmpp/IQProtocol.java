/*
 * Offers one static method whose empty body makes every call do nothing.
 */
package net.dorroria.nxmpp;

public class IQProtocol {

	public static void getFreeGoldPackageIq() {
	}

}
