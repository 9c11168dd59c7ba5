/*
 * Static helpers that turn a tag list, a target name and a namespace into an iq string through
 * ALIQCreator, plus a synchronized sender that hands such a string to TalreraService.adapter. The
 * target gets the domain suffix, so "abc" becomes "abc.mk". A null list becomes empty, and any
 * exception during the build is printed and "" is returned.
 */
package net.calnovan;

import android.text.TextUtils;

import java.util.ArrayList;

public class ALXmlCreator {
	// 服务器域名
	private static final String domain = ".mk";

	private static String getXml(ArrayList<AlXmlTag> tempTagList, String to,
			String ns, ALIQType type) {
		// Replacing null with an empty list avoids ALIQCreator's missing-list exception and yields
		// an iq and query with no children.
		if (tempTagList == null) {
			tempTagList = new ArrayList<AlXmlTag>();
		}
		String iqXml = "";
		ALIQCreator elementCreator = new ALIQCreator();
		elementCreator.setTo(to + domain);
		elementCreator.setNs(ns);
		elementCreator.setType(type.toString());
		elementCreator.setTagList(tempTagList);
		try {
			iqXml = elementCreator.getXml();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iqXml;
	}

	private static String getXml(ArrayList<AlXmlTag> tempTagList, String to,
			String ns, String tempId, ALIQType type) {
		if (tempTagList == null) {
			tempTagList = new ArrayList<AlXmlTag>();
		}
		String iqXml = "";
		// The given id replaces the generated one on the iq tag.
		ALIQCreator elementCreator = new ALIQCreator(tempId);
		elementCreator.setTo(to + domain);
		elementCreator.setNs(ns);
		elementCreator.setType(type.toString());
		elementCreator.setTagList(tempTagList);
		try {
			iqXml = elementCreator.getXml();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iqXml;
	}

	public static String createGetIqXml(ArrayList<AlXmlTag> tempTagList,
			String to, String ns) {
		return getXml(tempTagList, to, ns, ALIQType.get);
	}

	public static String createGetIqXml(ArrayList<AlXmlTag> tempTagList,
			String to, String ns, String tempId) {
		return getXml(tempTagList, to, ns, tempId, ALIQType.get);
	}

	public static String createSetIqXml(ArrayList<AlXmlTag> tempTagList,
			String to, String ns) {
		return getXml(tempTagList, to, ns, ALIQType.set);
	}

	/**
	 * xmpp发送消息
	 * 
	 * @param xml
	 *            xml格式字串
	 */
	public final static synchronized void sendXmppRequest(String xml) {
		// Empty input is dropped, including the "" returned after a failed build, and so is
		// everything while the adapter is null.
		if (TextUtils.isEmpty(xml)) {
			return;
		}
		if (TalreraService.adapter != null) {
			TalreraService.adapter.xmppSendXml(xml);
		}
	}

}
