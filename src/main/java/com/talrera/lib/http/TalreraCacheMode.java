package com.talrera.lib.http;

/**
 * Cache use of a request; TalreraNoHttp maps each to NoHttp's CacheMode by name.
 */
public enum TalreraCacheMode {
    /**
     * Names must match NoHttp's CacheMode constants, because the mapping is done by name.
     */
    DEFAULT, IF_NONE_CACHE_REQUEST, ONLY_READ_CACHE, REQUEST_FAILED_READ_CACHE
}
