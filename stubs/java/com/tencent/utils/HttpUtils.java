/* Stand-in for com.tencent (QQ sign-in/share SDK): the service is not rebuilt and no QQ client is present; the errors of an API request. */
package com.tencent.utils;

public final class HttpUtils {

    private HttpUtils() {
    }

    public static class HttpStatusException extends Exception {
        private static final long serialVersionUID = 1L;

        public HttpStatusException(String message) {
            super(message);
        }
    }

    public static class NetworkUnavailableException extends Exception {
        private static final long serialVersionUID = 1L;

        public NetworkUnavailableException(String message) {
            super(message);
        }
    }
}
