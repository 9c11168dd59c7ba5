/* Stand-in for com.yolanda.nohttp: the HTTP methods a request can take. */
package com.yolanda.nohttp;

public enum RequestMethod {
    /**
     * Only GET and POST here, unlike NoHttp, which also has PUT, DELETE, HEAD and more.
     */
    GET, POST;

    /** Whether the request carries a body instead of a query string. */
    public boolean allowRequestBody() {
        return this == POST;
    }
}
