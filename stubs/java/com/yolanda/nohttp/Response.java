/* Stand-in for com.yolanda.nohttp: the answer to a request, with its parsed result. */
package com.yolanda.nohttp;

public class Response<T> {

    private final String mUrl;
    private final RequestMethod mMethod;
    private final boolean mFromCache;
    private final int mResponseCode;
    private final Headers mHeaders;
    private final byte[] mBody;
    private final Object mTag;
    private final T mResult;
    private final long mNetworkMillis;
    private final Exception mException;

    Response(String url, RequestMethod method, boolean fromCache, int responseCode, Headers headers, byte[] body,
             Object tag, T result, long networkMillis, Exception exception) {
        mUrl = url;
        mMethod = method;
        mFromCache = fromCache;
        mResponseCode = responseCode;
        mHeaders = headers;
        mBody = body;
        mTag = tag;
        mResult = result;
        mNetworkMillis = networkMillis;
        mException = exception;
    }

    public String url() {
        return mUrl;
    }

    public RequestMethod getRequestMethod() {
        return mMethod;
    }

    public boolean isFromCache() {
        return mFromCache;
    }

    public int responseCode() {
        return mResponseCode;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    public byte[] getByteArray() {
        return mBody;
    }

    public Object getTag() {
        return mTag;
    }

    public T get() {
        return mResult;
    }

    public long getNetworkMillis() {
        return mNetworkMillis;
    }

    public Exception getException() {
        return mException;
    }
}
