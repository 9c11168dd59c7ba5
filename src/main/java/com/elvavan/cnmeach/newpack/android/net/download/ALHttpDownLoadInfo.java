/*
 * Declares download constants, an error-code enum and private fields for one download's file,
 * stream, URL, timing, sizes, progress, speed and failure cause.
 */
package com.elvavan.cnmeach.newpack.android.net.download;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;

public class ALHttpDownLoadInfo {
    /**
     * Milliseconds, so 30000 is 30 seconds, the same length as AL_HTTP_TIME_OUT in
     * ALHttpDownloadTask.
     */
    public static final int TIME_OUT = 30000;

    private static final int BUFFER_SIZE = 8192;

    /**
     * A separate type from ALHttpDownloadTask.ALHttpDownloadErrorCode, which is the type the
     * listener receives; this one has six values and no IO or file-not-found codes.
     */
    public enum HttpDownloadErrorCode {
        AL_HTTP_DOWNLOAD_TYPE_ERROR_NONE,
        // 没有扩展存储
        AL_HTTP_DOWNLOAD_TYPE_ERROR_NO_EXTENAL_STORAGE,
        // 扩展存储不够
        AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE,
        // 没有网络连接
        AL_HTTP_DOWNLOAD_TYPE_ERROR_NO_INTENET_CONNECTION,
        // 下载超时
        AL_HTTP_DOWNLOAD_TYPE_ERROR_TIME_OUT,
        // 未知异常
        AL_HTTP_DOWNLOAD_TYPE_ERROR_UNKONW
    }
    
    private boolean interrupt = false;
    private File file;
    private RandomAccessFile outputStream;
    private URL URL;
    private String url;
    private long totalTime;
    private long totalSize;
    private long downloadPercent;
    private long downloadSize;
    private Throwable exception;
    private long networkSpeed;
    private long previousFileSize;
    private long previousTime;
}
