/* Stand-in for com.yolanda.nohttp: how a request uses the response cache of RequestQueue. */
package com.yolanda.nohttp.cache;

public enum CacheMode {
    /** Always ask the server. */
    DEFAULT,
    /** Answer from the cache when an entry exists, else ask the server. */
    IF_NONE_CACHE_REQUEST,
    /** Answer from the cache only; fail when no entry exists. */
    ONLY_READ_CACHE,
    /** Ask the server; answer from the cache when the request fails. */
    REQUEST_FAILED_READ_CACHE
}
