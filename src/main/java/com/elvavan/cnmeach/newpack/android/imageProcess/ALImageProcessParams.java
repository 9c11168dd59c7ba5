/*
 * Holds the settings for one image-processing request: the source image path, whether the image is
 * cropped and whether a crop frame is shown, where the result is saved, and the requested output
 * width and height. Every field has a plain setter and getter that stores or returns it with no
 * checks.
 */
package com.elvavan.cnmeach.newpack.android.imageProcess;

public class ALImageProcessParams {

	// 图片保存时宽高数
	private final int DEFAULT_IMAGE_WIDTH = 480;
	private final int DEFAULT_IMAGE_HEIGHT = 480;
	
	private String imagePath;
	
	// 是否是裁剪上传
	private boolean cropRequest = true;
	
	// 是否需要显示裁剪框
	private boolean explicitCrop = true;
	
	// 图片保存的地址
	private String savePath;
	
	// 请求图片保存的宽度
	private int requestWidth = DEFAULT_IMAGE_WIDTH;
	
	// 请求图片保存的高度
	private int requestHeight = DEFAULT_IMAGE_HEIGHT;
	
	public void setExplicitCrop(boolean isExplicitCrop) {
		explicitCrop = isExplicitCrop;
	}
	
	public boolean isExplicitCrop() {
		return explicitCrop;
	}
	
	/**
	 * 设置处理图片的的路径
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
	/**
	 * 得到处理图片的的路径
	 */
	public String getImagePath() {
		return imagePath;
	}
	
	/**
	 * 设置是否是裁剪处理
	 * 
	 */
	public void setCropRequest(boolean isCropRequest) {
		cropRequest = isCropRequest;
	}
	
	/**
	 * 得到是否是裁剪处理
	 *
	 */
	public boolean getCropRequest(){
		return cropRequest;
	}
	
	/**
	 * 设置图片保存地址
	 * 
	 */
	public void setSavePath(String path) {
		savePath = path;
	}
	
	/**
	 * 得到图片保存地址
	 * 
	 */
	public String getSavePath(){
		return savePath;
	}
	
	/**
	 * 设置图片保存的宽度
	 * 
	 */
	public void setRequestWidth(int width) {
		requestWidth = width;
	}
	
	/**
	 * 得到请求图片保存的宽度
	 * 
	 */
	public int getRequestWidth(){
		return requestWidth;
	}
	
	/**
	 * 设置请求图片保存的高度
	 * 
	 */
	public void setRequestHeight(int height) {
		requestHeight = height;
	}
	
	/**
	 * 得到请求图片保存的高度
	 * 
	 */
	public int getRequestHeight(){
		return requestHeight;
	}

}
