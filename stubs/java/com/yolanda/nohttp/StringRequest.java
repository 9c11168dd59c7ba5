/* Stand-in for com.yolanda.nohttp: a request whose answer is read as text. */
package com.yolanda.nohttp;

import java.io.UnsupportedEncodingException;

public class StringRequest extends RestRequest<String> {

    public StringRequest(String url) {
        super(url);
    }

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public String parseResponse(String url, Headers responseHeaders, byte[] responseBody) {
        return parseResponseString(url, responseHeaders, responseBody);
    }

    /** The body decoded with the charset of Content-Type, UTF-8 when none is named. */
    public static String parseResponseString(String url, Headers responseHeaders, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) {
            return "";
        }
        String charset = responseHeaders == null ? null : responseHeaders.getContentCharset();
        if (charset != null) {
            try {
                return new String(responseBody, charset);
            } catch (UnsupportedEncodingException e) {
                Logger.e(e);
            }
        }
        try {
            return new String(responseBody, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(responseBody);
        }
    }
}
