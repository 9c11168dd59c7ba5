/* Stand-in for com.yolanda.nohttp: a request (url, method, params, headers, body) and the parser of its answer. */
package com.yolanda.nohttp;

import com.yolanda.nohttp.cache.CacheMode;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public abstract class Request<T> {

    private final String mUrl;
    private final RequestMethod mMethod;
    private final LinkedHashMap<String, List<Object>> mParams = new LinkedHashMap<String, List<Object>>();
    private final Headers mHeaders = new Headers();
    private int mConnectTimeout = 10 * 1000;
    private int mReadTimeout = 10 * 1000;
    private CacheMode mCacheMode = CacheMode.DEFAULT;
    private byte[] mRequestBody;
    private SSLSocketFactory mSSLSocketFactory;
    private Object mTag;
    private volatile boolean mCanceled;
    private volatile HttpURLConnection mConnection;

    public Request(String url, RequestMethod requestMethod) {
        mUrl = url;
        mMethod = requestMethod;
    }

    /** Parses the answer body into the result handed to the listener. */
    public abstract T parseResponse(String url, Headers responseHeaders, byte[] responseBody);

    /** The Accept header sent with the request. */
    public String getAccept() {
        return "*/*";
    }

    public String url() {
        return mUrl;
    }

    public RequestMethod getRequestMethod() {
        return mMethod;
    }

    public void add(String key, String value) {
        addParam(key, value == null ? "" : value);
    }

    public void add(String key, FileBinary binary) {
        addParam(key, binary);
    }

    private void addParam(String key, Object value) {
        List<Object> values = mParams.get(key);
        if (values == null) {
            values = new ArrayList<Object>();
            mParams.put(key, values);
        }
        values.add(value);
    }

    public void addHeader(String key, String value) {
        mHeaders.add(key, value);
    }

    public Headers headers() {
        return mHeaders;
    }

    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public void setCacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode == null ? CacheMode.DEFAULT : cacheMode;
    }

    public CacheMode getCacheMode() {
        return mCacheMode;
    }

    /** A body sent as it is instead of the form params (POST only). */
    public void setRequestBody(byte[] requestBody) {
        mRequestBody = requestBody;
    }

    public byte[] getRequestBody() {
        return mRequestBody;
    }

    public void setSSLSocketFactory(SSLSocketFactory socketFactory) {
        mSSLSocketFactory = socketFactory;
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return mSSLSocketFactory;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    /** Stops the request: no callback follows, a running connection is closed. */
    public void cancel(boolean cancel) {
        mCanceled = cancel;
        HttpURLConnection connection = mConnection;
        if (cancel && connection != null) {
            connection.disconnect();
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    void setConnection(HttpURLConnection connection) {
        mConnection = connection;
    }

    Map<String, List<Object>> params() {
        return mParams;
    }

    boolean hasBinary() {
        for (List<Object> values : mParams.values()) {
            for (Object value : values) {
                if (value instanceof FileBinary) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text params as application/x-www-form-urlencoded. */
    String encodedParams() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, List<Object>> entry : mParams.entrySet()) {
                for (Object value : entry.getValue()) {
                    if (value instanceof String) {
                        if (builder.length() > 0) {
                            builder.append('&');
                        }
                        builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode((String) value, "UTF-8"));
                    }
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    /** The url with the params as query string when the method sends no body. */
    String buildUrl() {
        // Only GET and POST exist in this stub, unlike NoHttp's RequestMethod, which also has PUT,
        // DELETE, HEAD, PATCH, OPTIONS and TRACE; here only POST sends its params as a body.
        if (mMethod.allowRequestBody()) {
            return mUrl;
        }
        String query = encodedParams();
        if (query.length() == 0) {
            return mUrl;
        }
        return mUrl + (mUrl.contains("?") ? "&" : "?") + query;
    }

    /** Key of the response cache: method, url and params. */
    String cacheKey() {
        return mMethod.name() + " " + mUrl + "?" + encodedParams();
    }
}
