/*
 * Stand-in server for the app's servers, which cannot be had: the dispatcher (GET /query), the IM
 * server (ImServer), the HTTP JSON API XiaoLianAi/<action> (Api), the legacy servlets and Charge
 * actions of net.calnovan.HttpDataHelper, the media server (/MediaServer/...), the upload token
 * (/public/upload_key.php) and the Netty JSON push channel (PushChannel). JDK only, on loopback
 * ports: port base = HTTP (dispatcher, API, servlets, media), base+1 = IM, base+2 = push.
 * Everything is answered from the state in Store; pay answers stay unpaid.
 *
 * Start: java -cp <classes> stubserver.StandInServer [port base, default 19125]
 * In tests: StandInServer s = StandInServer.start(0); ... s.dispatcherUrl() ... s.stop();
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import stubserver.Store.User;
import stubserver.Xml.El;

public final class StandInServer {

	/** The port base used when none is given. */
	public static final int DEFAULT_BASE = 19125;

	private final Store store = new Store();
	private final HttpServer http;
	private final ImServer im;
	private final PushChannel push;
	private final Api api;
	private final String host = "127.0.0.1";

	private StandInServer(int base) throws IOException {
		Des des = new Des(System.getProperty("stubserver.deskey", "tl8desk1"));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), base), 50);
		int httpPort = http.getAddress().getPort();
		im = new ImServer(store, des, base == 0 ? 0 : httpPort + 1);
		push = new PushChannel(store, base == 0 ? 0 : httpPort + 2);
		im.push = push;
		api = new Api(store, im, push);
		api.web = "http://" + host + ":" + httpPort;
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	/** Starts the server on a port base (0 picks free ports). */
	public static StandInServer start(int base) throws IOException {
		return new StandInServer(base);
	}

	public void stop() {
		http.stop(0);
		im.stop();
		push.stop();
	}

	/** The dispatcher address to give the app (VersionConfig.dispatcherHost). */
	public String dispatcherUrl() {
		return "http://" + host + ":" + httpPort();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int imPort() {
		return im.port();
	}

	public int pushPort() {
		return push.port();
	}

	/** The last verify code "sent" to a phone (the stand-in has no SMS: it logs and keeps it). */
	public String verifyCode(String phone) {
		synchronized (store) {
			return store.verifyCodes.get(phone);
		}
	}

	/** Gold balance of an account, for tests; -1 for an unknown account. */
	public int gold(String user) {
		User u = store.find(user);
		return u == null ? -1 : u.gold;
	}

	/** Adds an account that signs in with a phone number and password (state for tests); returns its id. */
	public String addUser(String phone, String password, String nick) {
		User u = store.register(password);
		synchronized (store) {
			u.phone = phone;
			u.nick = nick;
		}
		return u.id;
	}

	/**
	 * A user puts a photo in his album (state for tests; stands for his app's media upload and vcard:edit):
	 * the media server keeps it, his album lists it, and his first photo is his avatar. Returns its file id.
	 */
	public String addPhoto(String user, byte[] image) {
		User u = store.find(user);
		String id = "photo_" + store.newId();
		synchronized (store) {
			store.media.put(id, image);
			u.photos.add(new String[] { id, id });
			if (u.largeAvatar.isEmpty()) {
				u.largeAvatar = id;
				u.smallAvatar = id;
			}
		}
		return id;
	}

	/**
	 * A user sends a gift to another from his app (state for tests; stands for his gift page's
	 * Charge/giftsend.action): charged and given, and the receiver is told if signed in.
	 */
	public void sendGift(String from, String to, String giftId) {
		im.giveGift(store.find(from), store.find(to), store.item(store.giftItems, giftId), false);
	}

	/** The maker releases a new app version (state for tests): the dispatcher offers it from now on. */
	public void releaseVersion(String ver) {
		synchronized (store) {
			store.appVersion = ver;
		}
	}

	public static void main(String[] args) throws IOException {
		int base = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_BASE;
		StandInServer s = start(base);
		System.out.println("stand-in server: dispatcher/HTTP " + s.dispatcherUrl() + ", IM " + s.host + ":" + s.imPort() + ", push "
				+ s.host + ":" + s.pushPort());
		System.out.println("point the app at it with -Ddispatcher.host=" + s.dispatcherUrl());
	}

	// --------------------------------------------------------------------- HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String raw = ex.getRequestURI().getRawPath();
			String query = ex.getRequestURI().getRawQuery();
			byte[] body = readAll(ex.getRequestBody());
			Map<String, String> params = new LinkedHashMap<String, String>();
			// some legacy URLs put "&a=b" straight after the path
			int amp = raw.indexOf('&');
			if (amp >= 0) {
				parse(raw.substring(amp + 1), params);
				raw = raw.substring(0, amp);
			}
			parse(query, params);
			String ctype = ex.getRequestHeaders().getFirst("Content-Type");
			if (ctype != null && ctype.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
				parse(new String(body, StandardCharsets.UTF_8), params);
			}
			String path = URLDecoder.decode(raw, "UTF-8");
			if (path.equals("/query")) {
				send(ex, 200, "text/xml; charset=utf-8", dispatcher(params).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/XiaoLianAi/")) {
				if (ctype != null && ctype.toLowerCase().startsWith("multipart/form-data")) {
					Multipart.fields(ctype, body, params, null);
				}
				String action = path.substring("/XiaoLianAi/".length());
				String json = api.handle(action, params);
				if (json == null) {
					send(ex, 400, "text/plain", new byte[0]);
					return;
				}
				send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/MediaServer/")) {
				media(ex, path, params, body);
			} else if (path.equals("/public/upload_key.php")) {
				User u = store.byToken(params.get("token"));
				// a Qiniu upload token: access key, signature, put policy (bucket, deadline) in URL-safe Base64
				String policy = Json.write(Json.obj("scope", String.valueOf(params.get("bucket")), "deadline",
						System.currentTimeMillis() / 1000 + 3600));
				// Qiniu builds the first part from an access key and the middle part as an
				// HMAC-SHA1 signature of the encoded policy. Here the first part is a fixed name
				// and the middle part a random token. So the token is accepted below only because
				// it is listed in store.uploadTokens, never by checking a signature.
				String token = "standin:" + store.newToken() + ":"
						+ java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
				synchronized (store) {
					store.uploadTokens.add(token);
				}
				send(ex, 200, "application/json; charset=utf-8",
						Json.write(Json.obj("code", 200, "token", token, "msg", u == null ? "ok" : u.id)).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/") && "POST".equals(ex.getRequestMethod()) && ctype != null && ctype.startsWith("multipart/form-data")) {
				// the upload itself (form upload: token, key, file)
				Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
				Multipart.fields(ctype, body, params, files);
				boolean known;
				synchronized (store) {
					known = store.uploadTokens.contains(params.get("token"));
				}
				if (!known || files.isEmpty()) {
					send(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
					return;
				}
				// Without a key, Qiniu names the file by its content hash. This stub gives it a
				// fresh store id instead.
				String key = params.containsKey("key") ? params.get("key") : store.newId();
				synchronized (store) {
					store.media.put(key, files.values().iterator().next());
				}
				// Qiniu's "hash" is the content hash of the uploaded file. This stub sends the hex
				// hashCode of the key, so it stays the same whatever bytes are uploaded under that
				// key.
				send(ex, 200, "application/json", Json.write(Json.obj("key", key, "hash", Integer.toHexString(key.hashCode())))
						.getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/client/activity/get_list")) {
				// the activity hall (HttpDataHelper.requestActivityList): the server's activities
				El items = new El("items");
				for (Store.Item a : store.activities) {
					items.c(new El("item").tc("id", a.id).tc("name", a.name).tc("description", a.desc).tc("status", 1)
							.tc("redirect", "http://" + host + ":" + httpPort() + "/client/activity/" + a.id));
				}
				send(ex, 200, "text/xml; charset=utf-8", items.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/client/activity/")
					&& store.item(store.activities, path.substring("/client/activity/".length())) != null) {
				// an activity's page
				Store.Item a = store.item(store.activities, path.substring("/client/activity/".length()));
				String page = "<html><body><h1>" + a.name + "</h1><p>" + a.desc + "</p></body></html>";
				send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/pointmarket/index/")) {
				// the point market page (MyFragment): /pointmarket/index/<user>/<token>/android/<ver>
				String[] f = path.substring("/pointmarket/index/".length()).split("/");
				User u = f.length > 1 ? store.byToken(f[1]) : null;
				if (u == null || !u.id.equals(f[0])) {
					send(ex, 403, "text/plain", new byte[0]);
					return;
				}
				String page = "<html><body><h1>" + u.nick + "</h1><p>points: " + u.points + "</p></body></html>";
				send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/Charge/") || path.startsWith("/IMExtendWebService/") || path.startsWith("/Task/")
					|| path.equals("/checkemail") || path.equals("/crm") || path.equals("/push") || path.equals("/ranking")) {
				legacy(ex, path, params);
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The ServerInfo XML that XmppAdapter.parseDispatcher reads. */
	private String dispatcher(Map<String, String> params) {
		String base = "http://" + host + ":" + httpPort();
		El d = new El("dispatcher");
		// the latest release is offered to an app of another version; none (ver "") when it runs the latest
		String ver = store.appVersion == null || store.appVersion.equals(params.get("version")) ? "" : store.appVersion;
		d.c(new El("version").a("mustupdate", "0").a("ver", ver).a("url", base + "/MediaServer/apk/fileid/app").t("-"));
		d.c(new El("imserver").a("ip", host).a("port", imPort()).a("httpport", httpPort()).a("domain", Store.DOMAIN));
		d.c(new El("mediaserver").a("ip", host).a("port", httpPort()).a("serverip", host));
		d.c(new El("giftserver").a("listurl", base).a("manageurl", base));
		d.c(new El("extendcharge2").a("url", base));
		d.c(new El("extendlbs").a("url", base));
		d.c(new El("extendother").a("url", base));
		d.c(new El("task").a("url", base));
		d.c(new El("ranking").a("url", base));
		d.c(new El("rootdomain").a("url", base));
		d.c(new El("unioncharge").a("url", base));
		d.c(new El("apidomain").a("url", base));
		d.c(new El("mobiledomain").a("url", base));
		d.c(new El("newjavaserver").a("url", base));
		d.c(new El("pointmarket").a("url", base + "/pointmarket"));
		d.c(new El("nettyserver").a("url", host + ":" + pushPort()));
		return d.toString();
	}

	private void media(HttpExchange ex, String path, Map<String, String> params, byte[] body) throws IOException {
		// /MediaServer/<kind>[/fileid/<id> | /username/<user>][?...]
		String rest = path.substring("/MediaServer/".length());
		String kind = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
		String type = params.get("type");
		String fileid = null;
		int f = rest.indexOf("/fileid/");
		if (f >= 0) {
			fileid = rest.substring(f + "/fileid/".length());
		} else if (params.get("fileid") != null) {
			fileid = params.get("fileid");
		}
		if ("upload".equals(type) || (fileid == null && body.length > 0)) {
			String user = params.get("username");
			if (user == null && rest.contains("/username/")) {
				user = rest.substring(rest.indexOf("/username/") + "/username/".length());
			}
			if (user == null || store.find(user) == null || body.length == 0) {
				send(ex, 403, "text/plain", new byte[0]);
				return;
			}
			String id = kind + "_" + store.newId();
			synchronized (store) {
				store.media.put(id, body);
			}
			ex.getResponseHeaders().add("Smallurl", id);
			ex.getResponseHeaders().add("Largeurl", id);
			ex.getResponseHeaders().add("url", id);
			ex.getResponseHeaders().add("fileid", id);
			send(ex, 200, "text/plain", id.getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (fileid == null && "delete".equals(type)) {
			fileid = params.get("filename");
		}
		if (fileid != null) {
			int q = fileid.indexOf('?');
			if (q >= 0) {
				fileid = fileid.substring(0, q);
			}
		}
		if ("delete".equals(type)) {
			User u = store.find(params.get("username"));
			boolean removed = false;
			synchronized (store) {
				// EditPhotoActivity sends the thumbnail and the picture as one comma list
				for (String id : u == null || fileid == null ? new String[0] : fileid.split(",")) {
					removed |= store.media.remove(id) != null;
				}
			}
			send(ex, removed ? 200 : 404, "text/plain", new byte[0]);
			return;
		}
		byte[] data;
		synchronized (store) {
			data = fileid == null ? null : store.media.get(fileid);
		}
		if (data == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		ex.getResponseHeaders().add("filesize", Integer.toString(data.length));
		send(ex, 200, "application/octet-stream", data);
	}

	/** The servlets and Charge actions of HttpDataHelper; they answer in response headers. */
	private void legacy(HttpExchange ex, String path, Map<String, String> p) throws IOException {
		String token = p.containsKey("token") ? p.get("token") : ex.getRequestHeaders().getFirst("token");
		User me = store.byToken(token);
		Map<String, String> h = new LinkedHashMap<String, String>();
		String bodyText = "";
		if (path.equals("/Charge/giftsend.action")) {
			User claimed = store.find(p.get("from"));
			User to = store.find(p.get("to"));
			Store.Item g = store.item(store.giftItems, p.get("propid"));
			int count = Math.max(1, ImServer.num(p.get("giftcount"), 1));
			if (me == null || claimed != me) {
				h.put("code", "401");
			} else if (to == null || g == null) {
				h.put("code", "404");
			} else if (me.gold < g.price * count) {
				h.put("code", "805");
				h.put("gold", Integer.toString(me.gold));
			} else {
				for (int i = 0; i < count; i++) {
					im.giveGift(me, to, g, "true".equals(p.get("notify")));
				}
				// the jabber:moblove:gift:give that follows only confirms these
				String key = me.id + "|" + to.id + "|" + g.id;
				synchronized (store) {
					Integer n = store.prepaid.get(key);
					store.prepaid.put(key, (n == null ? 0 : n) + count);
				}
				// what the gifts cost (TalreraService reads it so); the new balance went out with giveGift's gold:change
				h.put("code", "200");
				h.put("gold", Integer.toString(g.price * count));
				h.put("moneytype", "gold");
			}
		} else if (path.equals("/Charge/propsbuy.action")) {
			Store.Item prop = store.item(store.propItems, p.get("productid"));
			if (me == null) {
				h.put("code", "401");
			} else if (prop == null) {
				h.put("code", "404");
			} else if (!store.spendJindou(me, prop.price, "props " + prop.name)) {
				h.put("code", "822");
			} else {
				long now = System.currentTimeMillis();
				long end = now + 30L * 24 * 3600 * 1000;
				synchronized (store) {
					long[] have = me.props.get(prop.id);
					if (have != null && have[1] > now) {
						end = have[1] + 30L * 24 * 3600 * 1000;
					}
					// a new prop takes effect only when none is in effect (one at a time: the mall lists all props under one type)
					long effective = 1;
					for (long[] x : me.props.values()) {
						effective = x[2] == 1 ? 0 : effective;
					}
					me.props.put(prop.id, new long[] { now, end, have != null ? have[2] : effective });
					me.propsBuys.add(new String[] { store.newId(), prop.id, Integer.toString(prop.price), Long.toString(now) });
				}
				im.pushGold(me);
				h.put("code", "200");
				h.put("gold", Integer.toString(prop.price));
				h.put("people", "0");
				h.put("day", "30");
				h.put("effectime", Long.toString(now));
				h.put("expiredtime", Long.toString(end));
				h.put("buytime", Long.toString(now));
			}
		} else if (path.equals("/Charge/weixin.action") || path.equals("/Charge/alipaynew.action") || path.equals("/Charge/yeepay.action")
				|| path.equals("/Charge/unioncom.action") || path.equals("/Charge/chinamoblie.action")
				|| path.equals("/IMExtendWebService/servlet/GoogleChargeServlet")) {
			// an order is noted, but no payment ever confirms it
			String order = p.containsKey("orderid") && p.get("orderid").length() > 0 ? p.get("orderid") : "order" + store.newId();
			synchronized (store) {
				store.orders.add(order);
			}
			h.put("code", me == null ? "401" : "200");
			h.put("orderid", order);
			if (path.equals("/Charge/alipaynew.action")) {
				// the order string for the pay SDK, as the list of its bytes
				String sign = "out_trade_no=" + order + "&total_fee=" + p.get("total_fee") + "&subject=" + p.get("shopName");
				h.put("ordersign", java.util.Arrays.toString(sign.getBytes(StandardCharsets.UTF_8)));
			}
		} else if (path.equals("/Charge/productorder.action")) {
			h.put("orderid", p.get("orderid"));
			h.put("status", "201"); // not paid
			h.put("cardstatus", "0");
		} else if (path.equals("/Charge/yuanbao.action")) {
			h.put("code", "201");
		} else if (path.equals("/IMExtendWebService/servlet/LbsServlet")) {
			if (me != null) {
				me.lat = p.get("lat") == null ? "" : p.get("lat");
				me.lng = p.get("lng") == null ? "" : p.get("lng");
			}
			h.put("code", me == null ? "401" : "200");
		} else if (path.equals("/IMExtendWebService/servlet/AwardServlet") || path.equals("/IMExtendWebService/servlet/GoldServlet")) {
			h.put("code", "201"); // no award is due
			h.put("gold", "0");
		} else if (path.equals("/Task/reward.action") || path.equals("/Task/share.action")) {
			Store.Item t = store.item(store.tasks, p.get("taskid"));
			if (me == null) {
				me = store.find(p.get("username"));
			}
			if (me == null || t == null || !im.taskDone(me, t) || me.tasksRewarded.contains(t.id)) {
				h.put("code", "201");
			} else {
				synchronized (store) {
					me.tasksRewarded.add(t.id);
					me.gold += t.price;
					me.exp += t.price;
				}
				im.pushGold(me);
				h.put("code", "200");
				h.put("gold", Integer.toString(t.price));
				h.put("exp", Integer.toString(t.price));
				h.put("glamour", "0");
				h.put("jindou", "0");
			}
		} else if (path.equals("/checkemail")) {
			String email = p.get("email");
			bodyText = email != null && store.find(email) != null ? "exist" : "notexist";
		} else if (path.equals("/crm")) {
			// invite codes are account ids
			String code = p.get("code");
			bodyText = code != null && store.find(code) != null ? "effective" : "uneffective";
		} else if (path.equals("/push")) {
			// signed poll: key = md5(user_name + push key + rule); the stand-in keeps no pushes for it
			User u = store.find(p.get("user_name"));
			String want = md5((u == null ? "" : p.get("user_name")) + pushKey + p.get("rule"));
			boolean signed = u != null && want.equalsIgnoreCase(p.get("key"));
			bodyText = "<msg_list><error>" + (signed ? "0" : "1") + "</error></msg_list>";
		} else if (path.equals("/ranking")) {
			// zone ranking (HttpDataHelper.requestRankList): the ranking header, the items, then more
			String kind = p.get("ranking") == null ? "rich" : p.get("ranking");
			int start = ImServer.num(p.get("start"), 0);
			int end = ImServer.num(p.get("end"), start + 20);
			List<User> list = store.sortedBy(kind);
			El r = new El("ranking");
			r.tc("type", p.get("type")).tc("ranking", kind).tc("area", p.get("area") == null ? "" : p.get("area"));
			for (int i = start; i < list.size() && i < end; i++) {
				User u = list.get(i);
				r.c(new El("item").a("jid", u.jid()).a("nick", u.nick).a("avatar", u.smallAvatar).a("sex", u.sex).a("gavegifts", u.goldSpent())
						.a("gavepoints", u.goldSpent()).a("gettedgifts", u.giftCount()).a("gettedpoints", u.points).a("popularity", u.giftCount())
						.a("totalcost", u.goldSpent()).a("viplevel", im.vipLevel(u)).a("vauthed", u.vauthed == 2 ? 1 : 0).a("glamour", u.glamour));
			}
			r.tc("more", list.size() > end ? "true" : "false");
			bodyText = r.toString();
		} else {
			h.put("code", "404");
		}
		for (Map.Entry<String, String> e : h.entrySet()) {
			if (e.getValue() != null) {
				ex.getResponseHeaders().add(e.getKey(), e.getValue());
			}
		}
		send(ex, 200, "text/plain; charset=utf-8", bodyText.getBytes(StandardCharsets.UTF_8));
	}

	// --------------------------------------------------------------------- plumbing

	private final String pushKey = System.getProperty("stubserver.pushkey", "tlpush");

	static String md5(String s) {
		try {
			byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static void parse(String q, Map<String, String> out) {
		if (q == null || q.isEmpty()) {
			return;
		}
		for (String pair : q.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			try {
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				out.put(k, v);
			} catch (Exception e) {
				// a malformed pair is left out
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(data);
			os.close();
		}
		ex.close();
	}

	/** multipart/form-data fields and files. */
	static final class Multipart {
		private Multipart() {
		}

		static void fields(String ctype, byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
			int b = ctype.indexOf("boundary=");
			if (b < 0) {
				return;
			}
			String boundary = ctype.substring(b + 9).replace("\"", "").trim();
			byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			List<byte[]> parts = new java.util.ArrayList<byte[]>();
			int pos = indexOf(body, sep, 0);
			while (pos >= 0) {
				int start = pos + sep.length;
				int next = indexOf(body, sep, start);
				if (next < 0) {
					break;
				}
				parts.add(java.util.Arrays.copyOfRange(body, start, next));
				pos = next;
			}
			for (byte[] part : parts) {
				int headEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
				if (headEnd < 0) {
					continue;
				}
				String head = new String(part, 0, headEnd, StandardCharsets.UTF_8);
				int dataStart = headEnd + 4;
				int dataEnd = part.length;
				if (dataEnd >= 2 && part[dataEnd - 2] == '\r' && part[dataEnd - 1] == '\n') {
					dataEnd -= 2;
				}
				byte[] data = java.util.Arrays.copyOfRange(part, dataStart, Math.max(dataStart, dataEnd));
				String name = attr(head, "name");
				if (name == null) {
					continue;
				}
				if (attr(head, "filename") != null) {
					if (files != null) {
						files.put(name, data);
					}
				} else {
					fields.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
		}

		private static String attr(String head, String key) {
			int i = head.indexOf(" " + key + "=\"");
			if (i < 0) {
				i = head.indexOf(";" + key + "=\"");
			}
			if (i < 0) {
				return null;
			}
			int s = i + key.length() + 3;
			int e = head.indexOf('"', s);
			return e < 0 ? null : head.substring(s, e);
		}

		private static int indexOf(byte[] data, byte[] pat, int from) {
			outer: for (int i = from; i <= data.length - pat.length; i++) {
				for (int j = 0; j < pat.length; j++) {
					if (data[i + j] != pat[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}
	}
}
