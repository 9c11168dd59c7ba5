package com.elvavan.cnmeach.newpack.util.android.media.audio.recorder;

/**
 * Callbacks for a click-driven record action; the duration is delivered as a string.
 */
public interface ALClickAudioRecordBack {
    /**
     * 录音成功
     *
     * @param filePath 文件路径
     * @param duration 音频时长
     */
    void onRecordSuccess(String filePath, String duration);

    /**
     * 点击按钮，开始录音
     */
    void onRecordClickStart();

    /**
     * 录音失败
     */
    void onRecordClickFail();
}
