/*
 * Starts camera capture and image cropping for a BActivity and manages the files they write to. A
 * photo goes into a timestamped temp JPEG under TEMP_TAKE_PHOTO_FILE_PATH. Its path is kept in
 * static mCurrentPhotoPath, so the caller reads it with getImagePath once the ACTION_TAKE_PHOTOS
 * result arrives and clears it with resetImagePath. Crops either start the CropImage activity with
 * request code 6 or run at once through ALImageProcessUtils. The two dispatch methods return
 * without doing anything when external storage is unavailable.
 */
package com.elvavan.cnmeach.newpack.android;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elvavan.cnmeach.activity.CropImage;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.newpack.android.imageProcess.ALImageProcessParams;
import com.elvavan.cnmeach.newpack.android.imageProcess.ALImageProcessUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 多媒体帮助类
 *  <p>
 *    支持图片拍照与剪切相关操作。
 *  </p>
 *
 */
public class AndroidMultiMediaManager
{
	
	private static final String TAG = "AndroidMultiMediaManager";

	/**
	 * These are request codes for startActivityForResult, so they come back as the result's
	 * requestCode.
	 */
	public static final int ACTION_TAKE_PHOTOS = 4;
	private static final int  ACTION_TAKE_VIDEO = 3;

	public static final int ACTION_SELECT_PHOTOS = 5;
	public static final int ACTION_CROP_PHOTOS = 6;
	/**
	 * Only one pending photo path is held, and each new capture overwrites it.
	 */
	private static String mCurrentPhotoPath = null;

	
	private static final String JPEG_FILE_PREFIX = "IMG_";
	private static final String CROP_JPEG_FILE_PREFIX = "CROP_";
	private static final String JPEG_FILE_SUFFIX = ".jpg";
	private static final String IMAGE_DIR = "alonso/images/";
	
	/**
	 * This path is resolved once, when the class loads.
	 */
	public static String TEMP_TAKE_PHOTO_FILE_PATH = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ IMAGE_DIR;
	
	
	/**
	 * @category 检查外部存储是否可用
	 * @return
	 */
	private static boolean checkExtStorageAvailable() {
		return ALSdcardUtils.isExtStorageAvailable();
	}
	/**
	 * @category 创建中间文件
	 * @return
	 * @throws IOException
	 */
	private static File createImageFile() throws IOException
	{
		// Names follow the pattern IMG_yyyyMMdd_HHmmss_, and createTempFile adds a random part
		// before .jpg, so two calls in the same second still get distinct files.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
		File albumF = new File(TEMP_TAKE_PHOTO_FILE_PATH);
		// If the directory cannot be made, createTempFile throws IOException to the caller.
		if(!albumF.exists()){
			albumF.mkdirs();
		}
		File imageF = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);
		return imageF;
	}
	
	/**
	 * Works like the method above, but the caller picks the directory and prefix; the crop paths
	 * pass CROP_.
	 */
	private static File createImageFile(String path,String prefix) throws IOException
	{
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = prefix + timeStamp + "_";
		File albumF = new File(path);
		if(!albumF.exists()){
			albumF.mkdirs();
		}
		File imageF = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);
		return imageF;
	}
	/**
	 * @category 设置拍照时的临时文件目录
	 * @return 返回临时路径
	 * @throws IOException
	 */
	private static File setUpPhotoFile() throws IOException
	{
		File f = createImageFile();
		mCurrentPhotoPath = f.getAbsolutePath();
		return f;
	}
	/**
	 * @category 获取当前临时路径
	 * @return 返回当前临时图片路径
	 */
	public static String getImagePath(){
		return mCurrentPhotoPath;
	}
	/**
	 * @category 重置临时路径
	 */
	public static void resetImagePath(){
		mCurrentPhotoPath = null;
	}
	/**
	 * @category 拍照接口
	 * @param act 上下文Activity 上下文activity
	 */
	public static void  dispatchTakePictureIntent(BActivity act)
	{
		if(!checkExtStorageAvailable()){
			return ;
		}
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try {
			File f = setUpPhotoFile();
			mCurrentPhotoPath = f.getAbsolutePath();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		} catch (IOException e) {
			e.printStackTrace();
			mCurrentPhotoPath = null;
		}

		// The first handler whose package name contains "android" is pinned as the target. If none
		// matches, the system picks the handler.
		List<ResolveInfo> listCam = act.getPackageManager().queryIntentActivities(takePictureIntent, 0);
		try {
			for(ResolveInfo res: listCam) 
			{
				if(res.activityInfo.packageName.contains("android")){
					takePictureIntent.setComponent( new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		act.startActivityForResult(takePictureIntent, ACTION_TAKE_PHOTOS);
	
	}
	/**
	 * @category 对指定文件进行剪切
	 * @param act 上下文activity
	 * @param param 剪切的参数对象 剪切参数对象
	 */
	public static void dispatchCropPhotos(BActivity act,ALImageProcessParams param){
		// These checks reject negative sizes, because "-" is not a digit: a height of -1 gives
		// "-1", which fails.
		if(TextUtils.isDigitsOnly(param.getRequestHeight()+"") == false){
			throw new IllegalArgumentException("requestHeight param error!");
		}
		if(TextUtils.isDigitsOnly(param.getRequestWidth()+"") == false){
			throw new IllegalArgumentException("requestWidth param error!");
		}
		if(TextUtils.isEmpty(param.getImagePath())){
			throw new IllegalArgumentException("image path param error!");
		}
		if(TextUtils.isEmpty(param.getSavePath())){
			throw new IllegalArgumentException("save image path param error!");
		}
		if(!checkExtStorageAvailable()){
			return;
		}
		
		Intent intent = new Intent(act,CropImage.class);
		// The aspect ratio is fixed at 1:1 and the output size comes from param. With return-data
		// false, the cropped image is written to save_path rather than returned in the intent.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", param.getRequestWidth());
		intent.putExtra("outputY", param.getRequestHeight());
		intent.putExtra("return-data", false);
		File parent = new File(param.getSavePath());
		if(parent.exists() == false){
			parent.mkdirs();
		}
		File f = null;
		try {
			// save_path becomes a new CROP_ file inside the save directory, not the directory
			// itself.
			f = createImageFile(param.getSavePath(), CROP_JPEG_FILE_PREFIX);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		intent.putExtra("image-path", param.getImagePath());
		intent.putExtra("save_path", f.getPath());
		intent.putExtra("scale", true);
	
		// The value 6 equals ACTION_CROP_PHOTOS.
		act.startActivityForResult(intent, 6);
	}
	/**
	 * @category 对指定图片进行剪切
	 * @param act 上下文activity
	 * @param param 剪切的参数对象 用户配置的剪切参数对象
	 */
	public static String  cropPhotosInExplicitCrop(BActivity act, ALImageProcessParams param){
		try {
			// This replaces param's save path, turning the directory into the new file path, so
			// the caller's object changes. If file creation fails, the directory path stays and
			// cropImage still runs.
			File f = createImageFile(param.getSavePath(), CROP_JPEG_FILE_PREFIX);
			param.setSavePath(f.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ALImageProcessUtils.cropImage(param);
		
	}

}
