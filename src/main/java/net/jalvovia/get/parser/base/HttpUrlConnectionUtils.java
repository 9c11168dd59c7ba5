package net.jalvovia.get.parser.base;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain blocking HTTP GET over HttpURLConnection (run it off the main thread).
 */
public class HttpUrlConnectionUtils {

	/**
	 * GETs url with params (a query string, may be empty) and returns the body as UTF-8 text;
	 * "" when the request fails or the status is not 200.
	 */
	public static String get(String url, String params) {
		HttpURLConnection con = null;
		try {
			String fullUrl = url;
			if (params != null && params.length() > 0) {
				// Joins with & when url already has a query: "a?x=1" with "y=2" gives "a?x=1&y=2".
				fullUrl = url + (url.contains("?") ? "&" : "?") + params;
			}
			con = (HttpURLConnection) new URL(fullUrl).openConnection();
			// 30 s to connect and 30 s per read; past either the call returns "".
			con.setConnectTimeout(30 * 1000);
			con.setReadTimeout(30 * 1000);
			con.setRequestMethod("GET");
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the response declares.
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// So "" stands for a failure and for an empty body alike.
			return "";
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
