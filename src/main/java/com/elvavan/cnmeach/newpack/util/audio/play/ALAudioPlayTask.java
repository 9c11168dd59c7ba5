/*
 * Plays a voice clip, downloading it first when it is not yet on disk. doPlay checks for the file
 * and plays it through an ALMusicPlayer if it is present. Otherwise it builds a media-server URL
 * when none is set and starts an ALHttpDownloadManager download with this object as the listener.
 * When that download finishes for the current URL and nothing cancelled it, doPlay runs again and
 * now finds the file. Player and download events are forwarded to an ALAudioPlayTaskCallback,
 * while isCancel, isDownloading and isPause track state across these paths.
 */
package com.elvavan.cnmeach.newpack.util.audio.play;

import android.content.Context;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadListener;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadManager;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.newpack.util.android.ALFileManager;
import com.elvavan.cnmeach.newpack.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.newpack.util.android.media.audio.player.ALMusicPlayerCallback;

public class ALAudioPlayTask implements ALHttpDownloadListener {

    /**
     * 当前server对应地址
     */
    private String audioUrl;

    /**
     * 当前音频在本地磁盘的文件路径
     */
    private String audioPath;

    private String searchPath;

    /**
     * Only ever set to true, by checkAudioExsitState or a finished download. Once it is true,
     * later doPlay calls play without downloading.
     */
    private boolean isAudioExsit = false;

    private Context mContext;

    private String savePath;

    private String fileId;

    /**
     * 该url对应的token值
     */
    private String token;

    private ALMusicPlayer mPlayer;

    private ALHttpDownloadTask mDownloadTask;//用来设置下载是否取消

    private final String TAG = ALAudioPlayTask.class.getSimpleName();

    private ALAudioPlayTaskCallback mCallback;
    /**
     * Becomes true when the manager calls onPreDownload, not when doPlay sends the request. stop
     * and pause detach the listener only while it is true.
     */
    private boolean isDownloading = false;
    /**
     * Set by stop and pause and cleared before each new download. A finish arriving while it is
     * set neither notifies the callback nor plays.
     */
    private boolean isCancel;

    private boolean isCountDownRequest = false;

    /**
     * Stored as well as forwarded, so a player created later in doPlay gets the same setting.
     */
    public void setCountDownRequest(boolean isCountDownRequest) {
        this.isCountDownRequest = isCountDownRequest;
        if (mPlayer != null) {
            mPlayer.setCountDownRequest(isCountDownRequest);
        }
    }

    /**
     * Player events plus download progress, completion, start and failure.
     */
    public interface ALAudioPlayTaskCallback extends ALMusicPlayerCallback {

        public void onUpdateProcess(int percent);

        public void onDownloadFinish(String path);

        public void onPreDownload();

        public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode);
    }

    /**
     * Local-file mode: the player is created at once for the given path.
     */
    public ALAudioPlayTask(Context ctx, String audioPath) {
        mContext = ctx;
        this.audioPath = audioPath;
        mPlayer = new ALMusicPlayer(ctx, audioPath, audioPlayCallback);
    }

    /**
     * Server mode: no player is created yet. doPlay looks for fileId under savePath and downloads
     * it if absent.
     */
    public ALAudioPlayTask(Context ctx, String fileid, String savePath) {
        mContext = ctx;
        this.fileId = fileid;
        this.savePath = savePath;
    }

    public ALAudioPlayTask(Context ctx, String audioPath,
                           ALAudioPlayTaskCallback callback) {
        this(ctx, audioPath);
        // 设置callback
        mCallback = callback;
    }

    public ALAudioPlayTask(Context ctx, String fileid, String savePath,
                           ALAudioPlayTaskCallback callback) {
        this(ctx, fileid, savePath);
        // 设置callback
        mCallback = callback;
    }

    public void setFildId(String fildId) {
        this.fileId = fildId;
    }

    public String getFildId() {
        return this.fileId;
    }

    public void setSearchPath(String searchPath) {
        this.searchPath = searchPath;
    }

    public String getSearchPath() {
        return this.searchPath;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setAudioPlayCallback(ALAudioPlayTaskCallback audioPlayCallback) {
        this.mCallback = audioPlayCallback;
    }

    public synchronized boolean isPlaying() {
        return mPlayer == null ? false : mPlayer.isPlaying();
    }

    public synchronized boolean isDownloading() {
        return isDownloading;
    }

    /**
     * 获取当前音频目前的进度
     */
    public int getCurrentPosition() {
        // Returns 0 when no player exists yet, as in server mode before the first doPlay that
        // finds the file. getDuration does the same.
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    public void Play() {
        doPlay();
    }

    /**
     * 无论是下载状态，还是播放状态 都会停止
     */
    public void stop() {
        doStop();
    }

    public void resume() {
        doResume();
    }

    public void pause() {
        doPause();
    }

    /**
     * Stops playback and abandons an active download by detaching this object as its listener and
     * dropping the task reference, so no further download events arrive.
     */
    private void doStop() {
        isCancel = true;
        if (mPlayer != null) {
            mPlayer.stop();
        }
        if (isDownloading) {
            isDownloading = false;
            if (mDownloadTask != null) {
                mDownloadTask.setDownloadStateListener(null);
                mDownloadTask = null;
            }
        }
    }

    private void doPlay() {
        checkAudioExsitState();
        if (isAudioExsit) {
            if (mPlayer == null) {
                mPlayer = new ALMusicPlayer(mContext, audioPath,
                        audioPlayCallback);
                mPlayer.setCountDownRequest(isCountDownRequest);
            }

            mPlayer.play();
            isDownloading = false;
        } else {
            // The default URL uses fileId as it stands here. For fileId abc the request asks for
            // fileid=abc, while the next step makes the saved name abc.aac.
            if (TextUtils.isEmpty(audioUrl)) {
                getDefaultDownloadUrl();
            }

            // The contains check keeps repeated calls from appending the suffix twice.
            if (!fileId.contains(".aac")) {
                fileId += ".aac";
            }

            // 新的下载请求，清除之前的取消状态
            isCancel = false;
            // The returned task is kept so stop or pause can detach the listener.
            mDownloadTask = ALHttpDownloadManager.startDownload(mContext, audioUrl,
                    savePath, token, fileId, ALAudioPlayTask.this);
        }
    }

    private boolean isPause;

    public boolean isPause() {
        return isPause;
    }

    /**
     * Handles the download the same way as doStop but pauses the player so resume can continue.
     * isPause follows the player's onMusicPause callback rather than this call.
     */
    private void doPause() {
        isCancel = true;
        if (mPlayer != null) {
            mPlayer.pause();
        }
        if (isDownloading) {
            isDownloading = false;
            if (mDownloadTask != null) {
                mDownloadTask.setDownloadStateListener(null);
                mDownloadTask = null;
            }
        }
    }

    private void doResume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    private void getDefaultDownloadUrl() {
        String netIp = null;
        String netPort = null;
        if (App.serverInfo == null) {
            netIp = "203.0.113.10";
            netPort = "80";
        } else {
            netIp = App.serverInfo.getMediaServerIp();
            netPort = App.serverInfo.getMediaServerPort();
        }
        audioUrl = "http://" + netIp + ":" + netPort
                + "/MediaServer/audio" + "?fileid=" + fileId;
        token = App.myAccount.getToken();
    }

    /**
     * Sets audioPath and may set isAudioExsit. With fileId abc.aac and an existing savePath
     * /data/v, savePath becomes /data/v/, audioPath becomes /data/v/abc.aac, and the flag is set
     * if that file exists. A missing savePath is created and the file is treated as absent.
     * Without a fileId, a non-empty audioPath is assumed to exist without checking the disk.
     */
    private void checkAudioExsitState() {
        // 如果 fileid 和 audioPath都存在 以fileid为准与 savepath进行查找
        if (!TextUtils.isEmpty(fileId)) {
            if (!TextUtils.isEmpty(savePath)) {
                // savePath不存在 则进行创建
                if (!ALFileManager.isFileExsit(savePath)) {
                    ALFileManager.createFile(savePath);
                } else {// 如果存在 则
                    if (!savePath.endsWith("/")) {
                        savePath += "/";
                    }
                    String aviliable_path = savePath + fileId;
                    if (ALFileManager.isFileExsit(aviliable_path)) {
                        isAudioExsit = true;
                    }
                }
                audioPath = savePath + fileId;
            }
        } else if (!TextUtils.isEmpty(audioPath)) {
            isAudioExsit = true;
        }
    }

    @Override
    public void onUpdateProcess(ALHttpDownloadTask info) {
        if (mCallback != null) {
            mCallback.onUpdateProcess(info.getDownloadPercent());
        }
    }

    @Override
    public void onDownloadFinish(ALHttpDownloadTask info) {
        // The file is flagged as present before the cancel check, so after a cancelled finish the
        // next doPlay plays directly.
        isAudioExsit = true;
        isDownloading = false;
        mDownloadTask = null;
        if (!isCancel) {
            if (mCallback != null) {
                mCallback.onDownloadFinish(info.getFilePath());
            }
            // Only a finish for the current audioUrl starts playback. A finish for a URL replaced
            // by setAudioUrl is reported but not played.
            if (!TextUtils.isEmpty(info.getUrl())
                    && info.getUrl().equals(audioUrl)) {
                doPlay();
            }
        }
    }

    @Override
    public void onPreDownload(String path) {
        isDownloading = true;
        if (mCallback != null) {
            mCallback.onPreDownload();
        }
    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode code, String path,
                               ALHttpDownloadTask info) {
        isDownloading = false;
        mDownloadTask = null;
        if (mCallback != null) {
            mCallback.onDownloadFail(code);
        }
    }

    /**
     * Mirrors the player's state into isPause: true only after a pause event, false after play,
     * stop or error. Every event is forwarded to mCallback when one is set.
     */
    private ALMusicPlayerCallback audioPlayCallback = new ALMusicPlayerCallback() {

        @Override
        public void onMusicStop() {
            isPause = false;
            if (mCallback != null) {
                mCallback.onMusicStop();
            }
        }

        @Override
        public void onMusicProgressChanged(int second) {

            if (mCallback != null) {
                mCallback.onMusicProgressChanged(second);
            }
        }

        @Override
        public void onMusicPlay() {
            isPause = false;
            if (mCallback != null) {
                mCallback.onMusicPlay();
            }
        }

        @Override
        public void onMusicPause() {
            isPause = true;
            if (mCallback != null) {
                mCallback.onMusicPause();
            }
        }

        @Override
        public void onMusicError() {
            isPause = false;
            if (mCallback != null) {
                mCallback.onMusicError();
            }
        }
    };

    /**
     * @return 获取当前音频的时长
     */
    public int getDuration() {
        return mPlayer != null ? mPlayer.getMusicDuration() : 0;
    }
}
