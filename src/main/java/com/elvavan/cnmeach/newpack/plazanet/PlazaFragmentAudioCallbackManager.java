/*
 * Sends audio playback and download events on to every registered plaza listener.
 * audioPlayTaskCallback is the one ALAudioPlayTask callback: it logs each event, then delivers it
 * in registration order to the static listener list kept by addListener and removeListener. Play
 * sends a start broadcast, and both pause and stop send a stop broadcast through the application
 * context, so other screens can learn of playback without registering. Error, progress and
 * download events reach only the listeners.
 */
package com.elvavan.cnmeach.newpack.plazanet;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.newpack.util.android.media.audio.player.ALMusicPlayerCallback;
import com.elvavan.cnmeach.newpack.util.audio.play.ALAudioPlayTask;
import com.talrera.lib.utils.ALLog;

import java.util.Vector;

import net.dalrira.Events;

public class PlazaFragmentAudioCallbackManager {
	
	private static final String TAG = "PlazaFragmentAudioCallbackManager";
	/**
	 * Static and shared across the whole process; Vector locks each single call, but a loop over
	 * it is not one atomic step.
	 */
	private static Vector<PlazaFragmentAudioCallback> plazaCallBacks = new Vector<PlazaFragmentAudioCallback>();
	
	/**
	 * Adds the download stage to the playback events of ALMusicPlayerCallback, so one listener can
	 * follow a clip from download to the end of playback.
	 */
	public interface PlazaFragmentAudioCallback extends ALMusicPlayerCallback{
		public void onPreDownload();
		public void onDownloadFinish(final String path);
		public void onDownloadFail(final ALHttpDownloadTask.ALHttpDownloadErrorCode code);
		public void onUpdateProcess(final int process);
	}
	
	public static void addListener(final PlazaFragmentAudioCallback mPlazaCallBack){
		if(mPlazaCallBack == null){
			return;
		}
		// contains uses equals, so a listener that is already registered is not added again; a
		// null listener was already rejected above.
		if(!plazaCallBacks.contains(mPlazaCallBack)){
			plazaCallBacks.addElement(mPlazaCallBack);
		}
	}
	
	public static void removeListener(final PlazaFragmentAudioCallback mPlazaCallBack){
		if(mPlazaCallBack != null)
			plazaCallBacks.remove(mPlazaCallBack);
	}
	
	private static void notifyActivityPlazaAudioStartPlay(){
		Intent i = new Intent(Events.NOTIFY_UI_PLAZA_AUDIO_START_PLAY);
		App.ctx.sendBroadcast(i);
	}
	
	private static void notifyActivityPlazaAudioStopPlay(){
		Intent i = new Intent(Events.NOTIFY_UI_PLAZA_AUDIO_STOP_PLAY);
		App.ctx.sendBroadcast(i);
	}
	
	/**
	 * Public so it can be passed to an ALAudioPlayTask; it holds no state of its own and reads the
	 * static listener list on every event.
	 */
	public static ALAudioPlayTask.ALAudioPlayTaskCallback audioPlayTaskCallback = new ALAudioPlayTask.ALAudioPlayTaskCallback() {
		
		@Override
		public void onMusicStop() {
			ALLog.d("audio--语音播放停止");
			notifyActivityPlazaAudioStopPlay();
			if(plazaCallBacks.size()>0){
				// Each pass re-reads size and indexes by position, so listeners added during the
				// loop are also reached.
				for (int i = 0 ; i < plazaCallBacks.size() ; i ++) {
					PlazaFragmentAudioCallback callback = plazaCallBacks.get(i);
					callback.onMusicStop();
				}
			}
		}
		
		@Override
		public void onMusicProgressChanged(final int second) {
			ALLog.d("audio--语音播放时间更新--"+second);
			if(plazaCallBacks.size()>0){
				for (int i = 0 ; i < plazaCallBacks.size() ; i ++) {
					PlazaFragmentAudioCallback callback = plazaCallBacks.get(i);
					callback.onMusicProgressChanged(second);
				}
			}
		}
		
		@Override
		public void onMusicPlay() {
			ALLog.d("audio--语音开始播放");
			notifyActivityPlazaAudioStartPlay();
			if(plazaCallBacks.size()>0){
				for (int i = 0 ; i < plazaCallBacks.size() ; i ++) {
					PlazaFragmentAudioCallback callback = plazaCallBacks.get(i);
					callback.onMusicPlay();
				}
			}
		}
		
		@Override
		public void onMusicPause() {
			ALLog.d("audio--语音暂停播放");
			// Pause sends the same stop broadcast as onMusicStop, so broadcast receivers cannot
			// tell the two apart.
			notifyActivityPlazaAudioStopPlay();
			if(plazaCallBacks.size()>0){
				for (int i = 0 ; i < plazaCallBacks.size() ; i ++) {
					PlazaFragmentAudioCallback callback = plazaCallBacks.get(i);
					callback.onMusicPause();
				}
			}
		}
		
		@Override
		public void onMusicError() {
			ALLog.d("audio--语音播放出错");
			if(plazaCallBacks.size()>0){
				for (int i = 0 ; i < plazaCallBacks.size() ; i ++) {
					PlazaFragmentAudioCallback callback = plazaCallBacks.get(i);
					callback.onMusicError();
				}
			}
		}
		
		@Override
		public void onUpdateProcess(int percent) {
			ALLog.d("audio--语音签名下载进度更新"+percent);
			if(plazaCallBacks.size()>0){
				for (int i = 0 ; i < plazaCallBacks.size() ; i ++) {
					PlazaFragmentAudioCallback callback = plazaCallBacks.get(i);
					callback.onUpdateProcess(percent);
				}
			}
		}
		
		@Override
		public void onPreDownload() {
			ALLog.d("audio--开始下载语音签名");
			if(plazaCallBacks.size()>0){
				for (int i = 0 ; i < plazaCallBacks.size() ; i ++) {
					PlazaFragmentAudioCallback callback = plazaCallBacks.get(i);
					callback.onPreDownload();
				}
			}
		}
		
		@Override
		public void onDownloadFinish(String path) {
			ALLog.d("audio--语音签名下载完成，即将开始播放");
			if(plazaCallBacks.size()>0){
				for (int i = 0 ; i < plazaCallBacks.size() ; i ++) {
					PlazaFragmentAudioCallback callback = plazaCallBacks.get(i);
					callback.onDownloadFinish(path);
				}
			}
		}
		
		@Override
		public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode code) {
			ALLog.d("audio--语音签名下载失败"+code);
			if(plazaCallBacks.size()>0){
				for (int i = 0 ; i < plazaCallBacks.size() ; i ++) {
					PlazaFragmentAudioCallback callback = plazaCallBacks.get(i);
					callback.onDownloadFail(code);
				}
			}
		}
	};
}
