/*
 * Builds XMPP get IQ requests for profile, relation, protection and props data and sends each one
 * as soon as it is built. Each public method fills a list of AlXmlTag children, picks a
 * destination from IQTo and a namespace, and hands them to sendRequest or sendRequestWithId. Those
 * helpers let ALXmlCreator render the XML and send it.
 */
package net.calnovan;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;

import java.io.IOException;
import java.util.ArrayList;

public class IQSender{
	/**
	 * Drops the last three characters whenever the string contains '@', wherever the '@' sits:
	 * 'bob@ab' becomes 'bob', but 'bob@xyz' becomes 'bob@'. A null jid throws.
	 */
	public static String getUsernameWithoutMK(String jid) {
		if (jid.contains("@")) {
			return jid.substring(0, jid.length() - 3);
		}
		return jid;
	}

	public static void requestBaseVcarUserData(String dest) {
		// Returns without sending anything when dest is null or empty.
		if (TextUtils.isEmpty(dest)) {
			return;
		}

		ArrayList<AlXmlTag> arrayList = new ArrayList<AlXmlTag>();

		AlXmlTag username = new AlXmlTag("username");
		username.setText(getUsernameWithoutMK(dest));
		arrayList.add(username);

		sendRequest(arrayList, IQTo.VCARD2,
				"jabber:iq:moblove:myvcard");
	}

	public static void requestBaseUserData(String jid) {
		ArrayList<AlXmlTag> arrayList = new ArrayList<AlXmlTag>();

		AlXmlTag alJID = new AlXmlTag("jid");
		alJID.setText(jid);
		arrayList.add(alJID);

		// The screen child carries the App screen size as width and height attributes.
		AlXmlTag ten = new AlXmlTag("screen");
		ten.setAtt("width", App.screen_width + "");
		ten.setAtt("height", App.screen_height + "");

		arrayList.add(ten);

		sendRequest(arrayList, IQTo.VCARD2,
				"jabber:iq:moblove:vcard");
	}

	public static void requestRelationData(String jid) {

		// Unlike requestBaseUserData, nothing is sent unless App.isSendDataEnable() is true.
		if (App.isSendDataEnable()) {
			ArrayList<AlXmlTag> arrayList = new ArrayList<AlXmlTag>();

			AlXmlTag alJID = new AlXmlTag("jid");
			alJID.setText(jid);
			arrayList.add(alJID);

			AlXmlTag ten = new AlXmlTag("screen");
			ten.setAtt("width", App.screen_width + "");
			ten.setAtt("height", App.screen_height + "");

			arrayList.add(ten);

			sendRequest(arrayList, IQTo.VCARD2,
					"jabber:iq:moblove:vcard:relation");
		}
	}

	public static void getCanProtect(String dest) {
		ArrayList<AlXmlTag> arrayList = new ArrayList<AlXmlTag>();

		AlXmlTag destuser = new AlXmlTag("destuser");
		destuser.setText(dest);

		arrayList.add(destuser);

		sendRequest(arrayList, IQTo.LOVEPORT,
				"jabber:moblove:loveprotect:verify");
	}

	public static void getMyPropsIq() throws IOException {
		// Sends a get IQ with no child tags and the fixed id getMyProps.
		sendRequestWithId(null, IQTo.PROPSPROT,
				"jabber:props:mine", "getMyProps");
	}

	private static void sendRequest(ArrayList<AlXmlTag> xmlTag, String iqTo,
			String nameSpace) {
		String request = ALXmlCreator.createGetIqXml(xmlTag, iqTo, nameSpace);
		ALXmlCreator.sendXmppRequest(request);
	}

	private static void sendRequestWithId(ArrayList<AlXmlTag> xmlTag,
			String iqTo, String nameSpace, String id) {
		String request = ALXmlCreator
				.createGetIqXml(xmlTag, iqTo, nameSpace, id);
		ALXmlCreator.sendXmppRequest(request);
	}
}
