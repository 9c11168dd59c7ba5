/*
 * NoHttp request that turns the response body into a string and then, with Gson, into the class
 * given at construction. TalreraNoHttp uses it for any response type it does not handle specially.
 */
package com.talrera.lib.http;

import com.google.gson.Gson;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RestRequest;
import com.yolanda.nohttp.StringRequest;

public class FastJsonRequest<T> extends RestRequest<T> {
    /**
     * Raw Class, so the result of fromJson is cast to T unchecked.
     */
    private Class clazz;
    public FastJsonRequest(String url, Class clazz) {
        super(url);
        this.clazz = clazz;
    }

    public FastJsonRequest(String url, RequestMethod requestMethod, Class clazz) {
        super(url, requestMethod);
        this.clazz = clazz;
    }

    /**
     * Parses the response body with Gson into the target class; returns null if parsing fails.
     */
    @Override
    public T parseResponse(String url, Headers responseHeaders, byte[] responseBody) {
        String result = StringRequest.parseResponseString(url, responseHeaders, responseBody);
        Gson gson = new Gson();
        T t = null;
        try {
            // The cast is unchecked. If clazz does not match T, the mismatch surfaces only where
            // the caller uses the value.
            t = (T) gson.fromJson(result, clazz);
        }catch (Throwable t1){
            t1.printStackTrace();
        }
        return t;
    }

    @Override
    public String getAccept() {
        // Asks the server for JSON with the highest quality value.
        return "application/json;q=1";
    }
}
