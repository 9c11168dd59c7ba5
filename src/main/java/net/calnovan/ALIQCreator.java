/*
 * Builds the XML string of one iq element that wraps a query element and a list of child tags
 * supplied by the caller. A constructor fixes the iq id attribute. setTo, setNs and setTagList
 * must be called before getXml, and setFrom and setType are optional. getXml validates those
 * values, copies them into the iq and query attributes, and streams every tag through a fresh
 * XMLGenerator. It caches the text in the inherited xml field.
 */
package net.calnovan;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.PackactIdGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ALIQCreator extends AlBaseXmlCreator {
	// iq节点
	private AlXmlTag iqTag = null;
	// query节点
	private AlXmlTag queryTag = null;
	// id默认位数
	private final int ID_DEFAULT_LEN = 10;

	private String id;

	/**
	 * Stays "set", the name of ALIQType.set, unless setType is called.
	 */
	private String type = ALIQType.set.toString();

	private String to;
	private String from;
	private String ns;
	private ArrayList<AlXmlTag> tagList;

	public ALIQCreator() {
		iqTag = new AlXmlTag("iq");
		queryTag = new AlXmlTag("query");
		iqTag.setAtts(getDefaultIqTagAtt());
		queryTag.setAtts(getDefaultQueryTagAtt());
	}

	private HashMap<String, String> getDefaultIqTagAtt(String tempId) {
		HashMap<String, String> iqTagAtts = new HashMap<String, String>();
		iqTagAtts.put("id", tempId);
		return iqTagAtts;
	}

	private HashMap<String, String> getDefaultIqTagAtt() {
		HashMap<String, String> iqTagAtts = new HashMap<String, String>();
		String temp = PackactIdGenerator.getPackactIdGenerator().getPackactId(
				ID_DEFAULT_LEN);
		iqTagAtts.put("id", temp);
		return iqTagAtts;
	}

	private HashMap<String, String> getDefaultQueryTagAtt() {
		HashMap<String, String> queryTagAtts = new HashMap<String, String>();
		// An empty placeholder that getXml overwrites with ns before anything is written.
		queryTagAtts.put("xmlns", "");
		return queryTagAtts;
	}

	public ALIQCreator(String tempId) {
		iqTag = new AlXmlTag("iq");
		queryTag = new AlXmlTag("query");
		iqTag.setAtts(getDefaultIqTagAtt(tempId));
		queryTag.setAtts(getDefaultQueryTagAtt());
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getNs() {
		return ns;
	}

	public void setNs(String ns) {
		this.ns = ns;
	}

	public void setTagList(ArrayList<AlXmlTag> tagList) {
		this.tagList = tagList;
	}

	@Override
	public String getXml() throws Exception {
		// Once a string has been built, setters called afterwards no longer change what this
		// returns.
		if (!TextUtils.isEmpty(xml)) {
			return xml;
		}
		if (TextUtils.isEmpty(to)) {
			throw new Exception("iq中的to属性不能为空");
		}
		if (TextUtils.isEmpty(ns)) {
			throw new Exception("query中的ns属性不能为空");
		}
		iqTag.getAtts().put("to", to);
		if (!TextUtils.isEmpty(from)) {
			iqTag.getAtts().put("from", from);
		}
		iqTag.getAtts().put("type", type);
		queryTag.getAtts().put("xmlns", ns);
		if (tagList == null) {
			throw new Exception("节点队列不能为空，请调用'setTagList'设置节点队列");
		}
		// Each build gets its own generator, which is released and nulled once the text is copied
		// out.
		xmlCreator = new XMLGenerator();
		startCreateXml();
		xml = new String(xmlCreator.getXml());
		xmlCreator.release();
		xmlCreator = null;
		return xml;
	}

	private void startCreateXml() throws Exception {
		createBaseTag();

		for (AlXmlTag tag : tagList) {
			// A tag without children is closed at once; a tag with children stays open, so every
			// later tag nests inside it. For example, [a, b (has sub), c] writes <a/>, opens b,
			// writes <c/> inside b, and the next loop closes b.
			boolean hasSub = !tag.isHasSubTag();
			createTag(tag, hasSub);
		}

		for (AlXmlTag tag : tagList) {
			if (tag.isHasSubTag()) {
				xmlCreator.endTag();
			}
		}

		// These two calls close query and then iq, which createBaseTag left open.
		xmlCreator.endTag();
		xmlCreator.endTag();
	}

	private void createBaseTag() throws IOException {
		createTag(iqTag, false);
		createTag(queryTag, false);
	}

	/**
	 * Writes the start tag, each attribute entry and any non-empty text, and closes the tag only
	 * when endFlag is true; a null tag writes nothing.
	 */
	private void createTag(AlXmlTag tempTag, boolean endFlag) throws IOException {
		if (tempTag == null) {
			return;
		}
		xmlCreator.startTag(tempTag.getTagName());
		Map<String, String> atts = tempTag.getAtts();
		if (atts != null && atts.size() > 0) {
			Iterator<Map.Entry<String, String>> it = atts.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				xmlCreator.attribute(entry.getKey(), entry.getValue());
			}
		}
		if (!TextUtils.isEmpty(tempTag.getText())) {
			xmlCreator.text(tempTag.getText());
		}
		if (endFlag)
			xmlCreator.endTag();
	}
}
