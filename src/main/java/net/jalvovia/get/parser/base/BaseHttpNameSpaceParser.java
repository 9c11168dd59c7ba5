/*
 * Scans an XML reply only to find the xmlns attribute of each query start tag and passes it to
 * HttpNameSpaceCallback, which picks the real parser.
 */
package net.jalvovia.get.parser.base;

import net.dorroria.BaseXmlParser;

public class BaseHttpNameSpaceParser extends BaseHttpParser implements
		BaseXmlParser.XmlParseCallback {
	private String ns;
	private HttpNameSpaceCallback callback;
	//query
	private final String QUERY_TAG="query";

	public BaseHttpNameSpaceParser(HttpNameSpaceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void parseXmlPackage(String stream, BaseHttpInfoCallback listener)
			throws Exception {
		startParse(stream, this);
	}

	@Override
	public void onTagStart(String tag) {
		// Fires once per query tag, so a reply with two query elements is dispatched twice.
		if(QUERY_TAG.equals(tag)){
			ns = getAttValue("xmlns");
			callback.onGetNameSpace(ns);
		}
	}

	@Override
	public void onTagEnd(String tag) {

	}

	@Override
	public void onDocumentStart() {

	}

	@Override
	public void onDocumentEnd() {

	}
	public interface HttpNameSpaceCallback {
		public void onGetNameSpace(String ns);
	}
}
