package net.calnovan;

import java.util.HashMap;

/**
 * One element of an iq built by ALIQCreator: its name, attributes and text. A tag with
 * hasSubTag stays open so that the tags after it nest inside it.
 */
public class AlXmlTag {

	private String tagName;
	private String text;
	/**
	 * Created lazily by setAtt, so getAtts returns null for a tag that has no attributes.
	 */
	private HashMap<String, String> atts;
	/**
	 * False by default: the tag is closed before the next one, so the tags that follow are
	 * siblings, not children.
	 */
	private boolean hasSubTag = false;

	public AlXmlTag(String tagName) {
		this.tagName = tagName;
	}

	public String getTagName() {
		return tagName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public HashMap<String, String> getAtts() {
		return atts;
	}

	public void setAtts(HashMap<String, String> atts) {
		this.atts = atts;
	}

	public void setAtt(String name, String value) {
		if (atts == null) {
			atts = new HashMap<String, String>();
		}
		atts.put(name, value);
	}

	public boolean isHasSubTag() {
		return hasSubTag;
	}

	public void setHasSubTag(boolean hasSubTag) {
		this.hasSubTag = hasSubTag;
	}
}
