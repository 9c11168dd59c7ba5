/*
 * Static entry point for media work: every file it creates, deletes or downloads lives in one
 * folder on external storage, and it builds recorders that save there and music players. A file is
 * named by its id relative to that folder, so delete and download agree on where it sits.
 */
package com.talrera.lib.media;

import android.content.Context;
import android.os.Environment;

import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.media.player.IMusicPlayerCallback;
import com.talrera.lib.media.player.IMusicPlayerEngine;
import com.talrera.lib.media.player.MusicPlayer;
import com.talrera.lib.media.recorder.AudioRecorder;
import com.talrera.lib.media.recorder.IAudioRecordCallback;
import com.talrera.lib.media.recorder.IAudioRecorderEngine;

import java.io.File;

public class MediaManager {
	/** 媒体资源存储路径 */
	public static final String MEDIA_SAVE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/Talrera/Lib/Media";

	public MediaManager() {
		super();
	}

	public static IAudioRecorderEngine createRecoder(
			IAudioRecordCallback callback) {
		// Reuses AudioRecorder's shared static limit, which stays -1 (no limit) until some
		// recorder is built with or set to another value.
		return new AudioRecorder(MEDIA_SAVE_PATH,
				AudioRecorder.mMaxDuration, callback);
	}

	public static IAudioRecorderEngine createRecoder(int max_duration_ms,
			IAudioRecordCallback callback) {
		return new AudioRecorder(MEDIA_SAVE_PATH, max_duration_ms, callback);
	}

	public static IMusicPlayerEngine createMusicPlayer(Context context,
			IMusicPlayerCallback callback) {
		return new MusicPlayer(context, callback);
	}

	/**
	 * The file is removed at the time of this call.
	 */
	public static void delete(String audioFileId) {
		// audioFileId is resolved inside MEDIA_SAVE_PATH; the boolean result of delete is ignored,
		// so a missing file passes silently.
		File targetAudioMessageFile = new File(MEDIA_SAVE_PATH, audioFileId);
		targetAudioMessageFile.delete();
		
	}
	public static void download(String url, String audioFileId, CommonDownloadListener downloadListener) {
		// Saves into the same folder under audioFileId, so a later delete with that id removes the
		// downloaded file.
		TalreraHttp.createHttp().download(url, MEDIA_SAVE_PATH, audioFileId, true, true, downloadListener);
	}		
}
