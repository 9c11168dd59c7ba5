/*
 * Mutable holder for one request: url, form params, headers, raw body, certificate name, connect
 * timeout and cache mode. TalreraNoHttp reads it when it builds the request. Params are kept in
 * insertion order, and every value is stored as a String, except Files, which are kept as they
 * are.
 */
package com.talrera.lib.http;

import android.text.TextUtils;

import com.yolanda.nohttp.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class TalreraRequestParams {
    /**
     * A LinkedHashMap keeps params in the order they were added. Adding a key again replaces its
     * value but keeps its first position.
     */
    protected Map<String, Object> mParamMap = null;
    public String url;
    private byte[] mRequestBody;
    private HttpTalreraHeaders mHeaders;
    private String cerName;
    /**
     * 0 until set. It is always passed to the request.
     */
    private int connectTimeout;
    /**
     * Null means no cache mode is applied to the request.
     */
    private TalreraCacheMode cacheMode;

    public TalreraRequestParams(String url) {
        this.url = url;
        mParamMap = new LinkedHashMap<>();
        mHeaders = new HttpTalreraHeaders();
    }

    public byte[] getRequestBody() {

        return mRequestBody;
    }

    public String getCerName() {
        return cerName;
    }

    public void setCerName(String cerName) {
        this.cerName = cerName;
    }

    public TalreraCacheMode getCacheMode() {
        return cacheMode;
    }

    public void setRequestBody(byte[] requestBody) {
        mRequestBody = requestBody;
    }

    public void setRequestBody(String requestBody) {
        // A null or empty string leaves any earlier body in place. For example, "a" followed by ""
        // still sends "a".
        if (!TextUtils.isEmpty(requestBody)) {
            try {
                // UTF-8 is always supported on Java, so the catch only meets the checked
                // signature.
                this.mRequestBody = requestBody.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.e(e);
            }
        }
    }

    public void setCacheMode(TalreraCacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * The timeout of trying to connect.
     *
     * @param connectTimeout ms.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * Set the Header.
     *
     * @param key   key.
     * @param value value.
     */
    public void setHeader(String key, String value) {
        mHeaders.set(key, value);
    }

    /**
     * Set the Header.
     *
     * @param key   key.
     * @param value value.
     */
    public void addHeader(String key, String value) {
        // Calls set, as setHeader does, so a second call with the same key replaces the value
        // rather than adding one.
        mHeaders.set(key, value);
    }

    /**
     * Remove the Header.
     *
     * @param key key.
     */
    public void removeHeader(String key) {
        mHeaders.remove(key);
    }

    /**
     * Remove all Headers.
     */
    public void removeAllHeader() {
        mHeaders.clear();
    }

    public HttpTalreraHeaders headers() {
        // Returns the live headers object, so changes made through it reach the request.
        return mHeaders;
    }

    public void add(String key, String value) {
        // A null value is stored as an empty string so the String cast in TalreraNoHttp does not
        // see null.
        mParamMap.put(key, value == null ? "" : value);
    }

    public void add(String key, int value) {
        mParamMap.put(key, Integer.toString(value));
    }

    public void add(String key, long value) {
        mParamMap.put(key, Long.toString(value));
    }

    public void add(String key, boolean value) {
        mParamMap.put(key, String.valueOf(value));
    }

    public void add(String key, char value) {
        mParamMap.put(key, String.valueOf(value));
    }

    public void add(String key, double value) {
        mParamMap.put(key, Double.toString(value));
    }

    public void add(String key, float value) {
        mParamMap.put(key, Float.toString(value));
    }

    public void add(String key, short value) {
        // The short is widened to int before conversion, so -5 becomes "-5".
        mParamMap.put(key, Integer.toString(value));
    }

    public void add(String key, byte value) {
        mParamMap.put(key, Integer.toString(value));
    }

    public void add(String key, File file) {
        mParamMap.put(key, file);
    }

    public void add(Map<String, String> params) {
        // Merges the map, overwriting keys already present. A null map is ignored.
        if (params != null)
            mParamMap.putAll(params);
    }

    /**
     * Set Params, replacing all existing params.
     *
     * @param params params.
     */
    public void set(Map<String, String> params) {
        // A null map leaves the existing params untouched instead of clearing them.
        if (params != null) {
            mParamMap.clear();
            mParamMap.putAll(params);
        }
    }

    /**
     * Returns the removed value, or null if the key was absent.
     */
    public Object remove(String key) {
        return mParamMap.remove(key);
    }

    public void removeAll() {
        mParamMap.clear();
    }

    /**
     * A live view of the keys, in insertion order. TalreraNoHttp iterates it to add each param.
     */
    public Set<String> keySet() {
        return mParamMap.keySet();
    }

    /**
     * Null when the key is absent. Otherwise a String or a File.
     */
    public Object value(String key) {
        return mParamMap.get(key);
    }


}
