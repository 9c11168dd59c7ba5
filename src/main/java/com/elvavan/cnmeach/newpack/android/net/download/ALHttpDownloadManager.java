package com.elvavan.cnmeach.newpack.android.net.download;

import android.content.Context;
import android.os.AsyncTask;

/**
 * http文件下载服务
 * 
 */
public class ALHttpDownloadManager {

    /**
     * 开始下载
     * 
     * @param context 上下文
     * @param urlstring 下载地址
     * @param savePath 保存目录
     * @param listener 下载监听
     * @return 下载任务
     */
    public static ALHttpDownloadTask startDownload(Context context, String urlstring,
            String savePath, String fileName, ALHttpDownloadListener listener) {
        // Runs on the thread pool executor, so several downloads can proceed in parallel. Any
        // exception from starting the task, such as an already executed task, is swallowed, and
        // the task is still returned.
        ALHttpDownloadTask asyncTask = new ALHttpDownloadTask(context, urlstring, savePath,
                fileName, listener);
        try {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        } catch (Exception e) {

        }
        return asyncTask;
    }

    /**
     * 开始下载
     * 
     * @param urlstring 下载地址
     * @param savePath 保存目录
     * @param listener 下载监听
     * @param fileId 服务器端记录文件的唯一标识
     */
    public static void startDownload(Context context, String urlstring, String savePath,
            String fileName, ALHttpDownloadListener listener, String fileId) {
        // Uses execute(), which runs on AsyncTask's default executor. No task is returned, so the
        // caller cannot cancel or query this download.
        ALHttpDownloadTask asyncTask = new ALHttpDownloadTask(context, urlstring, savePath,
                fileName, listener);
        asyncTask.setFileId(fileId);
        asyncTask.execute();
    }

    /**
     * 开始下载
     * 
     * @param context 上下文
     * @param urlstring 下载地址
     * @param savePath 保存目录
     * @param token 凭证
     * @param listener 下载监听
     * @return 下载任务
     */
    public static ALHttpDownloadTask startDownload(Context context, String urlstring,
            String savePath, String token, String fileName, ALHttpDownloadListener listener) {
        ALHttpDownloadTask asyncTask = new ALHttpDownloadTask(context, urlstring, savePath,
                fileName, listener);
        // The token must be set before execute, because startDownload reads it once when it builds
        // the request header.
        asyncTask.setToken(token);
        asyncTask.execute();
        return asyncTask;
    }
}
