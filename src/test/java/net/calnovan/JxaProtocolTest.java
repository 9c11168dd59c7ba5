package net.calnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import net.dalrira.AdInfo;
import net.dalrira.DateRecords;
import net.dalrira.GoldLevels;
import net.dalrira.LookUser;
import net.dalrira.Message;
import net.dalrira.MyUpdatedInfo;
import net.dalrira.MyVcard;
import net.dalrira.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The IM protocol of Jxa: replies read from the stream reach the listener chosen by iq id, the
 * parser chosen by namespace (XmppParseConfigue) or the push handler; requests go out as
 * {@code <iq to="<sub>.<host>" id=..><query xmlns=..>}; the login and registration carry DES
 * text that the stand-in server's Des reads and writes.
 */
@RunWith(RobolectricTestRunner.class)
public class JxaProtocolTest {

	private Jxa jxa;
	private ByteArrayOutputStream sent;
	/** Calls on the XmppListener, as "name" followed by the arguments. */
	private final List<Object[]> calls = new ArrayList<Object[]>();
	/** Events on the XmppEventListener2. */
	private final List<ALXmppEvent> events = new ArrayList<ALXmppEvent>();

	@Before
	public void setUp() throws Exception {
		jxa = new Jxa("@mk", "", "Android", 50, "127.0.0.1", "1", true, "mk");
		sent = new ByteArrayOutputStream();
		set("writer", new XmlWriter(sent));
		jxa.addListener((XmppListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { XmppListener.class }, (p, m, a) -> record(m, a)));
		jxa.addListener2((XmppEventListener2) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { XmppEventListener2.class }, (p, m, a) -> {
					if (m.getName().equals("onNewXmppEventPostRequest")) {
						events.add((ALXmppEvent) a[0]);
					}
					return null;
				}));
	}

	@Test
	public void repliesByIdMessagesAndErrorCodes() throws Exception {
		feed("<iq type='error' id='givegift'><query xmlns='jabber:moblove:gift:give'/><error code='302'/></iq>"
				+ "<iq type='error' id='changepassword'><query xmlns='jabber:iq:password'/><error code='401'/></iq>"
				// the id wins over a registered namespace
				+ "<iq type='result' id='getrecommenduser'><query xmlns='jabber:iq:appointment:recommend'>"
				+ "<item jid='r1@mk' nick='Cy' photo='f1'/></query></iq>"
				+ "<iq type='get' id='ping7' from='mk' to='u@mk'><ping xmlns='urn:xmpp:ping'/></iq>"
				+ "<message from='200@mk/android' id='m1' type='chat' fromnick='Bo'><body>hello</body><time>60</time></message>"
				+ "<message from='201@mk' id='m0'/>");

		assertEquals(302, call("onJxaGetGiveGiftResultEvent")[1]);
		assertEquals(401, call("onJxaChangePasswordEvent")[1]);
		DateRecords rec = (DateRecords) call("onJxaGetRecommendDateUserEvent")[1];
		assertEquals("r1@mk", rec.getJid());
		assertEquals("f1", rec.getImageFileId());
		Object[] ping = call("onJxaGetPingEvent");
		assertEquals(0, ping[1]);
		assertEquals("ping7", ping[2]);
		assertEquals("mk", ping[3]);
		Message chat = (Message) call("onJxaMessageEvent")[1];
		assertEquals("200@mk hello m1 0 60000", chat.getFrom() + " " + chat.getBody() + " " + chat.getMsgId() + " "
				+ chat.getType() + " " + chat.getTime().getTime());
		// a message without a type is the server's receipt of one the user sent
		assertEquals(Arrays.asList("onJxaGetMessageBackEvent", "201@mk", "m0", null),
				Arrays.asList(call("onJxaGetMessageBackEvent")));
		assertTrue(events.isEmpty());
	}

	@Test
	public void repliesByNamespaceReachTheirParsers() throws Exception {
		feed("<iq type='result' id='h1x2k3p4' from='functions.mk'><query xmlns='jabber:moblove:home:all'>"
				+ "<num>12</num><user jid='u1@mk' nick='Ann' sex='0' city='Wuhan'/><user jid='u2@mk' nick='Bo'/>"
				+ "<item pic='p1' link='http://ad.local/1' inner='true'/><more>true</more></query></iq>"
				+ "<iq type='result' id='d1'><query xmlns='jabber:iq:dating:get:multipartner'>"
				+ "<partner jid='p1@mk' nick='Di' starlevel='3' viplevel='x' voiceintronewurl='v1'/></query></iq>"
				+ "<iq type='error' id='v1'><query xmlns='jabber:iq:registercheck:createpasswdverifycode'/>"
				+ "<error code='409'/></iq>"
				// the same shared parser instance, now without an error
				+ "<iq type='result' id='v2'><query xmlns='jabber:iq:registercheck:createpasswdverifycode'>"
				+ "<created/></query></iq>"
				+ "<iq type='result' id='c1'><query xmlns='jabber:iq:registercheck:phone'><exist>no</exist></query></iq>"
				+ "<iq type='error' id='f1'><query xmlns='jabber:iq:moblove:friends'/><error code='500'/></iq>"
				+ "<iq type='error' id='g1'><query xmlns='jabber:iq:moblove:ranking:recvgifts'/><error code='404'/></iq>"
				+ "<iq type='result' id='n1'><query xmlns='jabber:iq:nobody:knows'/></iq>");

		assertEquals(7, events.size());
		ALXmppEvent look = events.get(0);
		assertEquals(ALXmppEventType.GET_LOOK_LIST, look.getType());
		assertEquals("12", look.getStrData1());
		assertTrue(look.getBoolean());
		List<?> users = (List<?>) look.getData();
		assertEquals(2, users.size());
		assertEquals("u1@mk", ((LookUser) users.get(0)).getJid());
		assertEquals("Wuhan", ((LookUser) users.get(0)).getCity());
		AdInfo ad = (AdInfo) ((List<?>) look.getData1()).get(0);
		assertEquals("http://ad.local/1", ad.getUrl());
		assertTrue(ad.isInner());

		ALXmppEvent partners = events.get(1);
		assertEquals(ALXmppEventType.XMPP_NEW_XIEHOU_EVENT, partners.getType());
		assertEquals(0, partners.getResponseCode());
		User p = (User) ((List<?>) partners.getData()).get(0);
		assertEquals("p1@mk", p.getJid());
		assertEquals(3, p.getFamouslevel());
		assertEquals(0, p.getViplevel());
		assertEquals("v1", p.getVoiceintro().getVoiceFileUrl());

		assertEquals(ALXmppEventType.XMPP_CREATE_PHONE_RESET_PWD_VERIFY_CODE, events.get(2).getType());
		assertEquals(409, events.get(2).getResponseCode());
		assertEquals(0, events.get(3).getResponseCode());
		assertEquals(ALXmppEventType.XMPP_CHECK_PHONE_EXIST, events.get(4).getType());
		assertTrue(events.get(4).getBoolean());
		// the error code reaches the callers, who check it before using the list
		assertEquals(ALXmppEventType.XMPP_CHECK_MY_XIANGHU, events.get(5).getType());
		assertEquals(500, events.get(5).getResponseCode());
		assertEquals(ALXmppEventType.XMPP_GIFT_SENDER_RANK, events.get(6).getType());
		assertEquals(404, events.get(6).getResponseCode());
	}

	@Test
	public void myVcardKeepsEachGoldLevelValue() throws Exception {
		feed("<iq type='result' id='mv1'><query xmlns='jabber:iq:moblove:myvcard'>"
				+ "<goldlevels goldlevel='3' costgold='1200' goldlevelname='Baron' nextgold='5000'/></query></iq>");
		assertEquals(ALXmppEventType.MAIN_MY, events.get(0).getType());
		GoldLevels levels = ((MyVcard) events.get(0).getData()).getLevels();
		assertEquals("3 1200 Baron 5000", levels.getGoldLevel() + " " + levels.getCostGold() + " "
				+ levels.getGoldLevelName() + " " + levels.getNextGold());
	}

	@Test
	public void aSecondPartnerReplyLeavesTheFirstListIntact() throws Exception {
		feed("<iq type='result' id='d1'><query xmlns='jabber:iq:dating:get:multipartner'>"
				+ "<partner jid='p1@mk' nick='Di'/><partner jid='p2@mk' nick='Ed'/></query></iq>"
				+ "<iq type='result' id='d2'><query xmlns='jabber:iq:dating:get:multipartner'>"
				+ "<partner jid='p3@mk' nick='Fay'/></query></iq>");
		assertEquals(2, events.size());
		List<?> first = (List<?>) events.get(0).getData();
		assertEquals(2, first.size());
		assertEquals("p1@mk", ((User) first.get(0)).getJid());
		assertEquals("p3@mk", ((User) ((List<?>) events.get(1).getData()).get(0)).getJid());
	}

	@Test
	public void aSecondGiftSenderReplyLeavesTheFirstListIntact() throws Exception {
		feed("<iq type='result' id='s1'><query xmlns='jabber:iq:moblove:ranking:recvgifts'>"
				+ "<items more='false'><item jid='s1@mk' nick='Gus'/></items></query></iq>"
				+ "<iq type='result' id='s2'><query xmlns='jabber:iq:moblove:ranking:recvgifts'>"
				+ "<items more='false'><item jid='s2@mk' nick='Hal'/></items></query></iq>");
		assertEquals(2, events.size());
		List<?> first = (List<?>) events.get(0).getData();
		assertEquals(1, first.size());
		assertEquals("s1@mk", ((User) first.get(0)).getJid());
	}

	@Test
	public void aRankReplyAfterAnErrorCarriesNoErrorCode() throws Exception {
		feed("<iq type='error' id='r1'><query xmlns='jabber:iq:moblove:rankingnew:list'/><error code='500'/></iq>"
				+ "<iq type='result' id='r2'><query xmlns='jabber:iq:moblove:rankingnew:list'>"
				+ "<items more='true'><item jid='k1@mk' nick='Ivy'/></items></query></iq>");
		assertEquals(500, events.get(0).getResponseCode());
		assertEquals(ALXmppEventType.GET_RANK_DATA, events.get(1).getType());
		assertEquals(0, events.get(1).getResponseCode());
	}

	@Test
	public void pushIsHandledThenAcknowledged() throws Exception {
		feed("<iq type='set' id='push1' from='gold.mk'><query xmlns='jabber:moblove:gold:change'>"
				+ "<points>10</points><gold>25</gold></query></iq>");
		MyUpdatedInfo info = (MyUpdatedInfo) call("onJxaGetMyUpdatedInfo")[1];
		assertEquals("25", info.getMyGold());
		assertEquals("10", info.getMyPoint());
		assertEquals("gold.mk result push1 jabber:moblove:gold:change", shape(sentIqs(1).get(0)));
	}

	@Test
	public void requestsAddressSubdomainIdAndNamespace() throws Exception {
		jxa.getRecommendDateUser();
		jxa.giveGift("u9@mk", "g7", true);
		jxa.getMyPoints();
		jxa.xmppGetHomeDataIQ();
		List<String> iqs = new ArrayList<String>();
		for (Element iq : sentIqs(4)) {
			iqs.add(shape(iq));
		}
		Collections.sort(iqs);
		// ids as parseIq dispatches their replies (repliesByIdMessagesAndErrorCodes); home data goes by namespace
		assertEquals("[appointment.mk get getrecommenduser jabber:iq:appointment:recommend, "
				+ "functions.mk get ? jabber:moblove:home:all, gift.mk get getMyPoints jabber:moblove:gift:userpoints, "
				+ "gift.mk set givegift jabber:moblove:gift:give]", iqs.toString().replaceAll("functions\\.mk get \\S+ ", "functions.mk get ? "));
		// the screens' own iq (FastDatingActivity): to = <sub> + ".mk", the tags inside query
		ArrayList<AlXmlTag> tags = new ArrayList<AlXmlTag>();
		AlXmlTag count = new AlXmlTag("count");
		count.setText("5");
		tags.add(count);
		Element dating = (Element) xml(ALXmlCreator.createGetIqXml(tags, "dating",
				"jabber:iq:dating:get:multipartner")).getElementsByTagName("iq").item(0);
		assertTrue(shape(dating), shape(dating).matches("dating\\.mk get \\S+ jabber:iq:dating:get:multipartner"));
		assertEquals("5", text(dating, "count"));
	}

	@Test
	public void signInAndRegistrationCarryDesTheServerReads() throws Exception {
		Object des = standInDes();
		ServerSocket im = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Jxa login = new Jxa("100234", "secret", "Android", 50, "127.0.0.1", "" + im.getLocalPort(), true, "mk");
		String auth = converse(im, login, "</auth>",
				"<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><retryfailed/></failure>", "onJxaAuthFailed");
		String verify = auth.substring(auth.indexOf("<verify>") + 8, auth.indexOf("</verify>"));
		assertEquals("\u0000100234\u0000secret", des(des, "decrypt", verify));
		assertEquals("retryfailed", call("onJxaAuthFailed")[1]);
		assertEquals("s7", call("onJxaSessionIdUpdateEvent")[1]);

		im = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Jxa reg = new Jxa("@mk", "", "Android", 50, "127.0.0.1", "" + im.getLocalPort(), true, "mk");
		User me = new User();
		me.setPwd("pw9");
		reg.setMyInfo(me);
		reg.setConnectionMode(1);
		reg.phoneNumber = "13800001111";
		reg.phoneVerifyCode = "4321";
		Element iq = (Element) xml(converse(im, reg, "</iq>", "<iq type='result' id='getaccountiq'>"
				+ "<query xmlns='jabber:iq:register'><account uid='" + des(des, "encrypt", "100234") + "' password='"
				+ des(des, "encrypt", "pw9") + "' cususername='" + des(des, "encrypt", "ann") + "'/></query></iq>",
				"onJxaRegisterEvent")).getElementsByTagName("iq").item(0);
		assertEquals("register.mk get getaccountiq jabber:iq:register", shape(iq));
		assertEquals("13800001111", des(des, "decrypt", text(iq, "phone")));
		assertEquals("4321", des(des, "decrypt", text(iq, "verifycode")));
		assertEquals("pw9", des(des, "decrypt", text(iq, "password")));
		assertEquals(Arrays.asList("onJxaRegisterEvent", "100234", "pw9", "ann", 0, null),
				Arrays.asList(call("onJxaRegisterEvent")));
	}

	// ------------------------------------------------------------------ helpers

	private synchronized Object record(Method m, Object[] a) {
		Object[] c = new Object[(a == null ? 0 : a.length) + 1];
		c[0] = m.getName();
		if (a != null) {
			System.arraycopy(a, 0, c, 1, a.length);
		}
		calls.add(c);
		Class<?> r = m.getReturnType();
		return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
	}

	/**
	 * Plays the IM server on the loopback socket for one exchange: answers the stream header, reads
	 * the client's first stanza up to {@code end} (returned), sends the reply, and waits until the
	 * listener is told {@code expect} and the connection has ended.
	 */
	private String converse(ServerSocket im, Jxa client, String end, String reply, String expect) throws Exception {
		final String[] got = new String[1];
		Thread server = new Thread(() -> {
			try (Socket s = im.accept()) {
				readUntil(s.getInputStream(), ">");
				s.getOutputStream().write("<stream:stream xmlns='jabber:client' id='s7' from='mk' version='1.0'>".getBytes("UTF-8"));
				got[0] = readUntil(s.getInputStream(), end);
				s.getOutputStream().write(reply.getBytes("UTF-8"));
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		server.setDaemon(true);
		server.start();
		client.start();
		for (long t = System.currentTimeMillis() + 10000; System.currentTimeMillis() < t; Thread.sleep(20)) {
			synchronized (this) {
				if (calls.stream().anyMatch(c -> c[0].equals(expect))) {
					break;
				}
			}
		}
		// the client's reader ends with the server's close; let it finish before other tests run
		server.join();
		client.join(5000);
		im.close();
		return got[0];
	}

	private static String readUntil(InputStream in, String end) throws Exception {
		StringBuilder sb = new StringBuilder();
		while (sb.indexOf(end) < 0) {
			int c = in.read();
			if (c < 0) {
				throw new EOFException(sb.toString());
			}
			sb.append((char) c);
		}
		return sb.toString();
	}

	private static String text(Element iq, String tag) {
		return iq.getElementsByTagName(tag).item(0).getTextContent();
	}

	private synchronized Object[] call(String name) {
		for (Object[] c : calls) {
			if (c[0].equals(name)) {
				return c;
			}
		}
		throw new AssertionError("no call " + name + " among " + calls.size());
	}

	/** Runs the reply reader of the connection over the given stanzas, up to the stream's end. */
	private void feed(String stanzas) throws Exception {
		set("reader", new XmlReader(stream(stanzas)));
		Method parse = Jxa.class.getDeclaredMethod("parse");
		parse.setAccessible(true);
		try {
			parse.invoke(jxa);
		} catch (InvocationTargetException e) {
			if (!(e.getCause() instanceof EOFException)) {
				throw e;
			}
		}
	}

	private static InputStream stream(String s) throws Exception {
		return new ByteArrayInputStream(s.getBytes("UTF-8"));
	}

	private void set(String field, Object value) throws Exception {
		Field f = Jxa.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(jxa, value);
	}

	/** Waits for the sender's worker threads to write n iq stanzas and returns them. */
	private List<Element> sentIqs(int n) throws Exception {
		for (long t = System.currentTimeMillis() + 10000; System.currentTimeMillis() < t; Thread.sleep(20)) {
			String out = sent.toString("UTF-8");
			if (out.split("<iq[ >]", -1).length > n) {
				NodeList list = xml(out).getElementsByTagName("iq");
				List<Element> iqs = new ArrayList<Element>();
				for (int i = 0; i < list.getLength(); i++) {
					iqs.add((Element) list.item(i));
				}
				return iqs;
			}
		}
		throw new AssertionError("sent only: " + sent.toString("UTF-8"));
	}

	private static Element xml(String stanzas) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(stream("<all>" + stanzas + "</all>")).getDocumentElement();
	}

	/** "to type id xmlns" of an iq. */
	private static String shape(Element iq) {
		return iq.getAttribute("to") + " " + iq.getAttribute("type") + " " + iq.getAttribute("id") + " "
				+ ((Element) iq.getElementsByTagName("query").item(0)).getAttribute("xmlns");
	}

	/** The stand-in server's Des with the key the server starts with (StandInServer), and a call on it. */
	private static Object standInDes() throws Exception {
		Constructor<?> c = Class.forName("stubserver.Des").getDeclaredConstructor(String.class);
		c.setAccessible(true);
		return c.newInstance(System.getProperty("stubserver.deskey", "tl8desk1"));
	}

	private static String des(Object des, String method, String s) throws Exception {
		Method m = des.getClass().getDeclaredMethod(method, String.class);
		m.setAccessible(true);
		return (String) m.invoke(des, s);
	}
}
