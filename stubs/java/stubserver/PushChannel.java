/*
 * Stand-in server for the app's servers (dispatcher, IM, HTTP API, media, Netty push): the JSON
 * push channel of com.elvavan.netty.NettyService. One JSON object per line: the client's "login"
 * (body.subType login, body.username) is answered with a login line, its pings with a ping line;
 * the server sends momentNotice, newMoments, LoversMsg and addLoversSuccess to signed-in users and
 * reads their receipts (result "response").
 */
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PushChannel {

	private final Store store;
	private final ServerSocket socket;
	private final Map<String, Conn> byUser = new ConcurrentHashMap<String, Conn>();
	private final List<Conn> conns = new java.util.concurrent.CopyOnWriteArrayList<Conn>();
	/** Lines for users who are not connected, sent when they log in. */
	private final Map<String, List<String>> waiting = new ConcurrentHashMap<String, List<String>>();
	private volatile boolean running = true;

	PushChannel(Store store, int port) throws IOException {
		this.store = store;
		this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				accept();
			}
		}, "stand-in push");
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
		for (Conn c : conns) {
			c.close();
		}
	}

	private void accept() {
		while (running) {
			try {
				final Conn c = new Conn(socket.accept());
				conns.add(c);
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						c.run();
					}
				}, "stand-in push conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	/** Sends a message of subType to a user (kept until the user's channel logs in). */
	void send(String toUser, String fromUser, String type, Map<String, Object> body) {
		Map<String, Object> msg = Json.obj("id", store.newId(), "from", fromUser, "to", toUser, "type", type, "body", body);
		String line = Json.write(msg) + "\n";
		Conn c = byUser.get(toUser);
		if (c != null) {
			c.write(line);
		} else {
			synchronized (waiting) {
				List<String> q = waiting.get(toUser);
				if (q == null) {
					q = new ArrayList<String>();
					waiting.put(toUser, q);
				}
				q.add(line);
			}
		}
	}

	/** Tells the followers of a user that a new moment is out (newMoments). */
	void newMoment(String author) {
		Store.User a = store.find(author);
		if (a == null) {
			return;
		}
		for (Store.User f : store.fans(a)) {
			if (byUser.containsKey(f.id)) {
				send(f.id, a.id, "message", Json.obj("subType", "newMoments", "username", a.id));
			}
		}
	}

	private final class Conn {
		private final Socket sock;
		private final OutputStream out;
		private String user;

		Conn(Socket sock) throws IOException {
			this.sock = sock;
			this.out = sock.getOutputStream();
		}

		void write(String line) {
			synchronized (out) {
				try {
					out.write(line.getBytes(StandardCharsets.UTF_8));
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

		@SuppressWarnings("unchecked")
		void run() {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8));
				String line;
				while ((line = in.readLine()) != null) {
					line = line.trim();
					if (line.isEmpty()) {
						continue;
					}
					Object o;
					try {
						o = Json.read(line);
					} catch (RuntimeException e) {
						continue;
					}
					if (!(o instanceof Map)) {
						continue;
					}
					Map<String, Object> m = (Map<String, Object>) o;
					Object b = m.get("body");
					Map<String, Object> body = b instanceof Map ? (Map<String, Object>) b : Json.obj();
					String sub = String.valueOf(body.get("subType"));
					String name = body.get("username") != null ? String.valueOf(body.get("username"))
							: (m.get("from") != null ? String.valueOf(m.get("from")) : null);
					if ("response".equals(m.get("result"))) {
						continue; // a receipt
					}
					if ("login".equals(sub) || "ping".equals(sub)) {
						if (name != null && store.find(name) != null) {
							user = Store.bare(name);
							byUser.put(user, this);
						}
						write(Json.write(Json.obj("id", store.newId(), "from", "server", "to", user, "type", "iq", "body",
								Json.obj("subType", sub))) + "\n");
						if (user != null) {
							List<String> q;
							synchronized (waiting) {
								q = waiting.remove(user);
							}
							if (q != null) {
								for (String s : q) {
									write(s);
								}
							}
						}
					}
				}
			} catch (IOException e) {
				// closed
			} finally {
				conns.remove(this);
				if (user != null && byUser.get(user) == this) {
					byUser.remove(user);
				}
				close();
			}
		}
	}
}
