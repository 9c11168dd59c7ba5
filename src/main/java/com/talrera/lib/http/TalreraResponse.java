package com.talrera.lib.http;

/**
 * A finished request: get() is the parsed reply (of the class the request asked for).
 */
public interface TalreraResponse<T> {

    String url();

    TalreraRequestMethod getRequestMethod();

    boolean isFromCache();

    TalreraHeaders getHeaders();

    byte[] getByteArray();

    Object getTag();

    T get();

    long getNetworkMillis();

    /**
     * RestResponse sets this independently of get(), so check both.
     */
    Exception getException();
}
