/*
 * Stand-in server for the app's servers (dispatcher, IM, HTTP API, media, Netty push): the IM
 * server. It speaks the stream of net.calnovan.Jxa on a plain loopback socket: the stream header,
 * the custom SASL <auth> with its DES <verify> and the <success> reply, registration
 * (jabber:iq:register), presence, <message> between signed-in users (kept for offline users), and
 * the IQ namespaces the jobs send, each answered from Store in the form its parser reads
 * (Jxa.parse* by id, net.welvelix.parser.iq.* by namespace). A namespace it does not know gets an
 * empty result.
 */
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.Store.Item;
import stubserver.Store.User;
import stubserver.Xml.El;

final class ImServer {

	private final Store store;
	private final Des des;
	private final ServerSocket socket;
	private final Map<String, Session> online = new ConcurrentHashMap<String, Session>();
	private final List<Session> sessions = new java.util.concurrent.CopyOnWriteArrayList<Session>();
	private volatile boolean running = true;
	private int nextSid = 1;
	/** Called when a push should also go out on the Netty channel (set by StandInServer). */
	PushChannel push;

	ImServer(Store store, Des des, int port) throws IOException {
		this.store = store;
		this.des = des;
		this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				accept();
			}
		}, "stand-in im");
		t.setDaemon(true);
		t.start();
	}

	int port() {
		return socket.getLocalPort();
	}

	void stop() {
		running = false;
		try {
			socket.close();
		} catch (IOException e) {
			// closed
		}
		for (Session s : sessions) {
			s.close();
		}
	}

	boolean isOnline(String id) {
		return online.containsKey(id);
	}

	private void accept() {
		while (running) {
			try {
				final Socket s = socket.accept();
				final Session session = new Session(s);
				sessions.add(session);
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						session.run();
					}
				}, "stand-in im session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (running) {
					log("accept failed: " + e);
				}
			}
		}
	}

	static void log(String s) {
		if (!"false".equals(System.getProperty("stubserver.log"))) {
			System.out.println("[stand-in im] " + s);
		}
	}

	/** Sends a stanza to a user: at once when signed in, else kept until the next sign-in. */
	void deliver(String userId, String stanza) {
		Session s = online.get(userId);
		if (s != null) {
			s.write(stanza);
		} else {
			synchronized (store) {
				List<String> q = store.offline.get(userId);
				if (q == null) {
					q = new ArrayList<String>();
					store.offline.put(userId, q);
				}
				q.add(stanza);
			}
		}
	}

	/** Sends a server push (type set) with one query to a signed-in user. */
	void pushIq(String userId, String from, El query) {
		Session s = online.get(userId);
		if (s == null) {
			return;
		}
		El iq = new El("iq").a("type", "set").a("id", "push" + store.newId()).a("from", from).a("to", userId + "@" + Store.DOMAIN);
		iq.c(query);
		s.write(iq.toString());
	}

	final class Session {
		private final Socket sock;
		private final OutputStream out;
		private final String sid;
		private User user;
		private String resource = "android";
		private Thread reader;
		private List<String> deferred;

		Session(Socket sock) throws IOException {
			this.sock = sock;
			this.out = sock.getOutputStream();
			synchronized (ImServer.this) {
				this.sid = "sid" + (nextSid++);
			}
		}

		void write(String s) {
			if (deferred != null && Thread.currentThread() == reader) {
				// a push raised while this session's request is answered goes out after the answer
				deferred.add(s);
				return;
			}
			synchronized (out) {
				try {
					out.write(s.getBytes(StandardCharsets.UTF_8));
					out.flush();
				} catch (IOException e) {
					close();
				}
			}
		}

		void close() {
			try {
				sock.close();
			} catch (IOException e) {
				// closed
			}
		}

		void run() {
			reader = Thread.currentThread();
			try {
				Xml.Reader in = new Xml.Reader(sock.getInputStream());
				for (;;) {
					El e = in.next();
					if (e == null) {
						break;
					}
					try {
						handle(e);
					} catch (RuntimeException ex) {
						log("error on " + e.name + ": " + ex);
						ex.printStackTrace();
					}
				}
			} catch (IOException e) {
				// stream ended
			} finally {
				sessions.remove(this);
				if (user != null && online.get(user.id) == this) {
					online.remove(user.id);
					user.online = false;
					broadcastPresence(user, false);
				}
				close();
			}
		}

		private void handle(El e) {
			if (e.open) {
				write("<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' from='"
						+ Store.DOMAIN + "' id='" + sid + "' version='1.0'>");
			} else if ("auth".equals(e.name)) {
				auth(e);
			} else if ("iq".equals(e.name)) {
				iq(e);
			} else if ("message".equals(e.name)) {
				message(e);
			} else if ("presence".equals(e.name)) {
				presence(e);
			}
		}

		// ----------------------------------------------------------------- sign-in

		private void auth(El e) {
			String plain = des.decrypt(e.text("verify"));
			String type = e.text("type");
			String res = e.text("resource");
			if (res != null && res.length() > 0) {
				resource = res;
			}
			User u = null;
			if (plain != null) {
				String[] parts = plain.split("\u0000", -1);
				if (parts.length >= 3) {
					String name = parts[1];
					String pwd = parts[2];
					User found = store.find(name);
					if (found == null && name.matches("[0-9]+")) {
						found = store.find("86" + name); // a phone number typed without the login page's default code +86
					}
					if (found != null && "email".equals(type) && !name.equals(found.email) && !name.equals(found.id)) {
						found = null;
					}
					if (found != null && found.password != null && found.password.equals(pwd)) {
						u = found;
					}
				}
			}
			if (u == null) {
				write("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
				log("sign-in refused");
				return;
			}
			Session old = online.get(u.id);
			if (old != null && old != this) {
				old.write("<stream:error><conflict xmlns='urn:ietf:params:xml:ns:xmpp-streams'/><sid>" + sid + "</sid></stream:error></stream:stream>");
				old.close();
			}
			synchronized (store) {
				long now = System.currentTimeMillis();
				if (!sameDay(u.lastLogin, now)) {
					u.loginDays++;
				}
				u.lastLogin = now;
				u.online = true;
				u.token = store.newToken();
			}
			user = u;
			online.put(u.id, this);
			El s = new El("success").a("xmlns", "urn:ietf:params:xml:ns:xmpp-sasl");
			s.tc("jid", u.jid() + "/" + resource);
			s.tc("giftversion", store.giftVersion);
			s.tc("propsversion", store.propsVersion);
			s.tc("undisturbed", "0".equals(u.dnd) ? "false" : "true");
			s.tc("compressed", "false");
			write(s.toString());
			log("signed in " + u.id);
			List<String> waiting;
			synchronized (store) {
				waiting = store.offline.remove(u.id);
			}
			if (waiting != null) {
				for (String w : waiting) {
					write(w);
				}
			}
		}

		// ----------------------------------------------------------------- presence, messages

		private void presence(El e) {
			if (user == null) {
				return;
			}
			String to = e.att("to");
			if (to != null && to.indexOf('@') > 0) {
				El p = copy(e);
				p.atts.put("from", user.jid() + "/" + resource);
				deliver(Store.bare(to), p.toString());
				return;
			}
			boolean off = "unavailable".equals(e.att("type"));
			user.online = !off;
			broadcastPresence(user, !off);
		}

		private void message(El e) {
			if (user == null) {
				return;
			}
			String to = e.att("to");
			if (to == null) {
				return;
			}
			El m = copy(e);
			m.atts.put("from", user.jid() + "/" + resource);
			m.atts.put("to", to);
			if (m.att("fromnick") == null) {
				m.a("fromnick", user.nick);
			}
			if (m.att("fromavatar") == null) {
				m.a("fromavatar", user.smallAvatar);
			}
			String target = Store.bare(to);
			if (to.startsWith("assistant.")) {
				secretary(e);
				return;
			}
			User t = store.find(target);
			if (t == null) {
				return;
			}
			if (t.blacklist.contains(user.id)) {
				return;
			}
			String body = e.text("body");
			if (body != null) {
				for (String w : store.forbiddenWords) {
					if (body.contains(w)) {
						return;
					}
				}
			}
			deliver(t.id, m.toString());
		}

		/** Messages to the secretary (assistant.mk): the welcome asked for at start, else kept as feedback. */
		private void secretary(El e) {
			if (e.find("welcome") != null) {
				if (user.welcomed) {
					return;
				}
				user.welcomed = true;
				El m = new El("message").a("from", "assistant." + Store.DOMAIN).a("to", user.jid()).a("type", "system").a("id", "w" + store.newId());
				m.tc("body", "Welcome, " + user.nick + ". Your account is " + user.id + ".");
				m.tc("time", System.currentTimeMillis());
				write(m.toString());
				return;
			}
			synchronized (store) {
				store.feedback.add(user.id + " to secretary: " + e.text("body"));
			}
		}

		// ----------------------------------------------------------------- IQ

		private void iq(El e) {
			String type = e.att("type", "get");
			String id = e.att("id");
			String to = e.att("to", Store.DOMAIN);
			El q = e.kids.isEmpty() ? null : e.kids.get(0);
			String ns = q == null ? "" : q.att("xmlns", "");
			if ("result".equals(type) || "error".equals(type)) {
				// an answer to a push or to a peer's iq
				if (user != null && to.indexOf('@') > 0) {
					El c = copy(e);
					c.atts.put("from", user.jid() + "/" + resource);
					deliver(Store.bare(to), c.toString());
				}
				return;
			}
			if (to.indexOf('@') > 0 && user != null) {
				// addressed to another user (typing state and the like): pass it on
				El c = copy(e);
				c.atts.put("from", user.jid() + "/" + resource);
				deliver(Store.bare(to), c.toString());
				return;
			}
			if (q != null && "ping".equals(q.name)) {
				write(new El("iq").a("type", "result").a("id", id).a("from", to).toString());
				return;
			}
			Reply r = new Reply(id, to, ns);
			if (user == null && !ns.startsWith("jabber:iq:register") && !ns.startsWith("jabber:iq:registercheck")
					&& !"jabber:iq:login:thirdpart".equals(ns)) {
				write(r.error(401));
				return;
			}
			String answer;
			List<String> later = new ArrayList<String>();
			deferred = later;
			try {
				synchronized (store) {
					answer = answer(r, q == null ? new El("query") : q, type);
				}
			} catch (RuntimeException ex) {
				log("failed " + ns + ": " + ex);
				ex.printStackTrace();
				answer = r.error(500);
			} finally {
				deferred = null;
			}
			if (answer != null) {
				write(answer);
			}
			for (String s : later) {
				write(s);
			}
		}

		/** One reply: the result or error iq for a request. */
		final class Reply {
			final String id;
			final String from;
			final String ns;
			final El query;

			Reply(String id, String from, String ns) {
				this.id = id;
				this.from = from;
				this.ns = ns;
				this.query = new El("query").a("xmlns", ns);
			}

			String ok() {
				El iq = new El("iq").a("type", "result").a("id", id).a("from", from);
				if (user != null) {
					iq.a("to", user.jid() + "/" + resource);
				}
				iq.c(query);
				return iq.toString();
			}

			String error(int code) {
				El iq = new El("iq").a("type", "error").a("id", id).a("from", from);
				if (user != null) {
					iq.a("to", user.jid() + "/" + resource);
				}
				iq.c(new El("query").a("xmlns", ns));
				iq.c(new El("error").a("code", code).a("type", "cancel"));
				return iq.toString();
			}
		}

		private String answer(Reply r, El q, String type) {
			El out = r.query;
			String ns = r.ns;
			User me = user;
			// ------------------------------------------------------------ account
			if ("jabber:iq:register".equals(ns)) {
				return register(r, q);
			}
			if ("jabber:iq:login:thirdpart".equals(ns)) {
				return thirdPart(r, q);
			}
			if ("jabber:iq:registercheck:phone".equals(ns)) {
				String phone = plainOrText(q.text("phone"));
				boolean exist = phone != null && store.find(phone) != null;
				out.tc("exist", exist ? "yes" : "no");
				return r.ok();
			}
			if ("jabber:iq:registercheck:createverifycode".equals(ns) || "jabber:iq:registercheck:createpasswdverifycode".equals(ns)) {
				String phone = plainOrText(q.text("phone"));
				if (phone == null || phone.isEmpty()) {
					return r.error(400);
				}
				String code = store.newCode();
				synchronized (store) {
					store.verifyCodes.put(phone, code);
				}
				log("SMS to " + phone + ": verify code " + code);
				out.tc("created", "true");
				return r.ok();
			}
			if ("jabber:iq:registercheck:checkverifycode".equals(ns)) {
				String phone = plainOrText(q.text("phone"));
				String code = plainOrText(q.text("verifycode"));
				if (phone == null) {
					return r.error(403);
				}
				if (code == null || !code.equals(store.verifyCodes.get(phone))) {
					return r.error(509); // the screens read 509 as a wrong verify code
				}
				out.tc("created", "true");
				return r.ok();
			}
			if ("jabber:iq:registercheck:phoneresetpasswd".equals(ns)) {
				String phone = plainOrText(q.text("phone"));
				String code = plainOrText(q.text("verifycode"));
				String pwd = plainOrText(q.text("newpasswd"));
				User u = store.find(phone);
				if (u == null || pwd == null) {
					return r.error(403);
				}
				if (code == null || !code.equals(store.verifyCodes.get(phone))) {
					return r.error(509); // the screens read 509 as a wrong verify code
				}
				u.password = pwd;
				store.verifyCodes.remove(phone);
				out.tc("created", "true");
				return r.ok();
			}
			if ("jabber:iq:registercheck:bindphone".equals(ns)) {
				String phone = plainOrText(q.text("phone"));
				String code = plainOrText(q.text("verifycode"));
				if (phone == null) {
					return r.error(403);
				}
				if (code == null || !code.equals(store.verifyCodes.get(phone))) {
					return r.error(509);
				}
				User other = store.find(phone);
				if (other != null && other != me) {
					return r.error(409);
				}
				me.phone = phone;
				store.verifyCodes.remove(phone);
				out.tc("phone", phone);
				return r.ok();
			}
			if ("jabber:moblove:custom:changepassword".equals(ns)) {
				String old = des.decrypt(q.text("oripassword"));
				String neu = des.decrypt(q.text("password"));
				if (neu == null || (q.find("thirdpart") == null && (old == null || !old.equals(me.password)))) {
					return r.error(403);
				}
				me.password = neu;
				return r.ok();
			}
			if ("jabber:moblove:custom:register".equals(ns)) {
				El c = q.find("customaccount");
				String name = c == null ? null : des.decrypt(c.att("username"));
				String pwd = c == null ? null : des.decrypt(c.att("password"));
				if (name == null || pwd == null) {
					return r.error(400);
				}
				User other = store.find(name);
				if (other != null && other != me) {
					return r.error(409);
				}
				me.custom = name;
				me.password = pwd;
				return r.ok();
			}
			if ("jabber:iq:login:process".equals(ns)) {
				out.tc("giftversion", store.giftVersion);
				out.tc("propsversion", store.propsVersion);
				out.tc("forbiddenversion", store.forbiddenVersion);
				out.tc("token", me.token);
				out.tc("timelen", 1200);
				out.tc("undisturbedstatus", me.dnd);
				int male = 0;
				int female = 0;
				for (User u : store.users.values()) {
					if (online.containsKey(u.id)) {
						if ("female".equals(u.sex)) {
							female++;
						} else {
							male++;
						}
					}
				}
				out.c(new El("online").a("male", male).a("female", female));
				out.tc("setpwd", me.password == null ? "0" : "1");
				out.tc("curflowers", me.gifts.containsKey("1") ? me.gifts.get("1") : 0);
				return r.ok();
			}
			if ("jabber:moblove:logout".equals(ns)) {
				me.online = false;
				return r.ok();
			}
			if ("jabber:iq:chat:forbiddenword".equals(ns)) {
				out.tc("version", store.forbiddenVersion);
				for (String w : store.forbiddenWords) {
					out.tc("word", w);
				}
				return r.ok();
			}
			// ------------------------------------------------------------ vcard
			if ("jabber:iq:moblove:vcard".equals(ns) || "jabber:iq:moblove:vcard:extend".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				if (u != me) {
					visit(me, u);
				}
				out.c(vcard(me, u));
				return r.ok();
			}
			if ("jabber:iq:moblove:myvcard".equals(ns)) {
				User u = target(q.text("username"));
				if (u == null) {
					return r.error(404);
				}
				out.c(new El("photo").a("count", u.photos.size()));
				out.c(new El("user_attr").a("gold", u.gold).a("jindou", u.jindou).a("viplevel", u.vipLevel));
				out.c(new El("vauthed").a("index", u.vauthed == 2 ? 0 : -1).a("url", u.vauthPhoto).t(u.vauthed == 2 ? "1" : "0"));
				out.tc("nick", u.nick);
				out.c(goldLevels(u));
				out.c(expEl(u));
				out.tc("glamour", u.glamour);
				out.tc("avatar", u.smallAvatar);
				return r.ok();
			}
			if ("jabber:iq:moblove:selfcenter".equals(ns)) {
				out.tc("nick", me.nick);
				out.tc("vauthed", me.vauthed == 2 ? "1" : "0");
				out.c(new El("viplevel").a("end", me.vipEnd).t(vipLevel(me)));
				out.tc("meililevel", me.glamour / 100);
				out.tc("nvshenlevel", me.glamour / 100);
				out.tc("gifts", me.giftCount());
				out.tc("points", me.points);
				out.tc("famouslevel", 0);
				out.tc("honors", me.medals.size());
				out.tc("starlevel", 0);
				out.tc("photos", me.photos.size());
				out.c(new El("shen").a("type", "female".equals(me.sex) ? "nvshen" : "fuhao").a("level", me.goldLevel()).a("gap", 100 - me.goldSpent() % 100));
				return r.ok();
			}
			if ("jabber:iq:moblove:vcard:relation".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				out.tc("jid", u.jid());
				if (u.lover != null) {
					User l = store.find(u.lover);
					out.c(new El("marry").a("id", u.id + "_" + u.lover).a("status", 2).a("lover", u.lover).a("avatar", l == null ? "" : l.smallAvatar));
				}
				return r.ok();
			}
			if ("jabber:iq:moblove:vcard:achievement".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				out.tc("jid", u.jid());
				El g = out.add("gifts").a("count", u.giftCount());
				for (Map.Entry<String, Integer> x : u.gifts.entrySet()) {
					Item it = store.item(store.giftItems, x.getKey());
					g.c(new El("gift").a("id", x.getKey()).a("name", it == null ? "" : it.name).a("type", it == null ? "" : it.kind).a("url2", giftPic(x.getKey())).a("count", x.getValue()));
				}
				El h = out.add("honors");
				for (String m : u.medals) {
					h.c(new El("item").a("id", m).a("fileid", "medal_" + m).a("light", u.medalsLit.contains(m) ? "1" : "0"));
				}
				out.tc("praise", u.praisedBy.size());
				return r.ok();
			}
			if ("jabber:iq:moblove:vcard:photos".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				out.tc("jid", u.jid());
				El ps = out.add("photos").a("count", u.photos.size());
				for (int i = 0; i < u.photos.size(); i++) {
					ps.c(new El("photo").a("index", i).a("small_pic", u.photos.get(i)[0]).a("large_pic", u.photos.get(i)[1]));
				}
				return r.ok();
			}
			if ("jabber:iq:moblove:vcard:multi".equals(ns) || "jabber:iq:moblove:userinfo:mass".equals(ns)
					|| "jabber:iq:moblove:minivcard".equals(ns)) {
				if ("jabber:iq:moblove:minivcard".equals(ns)) {
					User u = target(q.text("jid"));
					if (u == null) {
						return r.error(404);
					}
					out.tc("jid", u.jid()).tc("sex", u.sex).tc("nick", u.nick).tc("avatar", u.smallAvatar)
							.tc("vauthed", u.vauthed == 2 ? "1" : "0").tc("viplevel", vipLevel(u)).tc("birthday", u.birthday)
							.tc("favoured", me.favorites.contains(u.id) ? "true" : "false").tc("undisturbed", u.dnd)
							.tc("inblacklist", me.blacklist.contains(u.id) ? "true" : "false")
							.tc("blackme", u.blacklist.contains(me.id) ? "true" : "false")
							.tc("online", online.containsKey(u.id) ? "true" : "false").tc("lastlogin", u.lastLogin);
					return r.ok();
				}
				El holder = "jabber:iq:moblove:userinfo:mass".equals(ns) ? out.add("friends") : out;
				for (El j : q.all("jid")) {
					User u = store.find(j.text());
					if (u != null) {
						El it = card(new El("item"), u);
						it.a("status", online.containsKey(u.id) ? "online" : "offline");
						holder.c(it);
					}
				}
				return r.ok();
			}
			if ("jabber:iq:moblove:vcard:edit".equals(ns)) {
				El v = q.find("vcard");
				if (v != null) {
					editVcard(me, v);
				}
				out.tc("code", 0);
				return r.ok();
			}
			if ("jabber:iq:moblove:individual:edit".equals(ns)) {
				String text = q.text("postscript");
				if (text == null) {
					text = q.text("individual");
				}
				if (text == null) {
					text = q.text();
				}
				me.intro = text == null ? "" : text;
				return r.ok();
			}
			if ("jabber:iq:moblove:vcard:search".equals(ns)) {
				String kw = q.text("keyword");
				int[] idx = index(q, 0, 20);
				List<User> hits = new ArrayList<User>();
				for (User u : store.users.values()) {
					// the app's searches name an id (type "uid" or "username")
					if (kw != null && kw.length() > 0 && u.id.equals(kw)) {
						hits.add(u);
					}
				}
				for (User u : page(hits, idx)) {
					out.c(card(new El("item"), u).a("birthday", u.birthday));
				}
				out.tc("more", hits.size() > idx[1] ? "true" : "false");
				return r.ok();
			}
			if ("jabber:iq:search:nearby".equals(ns) || "jabber:iq:search:advanced".equals(ns) || "jabber:iq:recmmend:latest".equals(ns)
					|| "jabber:iq:recmmend:interest".equals(ns) || "jabber:moblve:vauth:users:latest".equals(ns)
					|| "jabber:moblove:home:all".equals(ns)) {
				String sex = q.text("sex");
				int[] idx = index(q, 0, 20);
				List<User> list = new ArrayList<User>();
				for (User u : store.sortedBy("latest")) {
					if (u == me) {
						continue;
					}
					if (sex != null && (sex.equals("male") || sex.equals("female")) && !sex.equals(u.sex)) {
						continue;
					}
					if ("jabber:moblve:vauth:users:latest".equals(ns) && u.vauthed != 2) {
						continue;
					}
					list.add(u);
				}
				for (User u : page(list, idx)) {
					out.c(card(new El("item"), u).a("viplev", vipLevel(u)).a("distance", "-1"));
				}
				out.tc("more", list.size() > idx[1] ? "true" : "false");
				return r.ok();
			}
			if ("jabber:iq:moblove:job:list".equals(ns)) {
				for (Item j : store.jobs) {
					out.c(new El("item").a("id", j.id).a("name", j.name).a("check", j.id.equals(me.jobId) ? "1" : "0"));
				}
				return r.ok();
			}
			if ("jabber:iq:moblove:interest:list".equals(ns)) {
				for (Item j : store.interests) {
					out.c(new El("item").a("id", j.id).a("name", j.name).a("check", me.interests.contains(j.id) ? "1" : "0"));
				}
				return r.ok();
			}
			if ("jabber:iq:moblove:voiceanalyze:newurl".equals(ns)) {
				String url = q.text("url");
				String save = q.text("save");
				if ("true".equals(save)) {
					me.voiceUrl = url == null ? "" : url;
					me.voiceLen = q.text("len") == null ? "0" : q.text("len");
				} else if ("delete".equals(save) || "false".equals(save) && url != null && url.equals(me.voiceUrl)) {
					me.voiceUrl = "";
					me.voiceLen = "0";
				}
				out.tc("score", 0).tc("vol", 0).tc("timbre", 0).tc("freq", 0).tc("tone", 0).tc("save", save == null ? "" : save);
				return r.ok();
			}
			// ------------------------------------------------------------ privacy, settings
			if ("jabber:moblove:useroption:privacy".equals(ns)) {
				if ("set".equals(type)) {
					for (String k : new String[] { "photo", "distance", "strangerphoto", "newvoice", "visit" }) {
						String v = q.text(k);
						if (v != null) {
							me.privacy.put(k, v);
						}
					}
					return r.ok();
				}
				for (String k : new String[] { "photo", "distance", "strangerphoto", "newvoice", "visit" }) {
					out.tc(k, me.privacy.containsKey(k) ? me.privacy.get(k) : "show");
				}
				return r.ok();
			}
			if ("jabber:moblove:scene:set:undisturbed".equals(ns)) {
				String v = q.text("undisturbed");
				if (v == null) {
					v = q.text();
				}
				me.dnd = "1".equals(v) || "2".equals(v) ? v : "0"; // 0 off, 1 everyone, 2 strangers
				out.tc("undisturbed", me.dnd);
				return r.ok();
			}
			if ("jabber:moblove:loveprotect:setting:get".equals(ns)) {
				out.tc("online", "true").tc("sig", "true").tc("voice", "true").tc("photo", "true");
				return r.ok();
			}
			if ("jabber:iq:suggest".equals(ns)) {
				synchronized (store) {
					store.feedback.add(me.id + ": " + q.text("body"));
				}
				return r.ok();
			}
			if ("jabber:iq:accusation:charge".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				u.reports.add(me.id + ": " + q.text("reason") + " " + q.text("content"));
				out.tc("jid", u.jid());
				return r.ok();
			}
			// ------------------------------------------------------------ follows, fans, blacklist
			if ("jabber:iq:moblove:favorites:add".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null || u == me) {
					return r.error(404);
				}
				if (u.blacklist.contains(me.id)) {
					return r.error(403);
				}
				me.favorites.add(u.id);
				if (u.medals.add("m3")) {
					medalNotice(u, "m3"); // first follower
				}
				boolean both = u.favorites.contains(me.id);
				El note = new El("message").a("from", me.jid()).a("to", u.jid()).a("type", "favorited").a("id", "f" + store.newId());
				note.tc("jid", me.jid()).tc("nick", me.nick).tc("avatar", me.smallAvatar).tc("sig", me.sig).tc("age", me.age()).tc("sex", me.sex)
						.tc("bothver", both ? "true" : "false").tc("isfriend", both ? "true" : "false").tc("vauthed", me.vauthed == 2 ? "1" : "0")
						.tc("viplevel", vipLevel(me)).tc("time", System.currentTimeMillis());
				deliver(u.id, note.toString());
				out.tc("jid", u.jid()).tc("bothver", both ? "true" : "false").tc("nick", u.nick).tc("sig", u.sig).tc("age", u.age())
						.tc("avatar", u.smallAvatar).tc("sex", u.sex).tc("vauthed", u.vauthed == 2 ? "1" : "0").tc("viplevel", vipLevel(u))
						.tc("isfriend", both ? "true" : "false").tc("subscribed", me.subscribed.contains(u.id) ? "1" : "0")
						.tc("number", me.favorites.size());
				return r.ok();
			}
			if ("jabber:iq:moblove:favorites:del".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				me.favorites.remove(u.id);
				me.special.remove(u.id);
				out.tc("jid", u.jid()).tc("number", me.favorites.size()).tc("bothver", "false");
				return r.ok();
			}
			if ("jabber:iq:moblove:favorites:list".equals(ns) || "jabber:iq:moblove:favorites:search".equals(ns)) {
				int[] idx = index(q, 0, 50);
				String kw = q.text("keyword");
				List<User> list = new ArrayList<User>();
				for (String f : me.favorites) {
					User u = store.find(f);
					if (u != null && (kw == null || u.nick.contains(kw) || u.id.equals(kw))) {
						list.add(u);
					}
				}
				for (User u : page(list, idx)) {
					El it = card(new El("item"), u);
					it.a("isfriend", u.favorites.contains(me.id) ? "true" : "false").a("isspecial", me.special.contains(u.id) ? "1" : "0")
							.a("online", online.containsKey(u.id) ? "true" : "false").a("notename", me.noteNames.get(u.id));
					out.c(it);
				}
				out.tc("version", me.favorites.size()).tc("count", list.size()).tc("more", list.size() > idx[1] ? "true" : "false");
				return r.ok();
			}
			if ("jabber:iq:moblove:favorites:collecting:history:list".equals(ns)) {
				int[] idx = index(q, 0, 50);
				List<User> fans = store.fans(me);
				for (User u : page(fans, idx)) {
					El it = card(new El("item"), u);
					it.a("id", u.id).a("isfriend", me.favorites.contains(u.id) ? "true" : "false").a("time", u.lastLogin);
					out.c(it);
				}
				out.tc("version", fans.size()).tc("more", fans.size() > idx[1] ? "true" : "false").tc("count", fans.size());
				return r.ok();
			}
			if ("jabber:iq:moblove:favorites:collecting:history:delete".equals(ns)) {
				User u = target(q.text("jid"));
				if (u != null) {
					u.favorites.remove(me.id);
				}
				out.tc("jid", u == null ? "" : u.jid()).tc("number", store.fans(me).size());
				return r.ok();
			}
			if ("jabber:iq:moblove:favorites:notename".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				me.noteNames.put(u.id, q.text("notename"));
				return r.ok();
			}
			if ("jabber:iq:moblove:favorites:add:special".equals(ns) || "jabber:iq:moblove:favorites:del:special".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				if (ns.endsWith("add:special")) {
					if (!me.favorites.contains(u.id)) {
						return r.error(403);
					}
					me.special.add(u.id);
				} else {
					me.special.remove(u.id);
				}
				out.tc("jid", u.jid()).tc("bothver", u.favorites.contains(me.id) ? "true" : "false");
				return r.ok();
			}
			if ("jabber:iq:moblove:friends".equals(ns) || "jabber:iq:moblove:friends:ver".equals(ns)) {
				List<User> favours = new ArrayList<User>();
				List<User> fans = store.fans(me);
				List<User> friends = new ArrayList<User>();
				for (String f : me.favorites) {
					User u = store.find(f);
					if (u != null) {
						favours.add(u);
						if (u.favorites.contains(me.id)) {
							friends.add(u);
						}
					}
				}
				if (ns.endsWith(":ver")) {
					out.tc("version", favours.size() * 1000 + fans.size()).tc("count", friends.size());
					return r.ok();
				}
				// MyFriendsParser: favours and fans are counts, each item a mutual friend
				int[] idx = index(q, 0, 20);
				out.tc("favours", favours.size()).tc("fans", fans.size());
				El c = out.add("friends").a("more", friends.size() > idx[1] ? "true" : "false");
				for (User u : page(friends, idx)) {
					c.c(card(new El("item"), u).a("birthday", u.birthday).a("viplev", vipLevel(u)).a("hotdegree", u.praisedBy.size())
							.a("isspecial", me.special.contains(u.id) ? "1" : "0").a("subscribed", me.subscribed.contains(u.id) ? "1" : "0"));
				}
				return r.ok();
			}
			if ("jabber:iq:moblove:blacklist:add".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null || u == me) {
					return r.error(404);
				}
				me.blacklist.add(u.id);
				me.favorites.remove(u.id);
				u.favorites.remove(me.id);
				out.tc("jid", u.jid());
				pushIq(u.id, "blacklist." + Store.DOMAIN,
						new El("query").a("xmlns", "jabber:iq:moblove:blacklist:change").tc("fromjid", me.jid()).tc("type", "add"));
				return r.ok();
			}
			if ("jabber:iq:moblove:blacklist:del".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				me.blacklist.remove(u.id);
				out.tc("jid", u.jid());
				pushIq(u.id, "blacklist." + Store.DOMAIN,
						new El("query").a("xmlns", "jabber:iq:moblove:blacklist:change").tc("fromjid", me.jid()).tc("type", "del"));
				return r.ok();
			}
			if ("jabber:iq:moblove:blacklist:list".equals(ns)) {
				El page = q.find("page");
				int start = page == null ? 0 : num(page.att("start"), 0);
				int count = page == null ? 50 : num(page.att("count"), 50);
				List<User> list = new ArrayList<User>();
				for (String b : me.blacklist) {
					User u = store.find(b);
					if (u != null) {
						list.add(u);
					}
				}
				El items = out.add("items").a("more", list.size() > start + count ? "true" : "false");
				for (int i = start; i < list.size() && i < start + count; i++) {
					items.c(card(new El("item"), list.get(i)).a("starlevel", 0));
				}
				return r.ok();
			}
			if ("jabber:moblove:subscribe".equals(ns) || "jabber:moblove:unsubscribe".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				if (ns.endsWith(":subscribe")) {
					me.subscribed.add(u.id);
				} else {
					me.subscribed.remove(u.id);
				}
				out.tc("jid", u.jid());
				if (ns.endsWith(":subscribe")) {
					out.tc("people", me.subscribed.size()); // the people my subscription covers now
				}
				return r.ok();
			}
			if ("jabber:moblove:praise".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				u.praisedBy.add(me.id);
				return r.ok();
			}
			if ("jabber:moblove:praise:list:snd".equals(ns)) {
				for (User u : store.users.values()) {
					if (u.praisedBy.contains(me.id)) {
						out.c(card(new El("item"), u));
					}
				}
				return r.ok();
			}
			if ("jabber:moblove:praise:list:snd:delete".equals(ns)) {
				User u = target(q.text("jid"));
				if (u != null) {
					u.praisedBy.remove(me.id);
				}
				return r.ok();
			}
			// ------------------------------------------------------------ gifts, balances
			if ("jabber:moblove:gift:list:newversion".equals(ns)) {
				out.a("version", store.giftVersion);
				int i = 0;
				for (Item g : store.giftItems) {
					El it = new El("item").a("id", g.id).a("url2", giftPic(g.id)).a("name", g.name).a("price", g.price)
							.a("vip1rice", g.price).a("vip2price", g.price).a("vip3price", g.price).a("type", g.kind)
							.a("exchangecount", g.price).a("precious", g.price >= 99 ? "1" : "0").a("points", g.price).a("kind", g.kind)
							.a("timer", "0").a("limit", "0").a("index", i++).a("sale", "1").a("mingren", "0").a("hot", "0")
							.a("moneytype", "gold").a("customize", "0").a("mar", "0").a("is_discount", "0").a("discount", "0")
							.a("discount_end", "0").a("backpic", "");
					it.tc("desc", g.desc).tc("desc2", "");
					out.c(it);
				}
				El kinds = out.add("kinds");
				java.util.Set<String> seen = new java.util.LinkedHashSet<String>();
				for (Item g : store.giftItems) {
					if (seen.add(g.kind)) {
						kinds.c(new El("kind").a("id", g.kind).a("desc", g.kind).a("pic2", "").a("pic3", ""));
					}
				}
				return r.ok();
			}
			if ("jabber:moblove:gift:list:modify".equals(ns)) {
				return r.ok();
			}
			if ("jabber:moblove:gift:give".equals(ns)) {
				User to = target(q.text("jid"));
				Item g = store.item(store.giftItems, q.text("giftid"));
				if (to == null || g == null) {
					return r.error(404);
				}
				String key = me.id + "|" + to.id + "|" + g.id;
				int cost;
				synchronized (store) {
					Integer paid = store.prepaid.get(key);
					if (paid != null && paid > 0) {
						// already charged and delivered by Charge/giftsend.action
						store.prepaid.put(key, paid - 1);
						cost = g.price;
					} else {
						cost = giveGift(me, to, g, "true".equals(q.text("notice")));
					}
				}
				if (cost < 0) {
					return r.error(805);
				}
				out.tc("jid", to.jid()).tc("giftid", g.id).tc("cost", cost);
				return r.ok();
			}
			if ("jabber:moblove:gift:selflist".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				for (Map.Entry<String, Integer> x : u.gifts.entrySet()) {
					Item it = store.item(store.giftItems, x.getKey());
					String sender = "";
					for (String[] l : u.giftLog) {
						if (l[1].equals(x.getKey())) {
							sender = l[2];
						}
					}
					out.c(new El("gift").a("id", x.getKey()).a("url2", giftPic(x.getKey())).a("name", it == null ? "" : it.name)
							.a("count", x.getValue()).a("sumcount", x.getValue()).a("sender", sender).a("type", it == null ? "" : it.kind)
							.a("gold", it == null ? 0 : it.price).a("customize", "0"));
				}
				return r.ok();
			}
			if ("jabber:moblove:gift:receive:detail".equals(ns)) {
				String gid = q.text("id");
				User u = q.text("jid") == null ? me : target(q.text("jid"));
				Item it = store.item(store.giftItems, gid);
				if (u == null || it == null) {
					return r.error(404);
				}
				out.c(new El("gift").a("id", it.id).a("points", it.price).a("gold", it.price).a("moneytype", "gold"));
				out.c(new El("jindou").a("jindou", 0).a("exp", it.price).a("glamour", it.price).a("desc", it.desc));
				for (String[] l : u.giftLog) {
					if (l[1].equals(gid)) {
						User s = store.find(l[2]);
						out.c(new El("sender").a("nick", s == null ? "" : s.nick).a("jid", l[2] + "@" + Store.DOMAIN)
								.a("time", Long.parseLong(l[3]) / 1000).a("avatar", s == null ? "" : s.smallAvatar).a("count", 1));
					}
				}
				return r.ok();
			}
			if ("jabber:moblove:gift:infor".equals(ns) || "jabber:moblove:gift:limit".equals(ns)
					|| "jabber:moblove:gift:custom:backpic".equals(ns) || "jabber:moblove:gift:custom:list".equals(ns)) {
				return r.ok();
			}
			if ("jabber:moblove:gift:consume".equals(ns)) {
				String gid = q.text("giftid");
				if (gid == null) {
					gid = q.text("id");
				}
				Integer have = gid == null ? null : me.gifts.get(gid);
				Item it = gid == null ? null : store.item(store.giftItems, gid);
				if (have == null || have <= 0 || it == null) {
					return r.error(404);
				}
				synchronized (store) {
					me.gifts.put(gid, have - 1);
					me.points += it.price;
				}
				return r.ok();
			}
			if ("jabber:iq:gold:price".equals(ns)) {
				for (Item g : store.goldItems) {
					out.c(new El("item").a("gold", g.kind).a("rmb", g.price).a("id", g.id));
				}
				out.tc("gold", me.gold).tc("jindou", me.jindou);
				return r.ok();
			}
			if ("jabber:moblove:charge:home".equals(ns)) {
				out.c(new El("vip").a("level", vipLevel(me)).a("expired", me.vipEnd));
				return r.ok();
			}
			if ("jabber:moblove:charge:amount:list".equals(ns)) {
				for (Item g : store.goldItems) {
					out.c(new El("item").a("chargeid", g.id).a("gold", g.kind).a("rmb", g.price).a("icon", "").a("awarddesc", ""));
				}
				return r.ok();
			}
			if ("jabber:moblove:gift:userpoints".equals(ns)) {
				out.tc("points", me.points);
				return r.ok();
			}
			if ("jabber:iq:moblove:pointshistory".equals(ns)) {
				for (String[] p : me.pointsLog) {
					out.c(new El("item").a("date", p[3]).a("type", "gift").a("giftid", p[1]).a("giftname", p[1]).a("points", p[2]).a("desc", p[1]));
				}
				return r.ok();
			}
			if ("jabber:iq:moblove:pointshistory:clear".equals(ns)) {
				me.pointsLog.clear();
				return r.ok();
			}
			if ("jabber:iq:moblove:jindouhistory".equals(ns) || "jabber:iq:moblove:moneyhistory".equals(ns)) {
				boolean jd = ns.endsWith("jindouhistory");
				int[] idx = index(q, 0, 50);
				List<String[]> rows = new ArrayList<String[]>();
				for (String[] c : me.consumption) {
					if (jd == "jindou".equals(c[4])) {
						rows.add(c);
					}
				}
				out.c(new El("index").a("start", idx[0]).a("end", idx[1]));
				for (int i = idx[0]; i < rows.size() && i < idx[1]; i++) {
					String[] c = rows.get(i);
					out.c(new El("item").a(jd ? "jindou" : "gold", c[2]).a("desc", c[1]).a("type", q.text("type")).a("date", c[3]));
				}
				return r.ok();
			}
			if ("jabber:iq:moblove:jindouhistory:delete".equals(ns) || "jabber:iq:moblove:moneyhistory:delete".equals(ns)) {
				boolean jd = ns.contains("jindou");
				List<String[]> keep = new ArrayList<String[]>();
				for (String[] c : me.consumption) {
					if (jd != "jindou".equals(c[4])) {
						keep.add(c);
					}
				}
				me.consumption.clear();
				me.consumption.addAll(keep);
				return r.ok();
			}
			if ("jabber:iq:bank:points:transfer".equals(ns)) {
				User u = target(q.text("uid"));
				int pts = num(q.text("points"), -1);
				if (u == null || u == me) {
					return r.error(404);
				}
				synchronized (store) {
					if (pts <= 0 || me.points < pts) {
						return r.error(805);
					}
					me.points -= pts;
					u.points += pts;
					long now = System.currentTimeMillis();
					me.pointsLog.add(new String[] { store.newId(), "transfer to " + u.id, Integer.toString(-pts), Long.toString(now) });
					u.pointsLog.add(new String[] { store.newId(), "transfer from " + me.id, Integer.toString(pts), Long.toString(now) });
				}
				out.tc("uid", u.id).tc("points", pts);
				pushGold(u);
				return r.ok();
			}
			if ("jabber:free:for:gold".equals(ns)) {
				return r.ok();
			}
			// ------------------------------------------------------------ props, VIP, pay (unpaid)
			if ("jabber:props:list".equals(ns)) {
				El items = out.add("items").a("type", "props").a("typename", "props").a("index", 0);
				int i = 0;
				for (Item p : store.propItems) {
					items.c(new El("item").a("jindou", p.price).a("props", p.id).a("propname", p.name).a("level", p.kind)
							.a("fileid", "props_" + p.id).a("desc", p.desc).a("index", i++));
				}
				return r.ok();
			}
			if ("jabber:props:query".equals(ns)) {
				Item p = store.item(store.propItems, q.text("props"));
				if (p == null) {
					return r.error(404);
				}
				out.c(new El("props").a("id", p.id).a("props", p.id).a("propsname", p.name).a("duration", 30 * 24 * 3600).a("people", 0)
						.a("gold", p.price).a("jindou", p.price).a("vipgold", p.price).a("itunesid", "").a("rmb", 0).a("dollar", 0).a("save", 0));
				long[] mine = me.props.get(p.id);
				if (mine != null) {
					out.c(new El("mineprops").a("props", p.id).a("level", p.kind).a("starttime", mine[0] / 1000).a("endtime", mine[1] / 1000).a("people", 0));
				}
				out.tc("buycount", mine == null ? 0 : 1).tc("canbuy", "1");
				return r.ok();
			}
			if ("jabber:props:mine".equals(ns)) {
				for (Map.Entry<String, long[]> x : me.props.entrySet()) {
					Item p = store.item(store.propItems, x.getKey());
					out.c(new El("props").a("propstype", p == null ? "" : p.kind).a("props", x.getKey()).a("propsname", p == null ? "" : p.name)
							.a("duration", 30 * 24 * 3600).a("starttime", x.getValue()[0] / 1000).a("endtime", x.getValue()[1] / 1000).a("people", 0)
							.a("effective", x.getValue()[2] == 1 ? "true" : "false").a("forever", "false"));
				}
				out.tc("subscribecount", me.subscribed.size());
				return r.ok();
			}
			if ("jabber:props:effective".equals(ns)) {
				String pid = q.text("props");
				if (pid == null) {
					pid = q.text("id");
				}
				long[] mine = pid == null ? null : me.props.get(pid);
				if (mine == null) {
					return r.error(404);
				}
				synchronized (store) {
					// the one prop in effect (see Charge/propsbuy.action)
					for (long[] x : me.props.values()) {
						x[2] = 0;
					}
					mine[2] = 1;
				}
				return r.ok();
			}
			if ("jabber:props:buy:history".equals(ns)) {
				for (String[] b : me.propsBuys) {
					Item p = store.item(store.propItems, b[1]);
					out.c(new El("item").a("id", b[0]).a("props", b[1]).a("propsname", p == null ? "" : p.name).a("jindou", b[2])
							.a("moneytype", "jindou").a("duration", 30 * 24 * 3600).a("buytime", Long.parseLong(b[3]) / 1000));
				}
				return r.ok();
			}
			if ("jabber:props:buy:history:delete".equals(ns)) {
				me.propsBuys.clear();
				return r.ok();
			}
			if ("jabber:vip:vipinfo".equals(ns)) {
				out.c(new El("uservip").a("point", me.goldSpent()).a("next_point", (me.goldSpent() / 100 + 1) * 100).a("level", vipLevel(me))
						.a("endtime", me.vipEnd).a("addpoint", 0).a("filedid", ""));
				El show = out.add("show").a("typename", "VIP");
				int i = 0;
				for (Item v : store.vipItems) {
					show.c(new El("item").a("index", i++).a("name", v.name).a("vipdesc", v.desc));
				}
				return r.ok();
			}
			if ("jabber:moblove:loveprotect:price".equals(ns)) {
				int i = 0;
				for (Item p : store.guardPrices) {
					out.c(new El("item").a("id", p.id).a("rmb", p.price).a("duration", p.kind).a("index", i++).a("pic", "").a("hotflag", "0")
							.a("desc", p.desc));
				}
				return r.ok();
			}
			if ("jabber:vip:buyitem:list".equals(ns) || "jabber:moblove:vip:price:list".equals(ns)
					|| "jabber:moblove:kickout:price:list".equals(ns)
					|| "jabber:moblove:advertise:price:list".equals(ns) || "jabber:moblove:subscribe:price:list".equals(ns)) {
				int i = 0;
				for (Item v : store.vipItems) {
					out.c(new El("item").a("id", v.id).a("rmb", v.price).a("dollar", v.price).a("duration", v.kind).a("index", i++)
							.a("tag", "").a("text", v.desc).a("add_noneytype", "gold").a("add_noney", 0).a("pic", "").a("hotflag", "0")
							.a("desc", v.desc));
				}
				return r.ok();
			}
			if ("jabber:moblove:vip:buy".equals(ns) || "jabber:moblove:kickout:buy".equals(ns) || "jabber:moblove:advertise:buy".equals(ns)
					|| "jabber:moblove:subscribe:buy".equals(ns) || "jabber:moblove:vip:giveto".equals(ns)
					|| "jabber:moblove:google:charge".equals(ns) || "jabber:moblove:yibao:order".equals(ns)) {
				// purchases go through a payment that the stand-in never confirms: unpaid (405 is the app's refusal for VIP)
				return r.error("jabber:moblove:vip:buy".equals(ns) ? 405 : 805);
			}
			if ("jabber:moblove:privileges:state".equals(ns)) {
				out.c(new El("vip").c(new El("item").a("type", "vip").a("expiredtime", me.vipEnd).a("effectime", 0).a("people", 0)));
				return r.ok();
			}
			if ("jabber:moblove:loveprotect:privilege".equals(ns)) {
				for (Item p : store.guardPrivileges) {
					out.c(new El("item").a("icon", "privilege_" + p.id).a("title", p.name).a("desc", p.desc));
				}
				return r.ok();
			}
			if ("jabber:moblove:loveprotect:verify".equals(ns)) {
				User u = target(q.text("destuser"));
				out.tc("passed", u != null && u != me ? "true" : "false");
				return r.ok();
			}
			// ------------------------------------------------------------ tasks, medals, awards
			if ("jabber:iq:moblove:taskhonor:task:list".equals(ns)) {
				out.tc("jid", me.jid());
				for (Item t : store.tasks) {
					boolean done = taskDone(me, t);
					boolean got = me.tasksRewarded.contains(t.id);
					out.c(new El("task").a("taskId", t.id).a("taskName", t.name).a("rewardCorn", t.price).a("rewardExp", t.price)
							.a("rewardYuanbao", 0).a("rewardPopular", 0).a("imgUrl", "").a("descript", t.name)
							.a("iscompleted", done ? 1 : 0).a("status", got ? 2 : (done ? 1 : 0)).a("taskType", t.kind)
							.a("username", me.id).a("updateTime", System.currentTimeMillis()).a("redirectUrl", ""));
				}
				return r.ok();
			}
			if ("jabber:iq:moblove:taskhonor:task:reward".equals(ns)) {
				Item t = store.item(store.tasks, q.text("taskId"));
				if (t == null) {
					return r.error(404);
				}
				synchronized (store) {
					if (!taskDone(me, t) || me.tasksRewarded.contains(t.id)) {
						return r.error(403);
					}
					me.tasksRewarded.add(t.id);
					me.gold += t.price;
					me.exp += t.price;
				}
				out.tc("taskId", t.id);
				pushGold(me);
				return r.ok();
			}
			if ("jabber:iq:moblove:taskhonor:task:update".equals(ns)) {
				String tid = q.text("taskId");
				if (tid != null && store.item(store.tasks, tid) != null) {
					me.tasksDone.add(tid);
				}
				return r.ok();
			}
			if ("jabber:iq:moblove:taskhonor:honor:list".equals(ns)) {
				User u = q.text("jid") == null ? me : target(q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				out.tc("jid", u.jid());
				for (Item m : store.medalItems) {
					boolean has = u.medals.contains(m.id);
					out.c(new El("honor").a("honorId", m.id).a("username", u.id).a("exp", 0).a("name", m.name).a("conditions", m.desc)
							.a("descript", m.desc).a("imgUrl", "medal_" + m.id).a("grayImg", "medal_gray_" + m.id).a("type", m.kind)
							.a("process", has ? 100 : 0).a("status", has ? 1 : 0).a("isGrant", u.medalsLit.contains(m.id) ? 1 : 0).a("ligtenTime", 0)
							.a("createTime", 0).a("updateTime", 0));
				}
				out.tc("lighten", u.medalsLit.size());
				return r.ok();
			}
			if ("jabber:iq:moblove:taskhonor:honor:grant".equals(ns) || "jabber:iq:moblove:taskhonor:honor:update".equals(ns)
					|| "jabber:iq:moblove:honors:item:light".equals(ns)) {
				String hid = q.text("honorId");
				if (hid == null) {
					hid = q.text("id");
				}
				if (hid == null || !me.medals.contains(hid)) {
					return r.error(403);
				}
				me.medalsLit.add(hid);
				out.tc("id", hid);
				return r.ok();
			}
			if ("jabber:iq:moblove:honors:list".equals(ns)) {
				for (Item m : store.medalItems) {
					out.c(new El("item").a("id", m.id).a("fileid", "medal_" + m.id).a("fileid2", "medal_gray_" + m.id).a("name", m.name)
							.a("desc", m.desc).a("exp", 0).a("glamour", 0).a("lighten", me.medalsLit.contains(m.id) ? "1" : "0")
							.a("canlight", me.medals.contains(m.id) ? "1" : "0"));
				}
				return r.ok();
			}
			if ("jabber:iq:moblove:taskhonor:newmsg".equals(ns)) {
				int open = 0;
				for (Item t : store.tasks) {
					if (taskDone(me, t) && !me.tasksRewarded.contains(t.id)) {
						open++;
					}
				}
				out.c(new El("notice").a("type", "task").a("isNew", open > 0 ? 1 : 0).a("isGrant", 0));
				out.c(new El("notice").a("type", "honor").a("isNew", 0).a("isGrant", me.medals.size() > me.medalsLit.size() ? 1 : 0));
				return r.ok();
			}
			if ("jabber:iq:moblove:login:award:take".equals(ns) || "jabber:iq:moblove:login:award".equals(ns)) {
				synchronized (store) {
					long now = System.currentTimeMillis();
					if (sameDay(me.lastAward, now)) {
						r.query.atts.put("xmlns", "jabber:iq:moblove:login:award");
						return r.error(403);
					}
					me.lastAward = now;
					me.jindou += Store.LOGIN_AWARD_JINDOU;
				}
				El res = new El("query").a("xmlns", "jabber:iq:moblove:login:award");
				res.c(new El("keeplogin").a("days", me.loginDays));
				res.c(new El("jindou").a("base", Store.LOGIN_AWARD_JINDOU).a("grads", 0).a("limit", Store.LOGIN_AWARD_JINDOU));
				res.c(new El("award").a("jindou", Store.LOGIN_AWARD_JINDOU).a("glamour", 0));
				r.query.atts.put("xmlns", "jabber:iq:moblove:login:award");
				r.query.kids.addAll(res.kids);
				return r.ok();
			}
			if ("jabber:moblove:share:done".equals(ns)) {
				return r.ok();
			}
			if ("jabber:moblove:description:words".equals(ns)) {
				out.tc("text", me.nick + " (" + me.id + ")").tc("link", "");
				return r.ok();
			}
			// ------------------------------------------------------------ ranks
			if ("jabber:iq:moblove:rankingnew:list".equals(ns)) {
				String main = q.text("maintype");
				int[] idx = index(q, 0, 20);
				List<User> list = store.sortedBy(main);
				out.tc("maintype", main).tc("area", q.text("area")).tc("scope", q.text("scope"));
				int myRank = list.indexOf(me);
				out.c(new El("my").a("rank", myRank + 1).a("gap", 0));
				El items = out.add("items").a("more", list.size() > idx[1] ? "true" : "false");
				int rank = idx[0];
				for (User u : page(list, idx)) {
					items.c(card(new El("item"), u).a("rank", ++rank).a("explevel", u.expLevel()).a("gavegifts", u.goldSpent())
							.a("gavepoints", u.goldSpent()).a("gotgifts", u.giftCount()).a("gotpoints", u.points).a("popularity", u.giftCount())
							.a("totalcost", u.goldSpent()).a("glamour", u.glamour));
				}
				return r.ok();
			}
			if ("jabber:iq:moblove:rankingnew:toplist".equals(ns)) {
				for (String main : new String[] { "nvshen", "fuhao", "shouhu", "meili" }) {
					El items = out.add("items").a("maintype", main);
					int n = 0;
					for (User u : store.sortedBy(main)) {
						if (n++ >= 3) {
							break;
						}
						items.c(new El("item").a("jid", u.jid()).a("nick", u.nick).a("sex", u.sex).a("avatar", u.smallAvatar));
					}
				}
				return r.ok();
			}
			if ("jabber:iq:moblove:ranking:glamour".equals(ns) || "jabber:iq:moblove:ranking:popular".equals(ns)
					|| "jabber:iq:moblove:ranking:rich".equals(ns) || "jabber:iq:moblove:ranking:rookie2".equals(ns)
					|| "jabber:iq:moblove:ranking:glamour:total".equals(ns)) {
				String key = ns.substring("jabber:iq:moblove:ranking:".length());
				for (User u : store.sortedBy(key)) {
					out.c(new El("item").a("jid", u.jid()).a("age", u.age()).a("nick", u.nick).a("avatar", u.smallAvatar).a("sex", u.sex)
							.a("gavegifts", u.goldSpent()).a("gavepoints", u.goldSpent()).a("gettedgifts", u.giftCount())
							.a("gettedpoints", u.points).a("popularity", u.giftCount()).a("totalcost", u.goldSpent())
							.a("viplevel", vipLevel(u)).a("vauthed", u.vauthed == 2 ? 1 : 0).a("glamour", u.glamour));
				}
				out.tc("more", "false");
				return r.ok();
			}
			if ("jabber:iq:moblove:ranking:mydata".equals(ns)) {
				int rich = store.sortedBy("rich").indexOf(me) + 1;
				int gl = store.sortedBy("glamour").indexOf(me) + 1;
				out.c(new El("rich").a("consumgold", me.goldSpent()).a("rank", rich).a("trend", 0).a("gap", 0));
				out.c(new El("glamour").a("glamourval", me.glamour).a("rank", gl).a("trend", 0).a("gap", 0));
				return r.ok();
			}
			if ("jabber:ranking:fans:list".equals(ns) || "jabber:iq:moblove:ranking:recvgifts".equals(ns)) {
				User u = q.text("username") != null ? target(q.text("username")) : (q.text("jid") != null ? target(q.text("jid")) : me);
				if (u == null) {
					return r.error(404);
				}
				List<Map.Entry<String, Integer>> senders = new ArrayList<Map.Entry<String, Integer>>(u.giftsFrom.entrySet());
				java.util.Collections.sort(senders, new java.util.Comparator<Map.Entry<String, Integer>>() {
					@Override
					public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
						return b.getValue().compareTo(a.getValue());
					}
				});
				Integer mine = u.giftsFrom.get(me.id);
				int myRank = 0;
				for (int i = 0; i < senders.size(); i++) {
					if (senders.get(i).getKey().equals(me.id)) {
						myRank = i + 1;
					}
				}
				out.c(new El(ns.startsWith("jabber:ranking") ? "user" : "my").a("isprotect", "false").a("gold", mine == null ? 0 : mine)
						.a("giftgold", mine == null ? 0 : mine).a("rank", myRank).a("nick", me.nick).a("avatar", me.smallAvatar));
				El items = out.add("items").a("more", "false");
				for (Map.Entry<String, Integer> s : senders) {
					User x = store.find(s.getKey());
					if (x != null) {
						items.c(card(new El("item"), x).a("username", x.id).a("gold", s.getValue()).a("giftgold", s.getValue()));
					}
				}
				return r.ok();
			}
			// ------------------------------------------------------------ location
			if ("jabber:talrera:get:location".equals(ns)) {
				out.tc("province", me.province).tc("city", me.city).tc("area", "");
				return r.ok();
			}
			if ("jabber:talrera:set:location".equals(ns)) {
				if (q.text("province") != null) {
					me.province = q.text("province");
				}
				if (q.text("city") != null) {
					me.city = q.text("city");
				}
				return r.ok();
			}
			if ("jabber:talrera:location:area:all".equals(ns)) {
				java.util.Set<String> seen = new java.util.LinkedHashSet<String>();
				for (User u : store.users.values()) {
					if (u.province.length() > 0 && seen.add(u.province)) {
						out.tc("item", u.province);
					}
				}
				return r.ok();
			}
			if ("jabber:talrera:location:area".equals(ns)) {
				java.util.Set<String> seen = new java.util.LinkedHashSet<String>();
				for (User u : store.users.values()) {
					if (u.city.length() > 0 && seen.add(u.city)) {
						out.tc("city", u.city);
					}
				}
				return r.ok();
			}
			// ------------------------------------------------------------ V authentication
			if ("jabber:iq:vrecognize:commit".equals(ns)) {
				me.vauthed = 1;
				me.vauthPhoto = q.text("url") == null ? "" : q.text("url");
				out.tc("url", me.vauthPhoto).c(new El("vavatar").a("index", 0).t(q.text("vavatar"))).tc("smallurl", q.text("smallurl"));
				return r.ok();
			}
			if ("jabber:iq:vrecognize:status".equals(ns)) {
				// the app reads 1 as authenticated, 2 as under review (the store keeps 1 pending, 2 passed)
				out.tc("status", me.vauthed == 2 ? 1 : me.vauthed == 1 ? 2 : 0).tc("smallurl", me.vauthPhoto).tc("url", me.vauthPhoto).c(new El("vavatar").a("index", 0).t(""));
				return r.ok();
			}
			if ("jabber:iq:vrecognize:cancel".equals(ns)) {
				me.vauthed = 0;
				me.vauthPhoto = "";
				return r.ok();
			}
			// ------------------------------------------------------------ dating profile, invitations, tips
			if ("jabber:iq:dating:infor:query".equals(ns)) {
				El saved = me.datingProfile;
				if (saved != null) {
					for (El k : saved.kids) {
						out.c(copy(k));
					}
				}
				return r.ok();
			}
			if ("jabber:iq:dating:infor:commit".equals(ns)) {
				El keep = new El("profile");
				for (String part : new String[] { "self", "partner" }) {
					El x = q.find(part);
					if (x != null) {
						keep.c(copy(x));
					}
				}
				me.datingProfile = keep;
				return r.ok();
			}
			if ("jabber:moblove:appointment:invite".equals(ns)) {
				User u = target(q.text("jid"));
				if (u == null || u == me) {
					return r.error(404);
				}
				String op = q.text("operate");
				El push = new El("query").a("xmlns", ns);
				if (op == null || op.isEmpty()) {
					if (u.blacklist.contains(me.id)) {
						return r.error(403);
					}
					me.invited.add(u.id);
					push.c(card(new El("user"), me).a("photo", me.smallAvatar)).tc("postscript", nz(q.text("postscript")));
					pushIq(u.id, "appointment." + Store.DOMAIN, push);
					out.tc("jid", u.jid()).c(card(new El("user"), u).a("photo", u.smallAvatar).a("birthday", u.birthday));
					return r.ok();
				}
				if (!u.invited.contains(me.id) && !"cancel".equals(op)) {
					return r.error(404);
				}
				if ("cancel".equals(op)) {
					if (!me.invited.remove(u.id)) {
						return r.error(404);
					}
				} else {
					u.invited.remove(me.id);
				}
				push.tc("operate", op).tc("jid", me.jid());
				if ("agree".equals(op)) {
					push.c(card(new El("appointment"), me).a("scene", "1").a("distance", "-1").a("popularity", me.giftCount()).a("status", 1)
							.a("isfriend", u.favorites.contains(me.id) ? "true" : "false"));
					out.c(card(new El("appointment"), u).a("scene", "1").a("distance", "-1").a("popularity", u.giftCount()).a("status", 1)
							.a("isfast", "false").a("isfriend", me.favorites.contains(u.id) ? "true" : "false"));
				}
				pushIq(u.id, "appointment." + Store.DOMAIN, push);
				return r.ok();
			}
			if ("jabber:iq:moblove:helper:common".equals(ns) || "jabber:iq:moblove:helper:strike".equals(ns)) {
				for (String t : store.tips) {
					out.tc("text", t);
				}
				return r.ok();
			}
			// ------------------------------------------------------------ guards, swipe cards
			if ("jabber:iq:moblove:guard:buyprice".equals(ns)) {
				User u = target(q.text("target") != null ? q.text("target") : q.text("jid"));
				if (u == null) {
					return r.error(404);
				}
				out.tc("basegold", Store.GUARD_BASE_GOLD).tc("num", u.guardChanges).tc("gold", u.guardGold + Store.GUARD_BASE_GOLD).tc("item1", 7)
						.tc("item2", 30);
				return r.ok();
			}
			if ("jabber:iq:moblove:guard:bid".equals(ns)) {
				User u = target(q.text("target"));
				int gold = num(q.text("gold"), -1);
				if (u == null || u == me) {
					return r.error(404);
				}
				synchronized (store) {
					if (gold < u.guardGold + Store.GUARD_BASE_GOLD) {
						return r.error(403);
					}
					if (!store.spend(me, gold, "guard " + u.id, false)) {
						return r.error(-3); // too little gold, as the app reads it
					}
					// the guard lasts as long as the price paid for buys (a raise of another amount: the first price's time)
					Item price = store.guardPrices.get(0);
					for (Item p : store.guardPrices) {
						if (p.price == gold) {
							price = p;
						}
					}
					u.guardBy = me.id;
					u.guardGold = gold;
					u.guardSince = System.currentTimeMillis();
					u.guardEnd = u.guardSince + Long.parseLong(price.kind) * 1000;
					u.guardChanges++;
				}
				pushGold(me);
				return r.ok();
			}
			if ("jabber:iq:moblove:guard:relation".equals(ns)) {
				User u = target(q.text("jid") != null ? q.text("jid") : q.text("target"));
				if (u == null) {
					return r.error(404);
				}
				El t = out.add("target");
				for (User x : store.users.values()) {
					if (u.id.equals(x.guardBy)) {
						t.c(new El("item").a("username", x.jid()).a("nick", x.nick).a("sex", x.sex).a("avatar", x.smallAvatar));
					}
				}
				El g = out.add("guard");
				User by = u.guardBy == null ? null : store.find(u.guardBy);
				if (by != null) {
					g.c(new El("item").a("username", by.jid()).a("nick", by.nick).a("sex", by.sex).a("avatar", by.smallAvatar));
				}
				return r.ok();
			}
			if ("jabber:moblove:turncard:join".equals(ns)) {
				synchronized (store) {
					if (!store.spend(me, Store.CARD_JINDOU, "swipe cards", true)) {
						return r.error(805);
					}
					me.cards = new int[] { 1 + store.roll(5), 1 + store.roll(5), 1 + store.roll(5) };
				}
				out.tc("spend", Store.CARD_JINDOU);
				return r.ok();
			}
			if ("jabber:moblove:turncard:commit".equals(ns)) {
				int sel = num(q.text("selcard"), -1);
				int[] cards = me.cards;
				if (cards == null || sel < 0 || sel >= cards.length) {
					return r.error(403);
				}
				synchronized (store) {
					me.jindou += cards[sel];
					me.cards = null;
				}
				out.c(new El("final").a("selcard", sel).a("reward", cards[sel]));
				for (int i = 0; i < cards.length; i++) {
					out.c(new El("card").a("no", i).a("reward", cards[i]));
				}
				pushGold(me);
				return r.ok();
			}
			if ("jabber:moblove:turncard:exit".equals(ns)) {
				me.cards = null;
				return r.ok();
			}
			// ------------------------------------------------------------ backgrounds
			if ("jabber:iq:dating:backgrounds:list".equals(ns) || "jabber:iq:vcard:recommend:backgrounds".equals(ns)) {
				for (Item b : store.scenes) {
					out.c(new El("item").a("id", b.id).a("name", b.name).a("fileid", "scene_" + b.id).a("largefileid", "scene_" + b.id)
							.a("yinbi", Store.SCENE_JINDOU).a("purchased", me.scenesBought.contains(b.id) ? "1" : "0").a("new", "0"));
				}
				return r.ok();
			}
			if ("jabber:iq:dating:backgrounds:buy".equals(ns)) {
				Item b = store.item(store.scenes, q.text("id"));
				if (b == null) {
					return r.error(404);
				}
				synchronized (store) {
					if (!me.scenesBought.contains(b.id) && !store.spend(me, Store.SCENE_JINDOU, "background " + b.name, true)) {
						return r.error(805);
					}
					me.scenesBought.add(b.id);
				}
				out.tc("id", b.id).tc("yinbi", me.jindou);
				pushGold(me);
				return r.ok();
			}
			// ------------------------------------------------------------ faces, scenes
			if ("jabber:face:list".equals(ns)) {
				for (Item f : store.faces) {
					out.c(new El("item").a("fileid", "face_" + f.id).a("name", f.name));
				}
				return r.ok();
			}
			if ("jabber:moblove:scene:end:all".equals(ns) || "jabber:moblove:snapshot:clear".equals(ns)
					|| "jabber:iq:userstate:switch".equals(ns) || "jabber:iq:weibo:sina:bind".equals(ns)
					|| "jabber:iq:weibo:sina:unbind".equals(ns)) {
				return r.ok();
			}
			// a namespace without state of its own: an empty result
			return r.ok();
		}

		// ----------------------------------------------------------------- register

		private String register(Reply r, El q) {
			String email = plainOrText(q.text("email"));
			String pwd = des.decrypt(q.text("password"));
			String phone = plainOrText(q.text("phone"));
			String code = plainOrText(q.text("verifycode"));
			String third = null;
			for (String t : new String[] { "sina", "qq", "weixin" }) {
				El x = q.find(t);
				if (x != null) {
					third = t + ":" + x.att("accesstoken");
				}
			}
			if (pwd == null && third == null) {
				return r.error(400);
			}
			if (phone != null && phone.length() > 0) {
				if (code == null || !code.equals(store.verifyCodes.get(phone))) {
					return r.error(403);
				}
				if (store.find(phone) != null) {
					return r.error(409);
				}
			}
			if (email != null && email.length() > 0 && store.find(email) != null) {
				return r.error(409);
			}
			User u = store.register(pwd == null ? store.newToken() : pwd);
			u.email = email == null || email.isEmpty() ? null : email;
			if (phone != null && phone.length() > 0) {
				u.phone = phone;
				store.verifyCodes.remove(phone);
			}
			if (third != null) {
				u.custom = third;
			}
			u.nick = nz(q.text("nick"));
			u.sex = nz(q.text("sex")).isEmpty() ? "male" : q.text("sex");
			if (!nz(q.text("birthday")).isEmpty()) {
				u.birthday = q.text("birthday");
			}
			u.largeAvatar = nz(q.text("largeavatar"));
			u.smallAvatar = nz(q.text("smallavatar"));
			if (!u.largeAvatar.isEmpty()) {
				u.photos.add(new String[] { u.smallAvatar, u.largeAvatar });
			}
			log("registered " + u.id);
			r.query.c(new El("account").a("uid", des.encrypt(u.id)).a("password", des.encrypt(u.password))
					.a("cususername", des.encrypt(u.custom == null ? u.id : u.custom)));
			return r.ok();
		}

		private String thirdPart(Reply r, El q) {
			String key = null;
			for (String t : new String[] { "sina", "qq", "weixin" }) {
				El x = q.find(t);
				if (x != null) {
					key = t + ":" + x.att("accesstoken");
				}
			}
			User u = key == null ? null : store.find(key);
			if (u == null) {
				return r.error(404);
			}
			r.query.c(new El("account").a("uid", des.encrypt(u.id)).a("password", des.encrypt(u.password)));
			return r.ok();
		}

		// ----------------------------------------------------------------- helpers

		private User target(String jid) {
			if (jid == null || jid.trim().isEmpty()) {
				return user;
			}
			return store.find(jid);
		}

		private String plainOrText(String v) {
			if (v == null) {
				return null;
			}
			String p = des.decrypt(v);
			return p != null ? p : v;
		}
	}

	// --------------------------------------------------------------------- shared builders

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** start and end of an &lt;index start end|len&gt; child. */
	static int[] index(El q, int start, int end) {
		El i = q.find("index");
		if (i == null) {
			return new int[] { start, end };
		}
		int s = num(i.att("start"), start);
		int e = i.att("end") != null ? num(i.att("end"), end) : s + num(i.att("len"), end - start);
		if (e < s) {
			e = s + (end - start);
		}
		return new int[] { s, e };
	}

	static <T> List<T> page(List<T> list, int[] idx) {
		List<T> out = new ArrayList<T>();
		for (int i = Math.max(0, idx[0]); i < list.size() && i < idx[1]; i++) {
			out.add(list.get(i));
		}
		return out;
	}

	static boolean sameDay(long a, long b) {
		if (a == 0) {
			return false;
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		return f.format(new Date(a)).equals(f.format(new Date(b)));
	}

	int vipLevel(User u) {
		return u.vipEnd > System.currentTimeMillis() ? Math.max(1, u.vipLevel) : 0;
	}

	static String giftPic(String id) {
		return "gift_" + id;
	}

	/** The list attributes most parsers read for a user. */
	El card(El e, User u) {
		return e.a("jid", u.jid()).a("nick", u.nick).a("sex", u.sex).a("age", u.age()).a("sig", u.sig).a("avatar", u.smallAvatar)
				.a("vip", vipLevel(u)).a("viplevel", vipLevel(u)).a("vauthed", u.vauthed == 2 ? 1 : 0).a("vauth", u.vauthed == 2 ? 1 : 0)
				.a("goldlevel", u.goldLevel()).a("goldlevelname", "lv" + u.goldLevel()).a("famouslevel", 0).a("famlev", 0)
				.a("halloffame", 0).a("starlevel", 0).a("zodiac", "").a("city", u.city).a("shen", 0).a("subscribed", "0");
	}

	El goldLevels(User u) {
		return new El("goldlevels").a("goldlevel", u.goldLevel()).a("costgold", u.goldSpent()).a("nextgold", (u.goldLevel() + 1) * 100)
				.a("goldlevelname", "lv" + u.goldLevel());
	}

	static El expEl(User u) {
		return new El("exp").a("cur", u.exp % 100).a("next", 100).a("level", u.expLevel());
	}

	/** The vcard of u as viewer sees it: the tags of Jxa.parseGetVcardIq and UserHomeBaseParser. */
	El vcard(User viewer, User u) {
		El v = new El("vcard");
		v.tc("jid", u.jid());
		v.tc("nick", u.nick);
		v.tc("sex", u.sex);
		v.tc("birthday", u.birthday);
		v.tc("province", u.province);
		v.tc("city", u.city);
		v.tc("height", u.height);
		v.tc("weight", u.weight);
		v.tc("marriystatus", u.marriystatus);
		v.tc("sig", u.sig);
		v.tc("background", u.background);
		v.tc("position", u.position);
		if (viewer == u) {
			v.tc("email", u.email == null ? "" : u.email);
			v.tc("phone", u.phone == null ? "" : u.phone);
			v.tc("regtype", u.phone != null ? "phone" : "email");
		}
		v.c(new El("profession").a("id", u.jobId).a("name", u.jobName));
		v.c(new El("avatar").a("picindex", u.picindex).a("large_avatar", u.largeAvatar).a("small_avatar", u.smallAvatar));
		El ps = v.add("photos").a("count", u.photos.size());
		for (int i = 0; i < u.photos.size(); i++) {
			ps.c(new El("photo").a("index", i).a("small_pic", u.photos.get(i)[0]).a("large_pic", u.photos.get(i)[1]));
		}
		El in = v.add("interests");
		for (String id : u.interests) {
			Item it = store.item(store.interests, id);
			in.c(new El("item").a("id", id).a("name", it == null ? id : it.name));
		}
		El gs = v.add("gifts").a("count", u.giftCount());
		for (Map.Entry<String, Integer> x : u.gifts.entrySet()) {
			Item it = store.item(store.giftItems, x.getKey());
			gs.c(new El("gift").a("name", it == null ? "" : it.name).a("id", x.getKey()).a("type", it == null ? "" : it.kind)
					.a("url2", giftPic(x.getKey())).a("count", x.getValue()));
		}
		v.c(new El("voiceintro").a("newurl", u.voiceUrl).a("url", u.voiceUrl).a("len", u.voiceLen).a("score", 0));
		v.tc("online", online.containsKey(u.id) ? "true" : "false");
		v.tc("lastlogin", u.lastLogin);
		v.tc("popularity", u.giftCount());
		v.tc("collectingnum", store.fans(u).size());
		v.tc("visits", u.visitors.size());
		boolean fav = viewer.favorites.contains(u.id);
		v.c(new El("favorite").a("notename", viewer.noteNames.get(u.id)).a("special", viewer.special.contains(u.id) ? "1" : "0").t(fav ? "true" : "false"));
		v.tc("isfriend", fav && u.favorites.contains(viewer.id) ? "true" : "false");
		v.tc("inblacklist", viewer.blacklist.contains(u.id) ? "true" : "false");
		v.tc("subscribed", viewer.subscribed.contains(u.id) ? "1" : "0");
		v.tc("glamour", u.glamour);
		v.c(expEl(u));
		v.c(goldLevels(u));
		v.c(new El("vauthed").a("index", u.vauthed == 2 ? 0 : -1).t(u.vauthed == 2 ? "1" : "0"));
		v.c(new El("viplevel").a("end", u.vipEnd).t(vipLevel(u)));
		v.tc("undisturbedstatus", u.dnd);
		v.tc("appointmentcount", 0);
		if (viewer == u) {
			v.tc("points", u.points);
			v.tc("gold", u.gold);
			v.tc("jindou", u.jindou);
			v.c(new El("props").a("prop_count", u.props.size()));
			v.c(new El("honor").a("honor_count", u.medals.size()));
			v.tc("inviteUrl", "");
			v.tc("vauthdesc", "A first passed real-person check earns 20 gold"); // VauthActivity shows its number
		}
		v.c(new El("hotdegree").a("value", u.praisedBy.size()));
		return v;
	}

	void editVcard(User u, El v) {
		synchronized (store) {
			String[] plain = { "nick", "province", "city", "height", "weight", "marriystatus", "sex", "birthday", "sig", "background",
					"position" };
			for (String k : plain) {
				El x = v.find(k);
				if (x == null) {
					continue;
				}
				String t = x.text();
				if ("nick".equals(k)) {
					u.nick = t;
				} else if ("province".equals(k)) {
					u.province = t;
				} else if ("city".equals(k)) {
					u.city = t;
				} else if ("height".equals(k)) {
					u.height = t;
				} else if ("weight".equals(k)) {
					u.weight = t;
				} else if ("marriystatus".equals(k)) {
					u.marriystatus = t;
				} else if ("sex".equals(k) && t.length() > 0) {
					u.sex = t;
				} else if ("birthday".equals(k) && t.length() > 0) {
					u.birthday = t;
				} else if ("sig".equals(k)) {
					u.sig = t;
					if (t.length() > 0) {
						u.tasksDone.add("t2");
					}
				} else if ("background".equals(k)) {
					u.background = t;
				} else if ("position".equals(k)) {
					u.position = t;
				}
			}
			El av = v.find("avatar");
			if (av != null && av.att("large_avatar") != null && av.att("large_avatar").length() > 0) {
				u.largeAvatar = av.att("large_avatar");
				u.smallAvatar = av.att("small_avatar", u.largeAvatar);
				u.picindex = av.att("picindex", "0");
				u.tasksDone.add("t1");
			}
			El pr = v.find("profession");
			if (pr != null && pr.att("id") != null) {
				u.jobId = pr.att("id");
				u.jobName = pr.att("name", "");
			}
			El ps = v.find("photos");
			if (ps != null) {
				u.photos.clear();
				for (El p : ps.all("photo")) {
					u.photos.add(new String[] { p.att("small_pic", ""), p.att("large_pic", "") });
				}
			}
			El in = v.find("interests");
			if (in != null) {
				u.interests.clear();
				for (El i : in.all("item")) {
					u.interests.add(i.att("id"));
				}
			}
		}
	}

	private void visit(User viewer, User u) {
		synchronized (store) {
			u.visitors.add(new String[] { viewer.id, Long.toString(System.currentTimeMillis()) });
		}
		// the visited user gets a "tips" message from the viewer (his visitors list), unless the viewer hides his visits
		if (!"hide".equals(viewer.privacy.get("visit"))) {
			El m = new El("message").a("from", viewer.jid()).a("to", u.jid()).a("type", "tips").a("id", "t" + store.newId())
					.a("fromnick", viewer.nick).a("fromavatar", viewer.smallAvatar);
			m.tc("body", viewer.nick + " viewed your page").tc("time", System.currentTimeMillis() / 1000);
			deliver(u.id, m.toString());
		}
	}

	/** A medal just granted is told to its owner as a system notice (message type honor). */
	private void medalNotice(User u, String medal) {
		Item m = store.item(store.medalItems, medal);
		El n = new El("message").a("from", "system." + Store.DOMAIN).a("to", u.jid()).a("type", "honor").a("id", "h" + store.newId());
		n.tc("body", m.name + ": " + m.desc).tc("time", System.currentTimeMillis() / 1000);
		deliver(u.id, n.toString());
	}

	boolean taskDone(User u, Item t) {
		if ("t3".equals(t.id)) {
			return !u.favorites.isEmpty();
		}
		if ("t1".equals(t.id)) {
			return u.largeAvatar.length() > 0 || u.tasksDone.contains(t.id);
		}
		if ("t2".equals(t.id)) {
			return u.sig.length() > 0 || u.tasksDone.contains(t.id);
		}
		return u.tasksDone.contains(t.id);
	}

	/**
	 * Gives gift g from one user to another: charges the price (false-free gifts cost nothing),
	 * records it with the receiver and pushes the gift notice. Returns the cost, or -1 when the
	 * balance is short.
	 */
	int giveGift(User from, User to, Item g, boolean notice) {
		synchronized (store) {
			if (g.price > 0 && !store.spend(from, g.price, "gift " + g.name + " to " + to.id, false)) {
				return -1;
			}
			Integer have = to.gifts.get(g.id);
			to.gifts.put(g.id, have == null ? 1 : have + 1);
			long now = System.currentTimeMillis();
			to.giftLog.add(new String[] { store.newId(), g.id, from.id, Long.toString(now) });
			Integer spent = to.giftsFrom.get(from.id);
			to.giftsFrom.put(from.id, (spent == null ? 0 : spent) + g.price);
			to.glamour += g.price;
			to.points += g.price;
			to.pointsLog.add(new String[] { store.newId(), g.id, Integer.toString(g.price), Long.toString(now) });
			from.exp += g.price;
			from.tasksDone.add("t4");
			if (from.medals.add("m2")) {
				medalNotice(from, "m2");
			}
		}
		pushIq(to.id, "gift." + Store.DOMAIN, new El("query").a("xmlns", "jabber:moblove:gift:receive")
				.c(new El("gift").a("nick", from.nick).a("id", g.id).a("jid", from.jid()).a("name", g.name).a("url", giftPic(g.id))
						.a("type", g.kind).a("exchangecount", g.price).a("gold", g.price).a("earnpoints", g.price).a("customize", "0")));
		pushGold(from);
		pushGold(to);
		return g.price;
	}

	/** Tells a signed-in user the new balances (jabber:moblove:gold:change). */
	void pushGold(User u) {
		pushIq(u.id, "gold." + Store.DOMAIN,
				new El("query").a("xmlns", "jabber:moblove:gold:change").tc("points", u.points).tc("gold", u.gold).tc("jindou", u.jindou));
	}

	private void broadcastPresence(User u, boolean on) {
		El p = new El("presence").a("from", u.jid());
		if (!on) {
			p.a("type", "unavailable");
		} else {
			p.tc("nick", u.nick).tc("avatar", u.smallAvatar);
		}
		String s = p.toString();
		for (User f : store.fans(u)) {
			Session fs = online.get(f.id);
			if (fs != null) {
				fs.write(s);
			}
		}
	}

	private static El copy(El e) {
		El c = new El(e.name);
		c.atts.putAll(e.atts);
		c.text.append(e.text);
		for (El k : e.kids) {
			c.kids.add(copy(k));
		}
		return c;
	}
}
