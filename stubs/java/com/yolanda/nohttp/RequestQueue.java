/* Stand-in for com.yolanda.nohttp: runs queued requests on worker threads and calls their listener on the main thread. */
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.cache.CacheMode;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

    /** Answers kept for the cache modes: key -> headers and body. */
    private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<String, Object[]>();

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    RequestQueue(int threadPoolSize) {
        mExecutor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "NoHttp-request");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                perform(what, request, listener);
            }
        });
    }

    public void stop() {
        mExecutor.shutdownNow();
    }

    private <T> void perform(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        if (request.isCanceled()) {
            return;
        }
        post(request, new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        CacheMode mode = request.getCacheMode();
        String key = request.cacheKey();
        Object[] cached = CACHE.get(key);
        long start = System.currentTimeMillis();
        if (cached != null && (mode == CacheMode.IF_NONE_CACHE_REQUEST || mode == CacheMode.ONLY_READ_CACHE)) {
            deliverSuccess(what, request, listener, true, 200, (Headers) cached[0], (byte[]) cached[1], 0);
        } else if (mode == CacheMode.ONLY_READ_CACHE) {
            deliverFailure(what, request, listener, new IOException("No cache for " + request.url()), 0, 0);
        } else {
            int responseCode = 0;
            try {
                HttpURLConnection connection = Connections.open(request);
                try {
                    responseCode = connection.getResponseCode();
                    Headers headers = Headers.from(connection.getHeaderFields());
                    byte[] body = Connections.readBody(connection, responseCode);
                    long millis = System.currentTimeMillis() - start;
                    if (responseCode >= 400) {
                        throw new IOException("HTTP " + responseCode + " for " + request.url());
                    }
                    CACHE.put(key, new Object[]{headers, body});
                    deliverSuccess(what, request, listener, false, responseCode, headers, body, millis);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                long millis = System.currentTimeMillis() - start;
                if (cached != null && mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    deliverSuccess(what, request, listener, true, 200, (Headers) cached[0], (byte[]) cached[1], millis);
                } else {
                    deliverFailure(what, request, listener, e, responseCode, millis);
                }
            }
        }
        post(request, new Runnable() {
            @Override
            public void run() {
                listener.onFinish(what);
            }
        });
    }

    private <T> void deliverSuccess(final int what, Request<T> request, final OnResponseListener<T> listener,
                                    boolean fromCache, int responseCode, Headers headers, byte[] body, long millis) {
        T result = request.parseResponse(request.url(), headers, body);
        final Response<T> response = new Response<T>(request.url(), request.getRequestMethod(), fromCache,
                responseCode, headers, body, request.getTag(), result, millis, null);
        post(request, new Runnable() {
            @Override
            public void run() {
                listener.onSucceed(what, response);
            }
        });
    }

    private <T> void deliverFailure(final int what, final Request<T> request, final OnResponseListener<T> listener,
                                    final Exception e, final int responseCode, final long millis) {
        Logger.e(e);
        post(request, new Runnable() {
            @Override
            public void run() {
                listener.onFailed(what, request.url(), request.getTag(), e, responseCode, millis);
            }
        });
    }

    private void post(final Request<?> request, final Runnable callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    callback.run();
                }
            }
        });
    }
}
