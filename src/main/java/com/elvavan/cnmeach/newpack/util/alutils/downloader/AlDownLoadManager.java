/*
 * Starts media downloads through ALHttpDownloadManager with itself as the listener, and refuses
 * any URL already in the shared in-progress list. Progress and start callbacks go straight to the
 * optional listener. Finish and failure also remove the URL from the list and broadcast a
 * NOTIFY_UI_DOWNLOAD_FINISH intent carrying fileId, bitmap, path and isDone. A view registered by
 * file id gets the decoded bitmap as its background on success and is released after either
 * result.
 */
package com.elvavan.cnmeach.newpack.util.alutils.downloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadListener;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadManager;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.dalrira.Events;

public class AlDownLoadManager implements ALHttpDownloadListener {
	
	private final static String TAG = "AlDownLoadManager";
	
	/**
	 * Created lazily by getDownloadManager, but the constructor is public; other instances share
	 * the static URL list but not the listener or the view map.
	 */
	private static AlDownLoadManager instance;
	
	private static ArrayList<String> downloadingUrlList = new ArrayList<String>();
	
	/**
	 * Holds a single listener; setListener replaces the previous one.
	 */
	private ALHttpDownloadListener mListener;
	
	private  HashMap<String, View> attachViewsMap = new HashMap<String, View>();
	
	private final String PIC_DOWNLOAD_SERVERLET = "/MediaServer/photo/fileid/";
	
	private final String AUDIO_DOWNLOAD_SERVERLET = "/MediaServer/audio/fileid/";
	
	public AlDownLoadManager(){
		
	}
	
	public static AlDownLoadManager getDownloadManager(){
		if (instance == null) {
			instance = new AlDownLoadManager();
		}
		return instance;
	}
	
	public void setListener(ALHttpDownloadListener listener){
		mListener = listener;
	}
	
	/**
	 * savePath and fileName are passed through as given, unlike the overloads that choose the
	 * directory by isPic and name the file by fileid.
	 */
	public synchronized void startDownload(Context ctx,String fileid,boolean isPic,String savePath,String fileName){
		String url = getDownloadUrl(fileid, isPic);
		// Appending fileid makes each file's URL distinct, so calls with different ids use
		// separate keys.
		url = url+fileid;
		if (!TextUtils.isEmpty(url) && checkDownloadstate(url)) {
			addToDownLoadingUrlList(url);
			ALHttpDownloadManager.startDownload(ctx, url, savePath, null, this,fileid);
		}
	}

	/**
	 * The caller's URL is used unchanged as the key for detecting duplicates.
	 */
	public synchronized void startDownload(Context ctx,String url,String fileid,boolean isPic){
		if (!TextUtils.isEmpty(url)) {
			String savePath = getDefaultSaveDir(isPic);
			String filenName = fileid;
			if (checkDownloadstate(url)) {
				addToDownLoadingUrlList(url);
				ALHttpDownloadManager.startDownload(ctx, url, savePath, filenName, this,fileid);
			}
		}
	}
	
	public synchronized void startDownload(Context ctx,String fileid,boolean isPic){
		String url = getDownloadUrl(fileid, isPic);
		if (!TextUtils.isEmpty(url)) {
			String savePath = getDefaultSaveDir(isPic);
			String filenName = fileid;
			url = url+fileid;
			if (checkDownloadstate(url)) {
				addToDownLoadingUrlList(url);
				ALHttpDownloadManager.startDownload(ctx, url, savePath, filenName, this,fileid);
			}
		}
	}
	
	public synchronized void startDownload(Context ctx,String fileid,boolean isPic,View v){
		String url = getDownloadUrl(fileid, isPic);
		if (!TextUtils.isEmpty(url)) {
			String savePath = getDefaultSaveDir(isPic);
			String filenName = fileid;
			url = url+fileid;
			if (checkDownloadstate(url)) {
				addToDownLoadingUrlList(url);
				// The view is attached only when the download actually starts, so a second request
				// for a URL already in progress doesn't register its view.
				addToAttachViewsMap(fileid, v);
				ALHttpDownloadManager.startDownload(ctx, url, savePath, filenName, this,fileid);
			}
		}
	}
	
	/**
	 * No file id is passed, so notifyDownloadResult keys the result by the URL instead.
	 */
	public synchronized void startDownload(Context ctx,String url,String savePath,String fileName){
		if (checkDownloadstate(url)) {
			addToDownLoadingUrlList(url);
			ALHttpDownloadManager.startDownload(ctx, url, savePath, fileName, this);
		}
	}
	
	@Override
	public void onUpdateProcess(ALHttpDownloadTask info) {
		if (mListener != null) {
			mListener.onUpdateProcess(info);
		}
	}

	@Override
	public void onDownloadFinish(ALHttpDownloadTask info) {
		// Removing the URL before notifying lets the listener called below restart the same URL
		// without checkDownloadstate rejecting it.
		removeFromDownloadingUrlList(info.getUrl(),true);
		if (mListener != null) {
			mListener.onDownloadFinish(info);
		}
		notifyDownloadResult(info,true);
	}

	@Override
	public void onPreDownload(String name) {
		if (mListener != null) {
			mListener.onPreDownload(name);
		}
	}

	@Override
	public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode code, String name,ALHttpDownloadTask info) {
		removeFromDownloadingUrlList(name,false);
		notifyDownloadResult(info,false);
		if (mListener != null) {
			mListener.onDownloadFail(code, name,info);
		}
	}
	
	/**
	 * 根据下载的url得到下载状态
	 * @param url 
	 * @return true 代表不在下载中，false代表正在下载
	 */
	public boolean getDownloadStateByUrl(String url){
		return checkDownloadstate(url);
	}
	
	private void addToAttachViewsMap(String fileid,View v){
		if (v!=null) {
			attachViewsMap.put(fileid, v);
		}
	}
	private void dettachViewsMap(String fileid){
		attachViewsMap.remove(fileid);
	}
	
	private View getAttachViewByFileid(String fileid){
		return attachViewsMap.get(fileid);
	}
	private synchronized void addToDownLoadingUrlList(String url){
			downloadingUrlList.add(url);
	}
	private synchronized void removeFromDownloadingUrlList(String url,boolean isDone){
			downloadingUrlList.remove(url);
	}
	private boolean checkDownloadstate(String url){
		// contains compares with equals, so the same URL built twice counts as in progress.
		if (downloadingUrlList.contains(url)) {
			return false;
		}
		return true;
	}
	
	private void notifyDownloadResult(ALHttpDownloadTask info,boolean isDone){
		Intent i = new Intent();
		String fileId = info.getFileId();
		if (TextUtils.isEmpty(fileId)) {
			fileId = info.getUrl();
		}
		Bitmap bm = null;
		// The bitmap is decoded from App.ICON_PATH only on success with an attached view;
		// otherwise the "bitmap" extra is null.
		if (isDone&&getAttachViewByFileid(fileId)!=null) {
			View v = getAttachViewByFileid(fileId);
			bm  = BitmapUtil.decodeBitmap(App.ICON_PATH, fileId);
			if (bm!=null) {
				v.setBackgroundDrawable(new BitmapDrawable(bm));
			}
		}
		
		i.putExtra("fileId",fileId);
		i.putExtra("bitmap",bm);
		i.putExtra("path",info.getFilePath());
		i.setAction(Events.NOTIFY_UI_DOWNLOAD_FINISH);
		i.putExtra("isDone", isDone);
		App.ctx.sendBroadcast(i);
		// Detaching after every result means each registered view serves only one download.
		dettachViewsMap(fileId);
	}
	
	private String getDownloadUrl(String fileid ,boolean isPic){
		String url;
		String mediaServerIp;
		String mediaServerPort;
		// Without server info, a fixed host and port 80 are used.
		if (App.serverInfo == null) {
			mediaServerIp = "203.0.113.10";
			mediaServerPort = "80";
		}else{
			mediaServerIp = App.serverInfo.getMediaServerIp();
			mediaServerPort = App.serverInfo.getMediaServerPort();
		}
		if (!isPic) {
			url = "http://"+ mediaServerIp +":"+ mediaServerPort+AUDIO_DOWNLOAD_SERVERLET;
		}else{
			url = "http://" + mediaServerIp + ":" + mediaServerPort
					+ PIC_DOWNLOAD_SERVERLET;
		}
		return url;
	}
	private String getDefaultSaveDir(boolean isPic) {
		// Photos go to App.ICON_PATH, anything else to App.AUDIO_PATH.
		return isPic?App.ICON_PATH:App.AUDIO_PATH;
	}
	
}
