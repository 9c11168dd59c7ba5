package com.elvavan.cnmeach.newpack.android.net.download;

/**
 * 文件下载回调
 * 
 */
public interface ALHttpDownloadListener {
    /**
     * 下载任务启动前回调
     * 
     * @param fileName 文件名
     */
    public void onPreDownload(String fileName);

    /**
     * 下载过程更新进度回调
     * 
     * @param task 下载任务
     */
    public void onUpdateProcess(ALHttpDownloadTask task);

    /**
     * 下载被取消或失败
     * 
     * @param errorCode 错误码
     * @param fileName 文件名
     * @param task 下载任务
     */
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode, String fileName,
            ALHttpDownloadTask task);

    /**
     * 下载完成
     * 
     * @param task 下载任务
     */
    public void onDownloadFinish(ALHttpDownloadTask task);
}
