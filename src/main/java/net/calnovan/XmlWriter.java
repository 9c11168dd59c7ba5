/*
 * Writes outgoing XML strings to a stream as UTF-8, flushing after each write and logging the text
 * when App logging is on.
 */
package net.calnovan;

import android.util.Log;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.LogUtil;
import com.talrera.lib.utils.ALLog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class XmlWriter {
	private OutputStreamWriter writer;

	private final String TAG = "XmlWriter";

	public XmlWriter(OutputStream out) throws UnsupportedEncodingException {
		this.writer = new OutputStreamWriter(out, "UTF-8");
	}

	/**
	 * Both methods lock the instance, so a close cannot interleave with a write; an IOException on
	 * close is ignored.
	 */
	public synchronized void close() {
		try {
			this.writer.close();
		} catch (IOException e) {
		}
	}

	public synchronized void write(String str) throws IOException {
		this.writer.write(str);
		// Flushing pushes each string out at once instead of leaving it buffered.
		this.writer.flush();
		if (App.isLogEnable()) {
			ALLog.e("=========================");
			Log.e(TAG, "SEND: " + str);
			LogUtil.logToSD("INFO", TAG, "[ SEND:" + str+" ]");

		}
	}
}
