/* Stand-in for com.yolanda.nohttp: runs downloads on worker threads into a ".nohttp" part file, renamed when complete. */
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DownloadQueue {

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public DownloadQueue(int threadPoolSize) {
        mExecutor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "NoHttp-download");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(what, request, listener);
            }
        });
    }

    public void stop() {
        mExecutor.shutdownNow();
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) {
        File folder = new File(request.getFileDir());
        final File target = new File(folder, request.getFileName());
        File part = new File(folder, request.getFileName() + ".nohttp");
        try {
            if (target.exists()) {
                if (!request.isDeleteOld()) {
                    finish(what, listener, target);
                    return;
                }
                target.delete();
            }
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            long rangeSize = 0;
            if (request.isRange() && part.exists()) {
                rangeSize = part.length();
            } else if (part.exists()) {
                part.delete();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
            try {
                connection.setConnectTimeout(request.getConnectTimeout());
                connection.setReadTimeout(request.getReadTimeout());
                Headers requestHeaders = request.headers();
                for (String key : requestHeaders.keySet()) {
                    for (String value : requestHeaders.getValues(key)) {
                        connection.addRequestProperty(key, value);
                    }
                }
                if (rangeSize > 0) {
                    connection.setRequestProperty("Range", "bytes=" + rangeSize + "-");
                }
                int code = connection.getResponseCode();
                if (code == 416 && rangeSize > 0) {
                    // The part file already holds the whole file.
                    if (!part.renameTo(target)) {
                        throw new IOException("Cannot rename " + part);
                    }
                    finish(what, listener, target);
                    return;
                }
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + request.url());
                }
                final boolean resume = code == 206 && rangeSize > 0;
                if (!resume) {
                    rangeSize = 0;
                }
                long length = connection.getContentLength();
                final long allCount = length > 0 ? length + rangeSize : 0;
                final long startSize = rangeSize;
                final Headers headers = Headers.from(connection.getHeaderFields());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what, resume, startSize, headers, allCount);
                    }
                });
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part, resume);
                try {
                    byte[] buffer = new byte[8192];
                    long done = rangeSize;
                    int lastProgress = -1;
                    int count;
                    // Nothing in this download checks request.isCanceled(), so listener.onCancel
                    // is never called here, unlike NoHttp, which stops a canceled download and
                    // reports it through onCancel.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        if (allCount > 0) {
                            final int progress = (int) (done * 100 / allCount);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(what, progress, allCount);
                                    }
                                });
                            }
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            if (!part.renameTo(target)) {
                throw new IOException("Cannot rename " + part);
            }
            finish(what, listener, target);
        } catch (final Exception e) {
            Logger.e(e);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadError(what, e);
                }
            });
        }
    }

    private void finish(final int what, final DownloadListener listener, final File target) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(what, target.getAbsolutePath());
            }
        });
    }
}
