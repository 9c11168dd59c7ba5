/*
 * Uploads a log file to a server as one multipart/form-data part. uploadErrorLog queues the work
 * on a shared cached thread pool, and uploadLogToServer does the blocking HTTP POST, with the user
 * name and device details in request headers. The request is sent only when the file exists and is
 * non-empty. The response body is read and then dropped, and failures are printed or ignored,
 * never returned to the caller.
 */
package com.elvavan.cnmeach.newpack.util;

import android.os.Build;
import android.os.Looper;

import com.elvavan.cnmeach.App;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ALLogUploadManager {

	/**
	 * Created lazily under the class lock in uploadErrorLog and shared by every upload.
	 */
	private static ExecutorService mThread = null;
	private static final String TAG="ALLogUploadManager";

	public static void uploadErrorLog(final String url,final String path,final String username,final Map<String, String> infos) {
		// One cached pool is made on first use and reused by every later call.
		synchronized (ALLogUploadManager.class) {
			if (mThread == null) {
				mThread = Executors.newCachedThreadPool();
			}
		}
		mThread.execute(new Runnable() {
			@Override
			public void run() {
				// The looper is quit after the upload, so Looper.loop() returns and the worker
				// thread goes back to the pool.
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				uploadLogToServer(url,path,username,infos);
				Looper.myLooper().quit();
				Looper.loop();
			}
		});
	}

	/**
	 * Blocks the calling thread for up to 30 s to connect and 30 s per read. infos must not be
	 * null, because it is read without a check.
	 */
	public static void uploadLogToServer(final String url,final String path,final String username,Map<String, String> infos) {
		HttpURLConnection con=null;
		try {
			URL u = new URL(url);
			con = (HttpURLConnection) HttpInstrumentation.openConnection(u.openConnection());
			con.setDoOutput(true);
			con.setDoInput(true);

			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			// This is a JVM-wide system property, so it also affects later HttpURLConnection use
			// elsewhere in the process.
			System.setProperty("http.keepAlive", "false");
			con.setRequestProperty("Connection", "close");
			// The delimiters in the body carry two more leading dashes than this boundary, because
			// multipart requires "--" before the boundary on each delimiter line.
			con.setRequestProperty("Content-type", "multipart/form-data; boundary=-----------------------------748270674536");
			con.setRequestProperty("username", username);

			// A missing MANUFACTURER or MODEL key gives null, which is passed straight into the
			// header.
			String brand = infos.get("MANUFACTURER");
			String model = infos.get("MODEL");

			// Despite the header name, this is the pixel size, for example "1080x1920".
			String dpi = App.screen_width+"x"+App.screen_height;

			con.setRequestProperty("brand", brand);
			con.setRequestProperty("dpi", dpi);
			con.setRequestProperty("version", Build.VERSION.RELEASE);
			con.setRequestProperty("model", model);
			con.setRequestProperty("downfrom", App.downLoadUrl);
			File file = new File(path);
			// For a missing or empty file, no body is written and the connection is just closed.
			if (file.exists()&&file.length()>0) {
				long transferedCount =0;
				OutputStream out = con.getOutputStream();
				FileInputStream in = new FileInputStream(file);
				// Header of the single file part, sent under the form field name "attach".
				String filepatch = "-------------------------------748270674536\r\nContent-Disposition: form-data; name=\"attach\"; filename=\"AndroidRec\"\r\nContent-Type: unknown/unknown\r\n\r\n";
				byte[] strByte = filepatch.getBytes();
				out.write(strByte);
				int bytes;
				// the header byte array doubles as the read buffer
				while ((bytes = in.read(strByte)) != -1) {
					out.write(strByte, 0, bytes);
					out.flush();
					transferedCount+=bytes;
				}
				// The closing delimiter ends with "--", which marks the last part.
				String endStr = "\r\n-------------------------------748270674536--";
				byte[] endByte = endStr.getBytes();
				out.write(endByte);
				in.close();
				out.close();
				// getResponseCode waits for the server's reply after the body stream is closed.
				int responseCode = con.getResponseCode();
				if (HttpURLConnection.HTTP_OK == responseCode) {
					// The body is collected into sb but not used once the loop ends.
					StringBuffer sb = new StringBuffer();
					String readLine;
					BufferedReader responseReader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
					while ((readLine = responseReader.readLine()) != null) {
						sb.append(readLine);
					}
					con.disconnect();
				} else {
					con.disconnect();
				}
			}else{
				con.disconnect();
			}
		} catch (SocketTimeoutException e) {
			if (con != null) {
				con.disconnect();
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (con != null) {
				con.disconnect();
			}
		}
	}


}
