package net.welvelix.parser.iq;

/**
 * Implements every callback as a no-op. It never calls onParseFinished, so no listener is
 * notified.
 */
public class RecommendDataParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {

	@Override
	public void onTag(String attributeName) {

	}

	@Override
	public void onAttribute(String attributeName) {

	}

	@Override
	public void onText(String value) {

	}

	@Override
	public void onElementStart(String elementName) {

	}

	@Override
	public void onElementEnd(String elementName) {

	}

	@Override
	public void onDocumentStart() {

	}

	@Override
	public void onDocumentEnd() {

	}
}
