/*
 * Keeps one downloaded splash image and its version in the app's shared settings. A caller checks
 * a version with isNeedToUpdateSplashVersion, which stores the new version, and then calls
 * startDownloadSplash. The download manager calls back into this listener: a finished file is
 * renamed to the fixed splash file and its path saved, while a failure clears the stored version.
 * startDownloadSplash ignores new requests while isDownloading is set.
 */
package com.elvavan.cnmeach.newpack.android;

import android.content.SharedPreferences;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadListener;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadManager;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.newpack.util.android.ALFileManager;

public class ALSplashManager implements ALHttpDownloadListener{
	private static ALSplashManager mALSplashManager;
	private final String TAG = "ALSplashManager";
	private final String SUFFIX = "_tmp";
	private final String SPLASH_NAME = "splash";
	private boolean isDownloading = false;
	
	public static ALSplashManager getInstance(){
		if(mALSplashManager == null){
			mALSplashManager = new ALSplashManager();
		}
		return mALSplashManager;
	}
	
	public ALSplashManager(){
		
	}
	public String getSplashPath(){
		String ret = "";
		ret = App.settings.getString("splash_path", "");
		// Returns null rather than an empty string when no path is stored or the stored file no
		// longer exists.
		if(ALFileManager.isFileExsit(ret)){
			
		}else{
			ret = null;
		}
		return ret;
	}
	public void setSplashPath(String path){
		if(App.settings != null){
			SharedPreferences.Editor editor = App.settings.edit();
			editor.putString("splash_path", path);
			editor.commit();
		}
	}
	
	public void setSplashVersion(String ver){
		if(App.settings != null){
			SharedPreferences.Editor editor = App.settings.edit();
			editor.putString("splash_ver", ver);
			editor.commit();
		}
	}
	public String getSplashVersion(){
		String ret = "";
		ret = App.settings.getString("splash_ver", "");
		return ret;
	}
	/**
	 * Saves ver before any download happens, so this returns true once per new version;
	 * onDownloadFail resets it to empty so the same version counts as new again.
	 */
	public boolean isNeedToUpdateSplashVersion(String ver){
		boolean ret = false;
		String cur = getSplashVersion();
		if(cur.equals(ver)){
			//不需要更新
		}else{
			setSplashVersion(ver);
			ret = true;
		}
		
		return ret;
	}

	public synchronized void startDownloadSplash(String url){
		if(!isDownloading){
			// Appends platform, language, screen height and width as path segments, e.g. "base/"
			// becomes "base/android/<lang>/<height>/<width>".
			if(url.endsWith("/")){
				url += "android/"+App.getCurrentLanguage()+"/"+App.screen_height+"/"+App.screen_width;
			}else{
				url += "/android/"+App.getCurrentLanguage()+"/"+App.screen_height+"/"+App.screen_width;
			}
			String path = App.SPLASH_PATH;
			String name = SPLASH_NAME;
			// Removing the old splash first makes getSplashPath return null until a new download
			// lands.
			ALFileManager.deletFile(path+name);
			name += SUFFIX;
			ALHttpDownloadManager.startDownload(App.ctx,url, path,null, this);
			isDownloading = true;
		}
	}
	
	@Override
	public void onUpdateProcess(ALHttpDownloadTask info) {
		
	}
	@Override
	public void onDownloadFinish(ALHttpDownloadTask info) {
		String path = info.getFilePath();
		isDownloading = false;
		// The path is saved only if the rename succeeds and the target file then exists.
		if(ALFileManager.renameFile(info.getFilePath(), App.SPLASH_PATH+SPLASH_NAME)){
			if(ALFileManager.isFileExsit(App.SPLASH_PATH+SPLASH_NAME)){
				setSplashPath(App.SPLASH_PATH+SPLASH_NAME);
			}
		};
	}
	@Override
	public void onPreDownload(String url) {
		
	}
	@Override
	public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode,
			String url, ALHttpDownloadTask info) {
		isDownloading = false;
		//将version 清空
		setSplashVersion("");
	}
}
