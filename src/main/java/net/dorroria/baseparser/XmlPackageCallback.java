/*
 * Contract for parsing an XML response, given as a stream or as a string, and passing the results
 * to a callback.
 */
package net.dorroria.baseparser;

import java.io.InputStream;

import net.dorroria.callback.BaseXmlResultCallback;

public interface XmlPackageCallback {
	void parseXmlPackage(InputStream inputStream,BaseXmlResultCallback callback)throws Exception;
	void parseXmlPackage(String xmlResult,BaseXmlResultCallback callback)throws Exception;
}
