/*
 * Builds a connected TCP socket, or an HTTP GET connection that is configured but not yet
 * connected, both with a 10-second connect timeout and a 30-second read timeout. The caller owns
 * what is returned and must close or disconnect it.
 */
package com.elvavan.cnmeach.newpack.util.android;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Map;

/**
 * Opens the plain connections the legacy protocol code uses.
 */
public class AndroidNetUtils {

    public static final int CONNECT_TIMEOUT = 10 * 1000;
    public static final int READ_TIMEOUT = 30 * 1000;

    /** A TCP connection to ip:port. */
    public static Socket buildSocketConnection(String ip, String port) throws IOException {
        Socket socket = new Socket();
        // A non-numeric port throws NumberFormatException, which is not an IOException; connect
        // blocks for at most CONNECT_TIMEOUT ms.
        socket.connect(new InetSocketAddress(ip, Integer.parseInt(port.trim())), CONNECT_TIMEOUT);
        socket.setSoTimeout(READ_TIMEOUT);
        return socket;
    }

    /** A GET connection to url with the given request headers (none when null). */
    public static HttpURLConnection buildHttpUrlConnectionUsingGetMethod(String url, Map<String, String> headers)
            throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod("GET");
        con.setConnectTimeout(CONNECT_TIMEOUT);
        con.setReadTimeout(READ_TIMEOUT);
        con.setDoInput(true);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Entries with a null key or a null value are skipped instead of being sent as
                // headers.
                if (e.getKey() != null && e.getValue() != null) {
                    con.setRequestProperty(e.getKey(), e.getValue());
                }
            }
        }
        return con;
    }
}
