/*
 * HTTP methods a request may use; RestResponse reports the one used.
 */
package com.talrera.lib.http;

public enum TalreraRequestMethod {
    GET, POST
}
