/* Stand-in for com.yolanda.nohttp: opens the HttpURLConnection of a request and sends its params or body. */
package com.yolanda.nohttp;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

final class Connections {

    private Connections() {
    }

    /** Opens the connection, sends headers and, for POST, the body; the answer is not read yet. */
    static HttpURLConnection open(Request<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.buildUrl()).openConnection();
        request.setConnection(connection);
        if (connection instanceof HttpsURLConnection && request.getSSLSocketFactory() != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(request.getSSLSocketFactory());
        }
        connection.setRequestMethod(request.getRequestMethod().name());
        connection.setConnectTimeout(request.getConnectTimeout());
        connection.setReadTimeout(request.getReadTimeout());
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("Accept", request.getAccept());
        Headers headers = request.headers();
        for (String key : headers.keySet()) {
            for (String value : headers.getValues(key)) {
                connection.addRequestProperty(key, value);
            }
        }
        if (request.getRequestMethod().allowRequestBody()) {
            connection.setDoOutput(true);
            if (request.getRequestBody() != null) {
                if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                }
                writeAndClose(connection.getOutputStream(), request.getRequestBody());
            } else if (request.hasBinary()) {
                writeMultipart(connection, request);
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                writeAndClose(connection.getOutputStream(), request.encodedParams().getBytes("UTF-8"));
            }
        }
        return connection;
    }

    private static void writeAndClose(OutputStream out, byte[] bytes) throws IOException {
        try {
            out.write(bytes);
            out.flush();
        } finally {
            out.close();
        }
    }

    private static void writeMultipart(HttpURLConnection connection, Request<?> request) throws IOException {
        String boundary = "----NoHttpBoundary" + System.currentTimeMillis();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = connection.getOutputStream();
        try {
            for (Map.Entry<String, List<Object>> entry : request.params().entrySet()) {
                for (Object value : entry.getValue()) {
                    out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                    if (value instanceof FileBinary) {
                        FileBinary binary = (FileBinary) value;
                        out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                                + binary.getFileName() + "\"\r\nContent-Type: " + binary.getMimeType() + "\r\n\r\n")
                                .getBytes("UTF-8"));
                        InputStream in = new FileInputStream(binary.getFile());
                        try {
                            copy(in, out);
                        } finally {
                            in.close();
                        }
                    } else {
                        out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n")
                                .getBytes("UTF-8"));
                        out.write(((String) value).getBytes("UTF-8"));
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
        } finally {
            out.close();
        }
    }

    /** The answer body; for an error status the error stream. */
    static byte[] readBody(HttpURLConnection connection, int responseCode) throws IOException {
        InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
