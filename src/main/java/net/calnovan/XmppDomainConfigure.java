package net.calnovan;

import java.util.HashMap;

/**
 * Maps an IQ namespace to the sub-domain of the service that answers it (ALXmlCreator appends
 * the server domain). The service is the namespace's first word after "jabber:", "iq:" and
 * "moblove:" (jabber:iq:registercheck:phone -> registercheck), except where the services are
 * named otherwise (as in Jxa and IQTo).
 */
public class XmppDomainConfigure {

	private static XmppDomainConfigure instance;

	private final HashMap<String, String> services = new HashMap<String, String>();

	private XmppDomainConfigure() {
		services.put("vcard", IQTo.VCARD2);
		services.put("loveprotect", IQTo.LOVEPORT);
		services.put("login", "loginprocess");
		services.put("gold", "goldprice");
	}

	public static synchronized XmppDomainConfigure getALXmppDomainConfig() {
		if (instance == null) {
			instance = new XmppDomainConfigure();
		}
		return instance;
	}

	public String getDomainByNameSpace(String nameSpace) {
		// A null namespace throws NullPointerException here.
		String[] words = nameSpace.split(":");
		int i = 0;
		// At least one word is always left. "moblove:login" gives "login", which maps to
		// "loginprocess", while "jabber:iq" gives "iq".
		while (i < words.length - 1
				&& ("jabber".equals(words[i]) || "iq".equals(words[i]) || "moblove".equals(words[i]))) {
			i++;
		}
		String service = words[i];
		String mapped = services.get(service);
		// A service with no entry in the map is used under its own name.
		return mapped != null ? mapped : service;
	}
}
