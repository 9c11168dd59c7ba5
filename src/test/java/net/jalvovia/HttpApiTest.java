/*
 * Tests the HTTP clients against a JDK HttpServer on a loopback port, which answers each path from
 * the replies map and logs every request. setUp points UrlConstant.IP_HEAD at that server and sets
 * the user's jid. tearDown restores these, along with the dispatcher and netty settings the tests
 * change. Listeners are dynamic proxies that append each call's name and arguments to calls, and
 * await polls until the expected calls or rows appear.
 */
package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.DbManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.calnovan.XmppAdapter;
import net.calnovan.XmppEventsListener;
import net.dalrira.Message;
import net.dalrira.MissionInfo;
import net.dalrira.ServerInfo;
import net.jalvovia.api.ScenesRequest;
import net.jalvovia.bean.chat.scene.ChatBgResult;
import net.jalvovia.config.UrlConstant;
import net.jalvovia.get.parser.base.BaseHttpInfoCallback;
import net.jalvovia.get.parser.base.BaseHttpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HTTP side, against a loopback server: the dispatcher query of XmppAdapter (ServerInfo XML,
 * host2 retry, unreadable reply), BaseHttp (IP_HEAD + action, base params, JSON into the response
 * bean: chat backgrounds job), and BaseHttpManager routing an XML reply by its query namespace to
 * the task and push parsers, with the error element as the code.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

	/**
	 * The server is started in setUp on an ephemeral port and stopped in tearDown, so each test
	 * gets its own server.
	 */
	private HttpServer http;
	/** path -> body the loopback server answers. */
	private final Map<String, String> replies = new HashMap<String, String>();
	/**
	 * Holds each request as its path, "?" and URL-decoded query. It is synchronized because the
	 * server's handler threads add to it while the test thread reads it.
	 */
	private final List<String> queries = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Holds the recorded listener calls in arrival order: element 0 is the method name and the
	 * rest are its arguments.
	 */
	private final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());
	/**
	 * These global values are saved in setUp so tearDown can put them back after a test changes
	 * them.
	 */
	private String ipHead, jid, host2, nettyHost;
	private int nettyPort;

	/**
	 * The dispatcher reply whose attributes the host2 test traces into ServerInfo. The cut test
	 * keeps only its first 160 characters, which leaves the XML unclosed.
	 */
	private static final String INFO = "<?xml version='1.0' encoding='UTF-8'?><dispatcher>"
			+ "<version ver='9.1' url='http://127.0.0.1/app.apk' mustupdate='1'>faster chat</version>"
			+ "<imserver ip='127.0.0.1' port='5333' httpport='8088' domain='mk'/>"
			+ "<mediaserver ip='127.0.0.1' port='8090' serverip='127.0.0.2'/>"
			+ "<extendcharge2 url='http://127.0.0.1:8091'/><mobiledomain url='m.local'/>"
			+ "<nettyserver url='127.0.0.1:10077'/></dispatcher>";

	@Before
	public void setUp() throws Exception {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", ex -> {
			String q = ex.getRequestURI().getRawQuery();
			// A missing query is logged as an empty one, so every entry contains the "?" that
			// sortedParams splits on.
			queries.add(ex.getRequestURI().getPath() + "?" + URLDecoder.decode(q == null ? "" : q, "UTF-8"));
			String body = replies.get(ex.getRequestURI().getPath());
			byte[] b = (body == null ? "" : body).getBytes("UTF-8");
			// A path with no entry in replies gets a 404 with an empty body.
			ex.sendResponseHeaders(body == null ? 404 : 200, b.length);
			OutputStream os = ex.getResponseBody();
			os.write(b);
			os.close();
		});
		http.start();
		ipHead = UrlConstant.IP_HEAD;
		jid = App.myVcard.getJid();
		host2 = App.mVersionConfig.host2;
		nettyHost = UrlConstant.HOST;
		nettyPort = UrlConstant.PORT;
		// BaseHttp builds its URLs from IP_HEAD, so its requests reach this server, for example at
		// base() + "/XiaoLianAi/get_ChatBackground".
		UrlConstant.IP_HEAD = base() + "/";
		// This jid yields the jid=100123@mk and username=100123 parameters asserted in the chat
		// background test.
		App.myVcard.setJid("100123@mk");
	}

	@After
	public void tearDown() {
		// Stops the server at once, then restores the globals that setUp or a test changed, so
		// later tests in the same process start from the saved values.
		http.stop(0);
		UrlConstant.IP_HEAD = ipHead;
		App.myVcard.setJid(jid);
		App.mVersionConfig.host2 = host2;
		UrlConstant.HOST = nettyHost;
		UrlConstant.PORT = nettyPort;
	}

	@Test
	public void dispatcherInfoFromHost2WhenTheFirstHostFails() throws Exception {
		replies.put("/two/query", INFO);
		// Binding and then closing a socket yields a loopback port with nothing listening, so the
		// request to the first host fails and the adapter turns to host2.
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		String closed = "http://127.0.0.1:" + s.getLocalPort();
		s.close();
		App.mVersionConfig.host2 = base() + "/two";
		new XmppAdapter(dispatcherListener(), null).httpGetServerInfo(closed, "imei1", true);
		await(() -> calls.size() > 0);

		// Only the host2 request reaches this server, with "/query" appended to the host; its
		// parameters are sorted here.
		assertEquals("[/two/query?imei=imei1&platform=android&version=" + App.curVersion + "]",
				sortedParams(queries));
		// Argument 2 is the result code, 0 on success, and argument 1 is the parsed ServerInfo.
		assertEquals(0, calls.get(0)[2]);
		ServerInfo info = (ServerInfo) calls.get(0)[1];
		assertEquals("127.0.0.1", info.getIMServerIP());
		assertEquals("5333", info.getIMSocketPort());
		assertEquals("8088", info.getHttpPort());
		assertEquals("mk", info.getServerName());
		assertEquals("127.0.0.1", info.getMediaServerIp());
		assertEquals("127.0.0.2", info.newMediaServerIp);
		assertEquals("9.1", info.getLatestVer());
		assertEquals("faster chat", info.getWhatsNew());
		assertTrue(info.isForceUpdate());
		assertEquals("http://127.0.0.1:8091", info.getExtendChargeUrl());
		// The Alipay and weixin URLs are the extendcharge2 url with a fixed path appended.
		assertEquals("http://127.0.0.1:8091/Charge/alipaynew.action", info.getAlipayUrl());
		assertEquals("http://127.0.0.1:8091/Charge/weixin.action", info.getWeixinUrl());
		assertEquals("http://m.local", info.getMobiledomain());
		assertEquals("127.0.0.1", UrlConstant.HOST);
		assertEquals(10077, UrlConstant.PORT);
	}

	@Test
	public void aCutDispatcherReplyIsReportedAsFailure() throws Exception {
		// Both hosts fail here: the first answers with truncated XML, and host2 points at port 1,
		// where this server does not listen.
		replies.put("/cut/query", INFO.substring(0, 160));
		App.mVersionConfig.host2 = "http://127.0.0.1:1";
		new XmppAdapter(dispatcherListener(), null).httpGetServerInfo(base() + "/cut", "imei1", true);
		await(() -> calls.size() > 0);
		// The failure arrives as a null ServerInfo with code 0x271a.
		assertEquals(Arrays.asList("onGetDistributorInfoEvent", null, 0x271a), Arrays.asList(calls.get(0)));
		// Only the first host's request is logged, because host2 lies outside this server.
		assertEquals(1, queries.size());
	}

	@Test
	public void chatBackgroundsReplaceTheStoredOnesWhenTheCodeIs200() throws Exception {
		replies.put("/XiaoLianAi/get_ChatBackground", "{\"code\":\"200\",\"chatBgResult\":["
				+ "{\"bgName\":\"sea\",\"bgId\":3,\"toJid\":\"200@mk\",\"state\":1,\"jid\":\"100123@mk\",\"id\":7},"
				+ "{\"bgName\":\"sky\",\"bgId\":4,\"toJid\":\"201@mk\",\"state\":0,\"jid\":\"100123@mk\",\"id\":8}]}");
		final DbManager db = DbManager.getInstance(RuntimeEnvironment.getApplication());
		// A stored row that a successful reply must replace.
		db.getDaoSession().insert(new ChatBgResult("old", 1, "9@mk", 0, "100123@mk"));
		ScenesRequest.getUserScenes(RuntimeEnvironment.getApplication());
		// The wait ends once exactly two rows remain and the first is no longer "old". If the old
		// row were kept beside the two new ones, there would be three rows.
		await(() -> db.getDaoSession().loadAll(ChatBgResult.class).size() == 2
				&& !"old".equals(db.getDaoSession().loadAll(ChatBgResult.class).get(0).getBgName()));

		assertEquals("[/XiaoLianAi/get_ChatBackground?jid=100123@mk&platform=android&username=100123&xlaVersion="
				+ App.curVersion + "]", sortedParams(queries));
		List<ChatBgResult> rows = db.getDaoSession().loadAll(ChatBgResult.class);
		ChatBgResult sea = "sea".equals(rows.get(0).getBgName()) ? rows.get(0) : rows.get(1);
		assertEquals(3, sea.getBgId());
		assertEquals("200@mk", sea.getToJid());
		assertEquals(1, sea.getState());
	}

	@Test
	public void xmlRepliesGoToTheParserOfTheirNamespace() throws Exception {
		replies.put("/push", "<?xml version='1.0' encoding='UTF-8'?><response><query xmlns='push:http_push:push_msg'>"
				+ "<msg_item><url_type>gift</url_type><subject>Hi</subject><body>A rose for you</body></msg_item>"
				+ "<msg_item><subject>Two</subject><body>b2</body></msg_item></query></response>");
		replies.put("/pusherr", "<response><query xmlns='push:http_push:push_msg'><error>5</error></query></response>");
		replies.put("/task/main", "<response><query xmlns='meach:task:main'><daily_complete>1</daily_complete>"
				+ "<item><task_type>2</task_type><task_type_name>Daily</task_type_name><task_activity>0</task_activity></item>"
				+ "<item><task_type>3</task_type><task_activity>1</task_activity></item></query></response>");
		// With no name filter, every callback is recorded, so next(n) counts all of them.
		BaseHttpManager manager = new BaseHttpManager(recorder(BaseHttpInfoCallback.class, null));

		manager.doGetPushMethod(base() + "/push", null);
		Object[] push = next(1);
		assertEquals("onGetPushMsgList", push[0]);
		// The code is 0 for a reply without an error element; the pusherr reply's <error>5</error>
		// becomes code 5 below.
		assertEquals(0, push[2]);
		List<?> msgs = (List<?>) push[1];
		assertEquals(2, msgs.size());
		Message first = (Message) msgs.get(0);
		assertEquals("Hi", first.getTitle());
		assertEquals("A rose for you", first.getBody());
		assertEquals("gift", first.getPush_type_url());
		assertEquals("Two", ((Message) msgs.get(1)).getTitle());

		manager.doGetPushMethod(base() + "/pusherr", null);
		assertEquals(5, next(2)[2]);

		manager.doGetMethod(base() + "/task/main");
		Object[] tasks = next(3);
		assertEquals("onGetTaskList", tasks[0]);
		List<?> list = (List<?>) tasks[1];
		assertEquals(2, list.size());
		MissionInfo daily = (MissionInfo) list.get(0);
		assertEquals(2, daily.getId());
		assertEquals("Daily", daily.getTitle());
		// A task_activity of 0 reads as locked, and 1 reads as unlocked.
		assertTrue(daily.isLocked());
		assertFalse(((MissionInfo) list.get(1)).isLocked());
		// the callers read (list, code, dailyComplete)
		assertEquals(200, tasks[2]);
		assertEquals(1, tasks[3]);
	}

	private XmppEventsListener dispatcherListener() {
		return recorder(XmppEventsListener.class, "onGetDistributorInfoEvent");
	}

	/** A listener that records its calls (or only those named {@code only}) as name + arguments. */
	@SuppressWarnings("unchecked")
	private <T> T recorder(Class<T> type, String only) {
		// Boolean methods get false because a proxy cannot return null for a primitive boolean
		// result; every other method gets null.
		return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			if (only == null || only.equals(m.getName())) {
				Object[] c = new Object[a == null ? 1 : a.length + 1];
				c[0] = m.getName();
				if (a != null) {
					System.arraycopy(a, 0, c, 1, a.length);
				}
				calls.add(c);
			}
			return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
		});
	}

	/** The requests with their query parameters in name order. */
	private static String sortedParams(List<String> requests) {
		List<String> out = new ArrayList<String>();
		for (String r : requests) {
			// Sorts the parameters so the order the client wrote them in does not matter, e.g.
			// "/q?b=2&a=1" becomes "/q?a=1&b=2".
			String[] params = r.substring(r.indexOf('?') + 1).split("&");
			Arrays.sort(params);
			out.add(r.substring(0, r.indexOf('?') + 1) + String.join("&", params));
		}
		return out.toString();
	}

	private String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	private Object[] next(int n) throws Exception {
		// Waits for at least n calls, then requires exactly n, so an extra callback fails the
		// test.
		await(() -> calls.size() >= n);
		assertEquals(n, calls.size());
		return calls.get(n - 1);
	}

	/** Runs the main looper, where the HTTP replies are delivered, until the condition holds. */
	private static void await(Callable<Boolean> done) throws Exception {
		// Gives up after 15 seconds. Between polls it sleeps 20 ms so the server and worker
		// threads can make progress.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
