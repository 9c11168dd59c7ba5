/*
 * Sends one iq stanza over a fresh socket and hands the parsed reply to a listener. startPostIq
 * starts a thread that takes the instance lock, closes any previous stream and socket, and stores
 * the request in fields. It then runs postIqTask on that thread. postIqTask connects, writes a
 * stream header and waits for the server's header in openStream, writes the iq, and reads replies
 * in parse. Every request shares one instance's fields, so each new request replaces the previous
 * request's sockets and parameters.
 */
package net.calnovan;

import android.os.Handler;
import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.android.AndroidNetUtils;
import com.elvavan.cnmeach.util.StringUtil;
import com.talrera.lib.utils.ALLog;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class OpenStreamUtil {

	private String deviceId;

	private OutputStream out;

	private XmlReader reader;

	private XmlWriter writer;

	private InputStream in;

	private Socket localSocket;

	private static OpenStreamUtil instance;

	private String domain = "mk";

	private Handler mHandler;

	int previousChar = -1;

	private XmppParseConfigue parseConfigue = new XmppParseConfigue();

	/**
	 * The iq is written only when openStream succeeds, but parse runs either way. The finally
	 * block closes the stream and socket whether parsing ends or throws.
	 */
	private Runnable postIqTask = new Runnable() {

		@Override
		public void run() {
			try {
				localSocket = AndroidNetUtils.buildSocketConnection(ip, port);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				in = localSocket.getInputStream();
				out = localSocket.getOutputStream();
				writer = new XmlWriter(out);
				reader = new XmlReader(in);

				if (writer != null && openStream()) {
					writer.write(iq);
				}
				parse();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			} finally {
				closeStream();
				closeSocket();
			}
		}
	};

	private String iq, ip, port;

	private XmppEventListener2 listener = null;

	/**
	 * Every caller shares one instance, so each request overwrites the fields of the last one.
	 */
	public static OpenStreamUtil getDefaultUtil() {
		if (instance == null) {
			instance = new OpenStreamUtil();
		}
		return instance;
	}

	public void startPostIq(final String ip, final String port, final String iq,
			final String deviceId, final XmppEventListener2 listener) {
		// Closing the socket here makes any blocked read in a running request throw. That request
		// then ends and releases the lock the new thread waits on.
		closeSocket();

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Holding the lock keeps a second request from swapping the fields while a request
				// is in progress.
				synchronized (OpenStreamUtil.this) {
					closeStream();
					closeSocket();

					OpenStreamUtil.this.deviceId = deviceId;
					OpenStreamUtil.this.ip = ip;
					OpenStreamUtil.this.port = port;
					OpenStreamUtil.this.iq = iq;
					OpenStreamUtil.this.listener = listener;
					postIqTask.run();
				}
			}
		}).start();
	}

	/**
	 * Loops only while each next event is a start tag. The first other event ends parsing and
	 * closes the reader.
	 */
	private void parse() throws IOException {
		while (reader.next() == XmlPullParser.START_TAG) {
			String name = reader.getName();
			if (name.equals("iq")) {
				parseIq();
			} else {
				parseIgnore();
			}
		}
		reader.close();
	}

	/**
	 * Skips a whole element by recursing on nested start tags and returning on the matching end
	 * tag. For <a><b/></a>, <b> recurses, </b> returns, and </a> returns.
	 */
	private void parseIgnore() throws IOException {
		while (true) {
			switch (reader.next()) {
			case XmlPullParser.START_TAG:
				parseIgnore();
				break;

			case XmlPullParser.END_TAG:
				return;
			}
		}
	}

	private void parseIq() throws IOException {
		String type = reader.getAttribute("type");
		String id = reader.getAttribute("id");
		String from = reader.getAttribute("from");
		String to = reader.getAttribute("to");

		IQ iqPackact = new IQ(from, to, id);

		iqPackact.setType(getIQType(type));
		String ns;
		while (true) {
			// Text events have no name and fall through, so the loop keeps reading until </iq>.
			reader.next();
			String tagname = reader.getName();
			if (tagname != null) {

				if (reader.getType() == XmlPullParser.START_TAG
						&& tagname.equals("query")) {
					ns = reader.getAttribute("xmlns");
					iqPackact.setNameSpace(ns);
				} else if (reader.getType() == XmlPullParser.END_TAG
						&& tagname.equals("ping")) {
					ns = reader.getAttribute("xmlns");
					iqPackact.setNameSpace(ns);
				} else if (reader.getType() == XmlPullParser.END_TAG
						&& tagname.equals("iq")) {
					// Passes the reply text buffered by the reader, not a tree, together with the
					// listener.
					this.parseConfigue.getIQParser(iqPackact,
							reader.buf.toString(), listener);
					printRecvMsg();
					closeSocket();
					break;
				}
			}
		}
	}

	/**
	 * Adds the deviceid attribute only when deviceId is non-empty. The timestamp is the current
	 * time in milliseconds.
	 */
	private boolean openStream() {
		String result = "";
		String timeStamp = System.currentTimeMillis() + "";
		result += "<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' to='"
				+ domain;
		result += "' timestamp='" + timeStamp + "'";
		if (!StringUtil.isEmpty(deviceId)) {
			result += " deviceid='" + deviceId + "'";
		}
		result += " version='1.0'>";

		try {
			out.write(result.getBytes());
			ALLog.d("SEND: " + result);
		} catch (IOException e) {
			return false;
		}
		try {
			out.flush();
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		parseOpenStream();
		printRecvMsg();
		return true;
	}

	/**
	 * Reads characters until '>' directly follows a single quote, which ends a header whose last
	 * attribute is quoted, such as version='1.0'>. Reads returning -1 are skipped.
	 */
	private boolean parseOpenStream() {
		int c = -1;
		while (true) {
			previousChar = c;
			try {
				c = reader.getNextCharacter();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			if (-1 == c) {
				continue;
			}
			if (c == '>' && previousChar == '\'') {
				break;
			}
		}
		return true;
	}

	/**
	 * Clears the buffer so the next log or iq parse sees only newly read text.
	 */
	private void printRecvMsg() {
		ALLog
				.d("RECV: "+ reader.buf.toString());
		if (reader != null && reader.buf != null) {
			reader.buf.setLength(0);
		}
	}

	private void closeSocket() {
		if (localSocket != null) {
			try {
				localSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Drops the reader and writer so the next request builds new ones.
	 */
	private void closeStream() {
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (reader != null) {
			reader.close();
		}
		if (writer != null) {
			writer.close();
		}
		reader = null;
		writer = null;
	}

	/**
	 * Returns null for an empty or unrecognised type.
	 */
	private IQType getIQType(String type) {
		IQType mType = null;
		if (!TextUtils.isEmpty(type)) {
			if (type.equals("error")) {
				mType = IQType.ERROR;
			} else if (type.equals("set")) {
				mType = IQType.SET;
			} else if (type.equals("get")) {
				mType = IQType.GET;
			} else if (type.equals("result")) {
				mType = IQType.RESULT;
			}
		}

		return mType;
	}
}
