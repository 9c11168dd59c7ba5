/*
 * Same parse contract as IQPackageCallback, but results go to an XmppEventListener2.
 */
package net.welvelix.parser.iq;

import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public interface IQPackageCallback2 {

	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception;
	
}
