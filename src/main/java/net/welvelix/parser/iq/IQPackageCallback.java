/*
 * Contract for parsers that decode an IQ payload string and report to an XmppListener.
 */
package net.welvelix.parser.iq;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * IQ包解析返回接口
 */
public interface IQPackageCallback {

	public void parseIQPackage(IQ packact, String stream, XmppListener listener) throws Exception;
	
}
