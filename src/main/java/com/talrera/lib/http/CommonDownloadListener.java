package com.talrera.lib.http;

/**
 * Empty defaults so subclasses override only the download events they need; the remaining listener
 * methods stay abstract.
 */
public abstract class CommonDownloadListener implements TalreraDownloadListener {
    /**
     * 开始下载。
     *
     * @param isResume      是否是断点续传的下载。
     * @param rangeSize     已经下载的文件大小。
     * @param responseHeaders   响应头。
     */
    @Override
    public void onStart(boolean isResume, long rangeSize, TalreraHeaders responseHeaders, long allCount) {

    }

    /**
     * @param progress 下载进度
     * @param fileCount    总大小
     */
    @Override
    public void onProgress(int progress, long fileCount) {

    }

    @Override
    public void onCancel() {

    }
}
