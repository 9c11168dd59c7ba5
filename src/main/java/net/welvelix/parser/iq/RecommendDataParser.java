package net.welvelix.parser.iq;

/**
 * Implements every callback as a no-op. It never calls onParseFinished, so no mListener is
 * notified.
 */
public class RecommendDataParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {

	@Override
	public void processErrorStartTag(String attributeName) {

	}

	@Override
	public void processSetStartTag(String attributeName) {

	}

	@Override
	public void processGetStartTag(String value) {

	}

	@Override
	public void processResultStartTag(String elementName) {

	}

	@Override
	public void processEndTag(String elementName) {

	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {

	}
}
