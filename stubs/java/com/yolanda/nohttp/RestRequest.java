/* Stand-in for com.yolanda.nohttp: base of the requests the app builds; a subclass parses the answer. */
package com.yolanda.nohttp;

public abstract class RestRequest<T> extends Request<T> {

    public RestRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public RestRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }
}
