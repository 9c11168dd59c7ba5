/*
 * Carries the settings for one image load: directory, token, URL, target size, corner rounding,
 * gray flag, placeholder bitmap and the callback to notify. Instances are filled through a
 * constructor or the setters, and clear empties them so they can be reused.
 */
package com.elvavan.cnmeach.newpack.image.util;

import android.graphics.Bitmap;

import com.elvavan.cnmeach.util.ImageWorkerManager;

public class ImageParam {
	
	private String imgDir;
	private String token;
	private String url;
	private int height;
	private int width;
	private Bitmap defaultImage;
	private float imageRoundAngle;
	private boolean grayimg;
	
	private ImageWorkerManager.ImageWorkerCallBack callback;
	
	public ImageParam(){}
	
	/**
	 * Joins the rounding and the gray flag into one string; for example, 10.0f and false give
	 * "10.0false". The URL and the size are not part of it.
	 */
	public String getUnitFlag(){
		String flag = imageRoundAngle+""+grayimg;
		return flag;
	}
	
	public boolean isGrayimg() {
		return grayimg;
	}

	/**
	 * Drops only the object references; size, rounding and the gray flag keep their values.
	 */
	public void clear(){
		imgDir = null;
		token = null;
		url = null;
		defaultImage = null;
		callback = null;
	}
	
	public ImageParam(String imgDir,float imageRoundAngle,String token,String url,Bitmap defaultImage,ImageWorkerManager.ImageWorkerCallBack cb){
		this.imgDir = imgDir;
		this.token = token;
		this.url = url;
		this.defaultImage = defaultImage;
		this.callback = cb;
		// This constructor fixes the size at 110 by 110; use the longer constructor for any other
		// size.
		this.width = 110;
		this.height = 110;
		this.imageRoundAngle = imageRoundAngle;
	}
	
	/**
	 * Note the argument order: height comes before width.
	 */
	public ImageParam(String imgDir,float imageRoundAngle,String token,String url,Bitmap defaultImage,int height,int width,ImageWorkerManager.ImageWorkerCallBack cb){
		this.imgDir = imgDir;
		this.token = token;
		this.url = url;
		this.defaultImage = defaultImage;
		this.callback = cb;
		this.width = width;
		this.height = height;
		this.imageRoundAngle = imageRoundAngle;
	}
	
	public void setImgDir(String dir){
		this.imgDir = dir;
	}
	
	public String getImgDir(){
		return this.imgDir;
	}
	
	public void setImageRoundAngle(float imageRoundAngle){
		this.imageRoundAngle = imageRoundAngle;
	}
	
	public float getImageRoundAngle(){
		return this.imageRoundAngle;
	}
	
	public void setToken(String token){
		this.token = token;
	}
	
	public String getToken(){
		return this.token;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public String getUrl(){
		return this.url;
	}
	
	public void setHeight(int h){
		this.height = h;
	}
	
	public int getHeight(){
		return this.height;
	}
	
	public void setWidth(int w){
		this.width = w;
	}
	
	public int getWidth(){
		return this.width;
	}
	
	public void setDefaultImage(Bitmap bm){
		this.defaultImage = bm;
	}
	
	public Bitmap getDefaultImage(){
		return this.defaultImage;
	}
	
	public void setCallback(ImageWorkerManager.ImageWorkerCallBack cb){
		this.callback = cb;
	}
	
	public ImageWorkerManager.ImageWorkerCallBack getCallback(){
		return this.callback;
	}
}
