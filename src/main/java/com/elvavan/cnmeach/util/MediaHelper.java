/*
 * Offers a choice between taking a photo and picking one, then launches the matching activity for
 * a result: the camera with request code 2 and the gallery with 3, so the caller's
 * onActivityResult receives the outcome. App.isUseNewDialog picks one of two dialog
 * implementations with the same behaviour. Both check for mounted external storage first and, when
 * from is non-null, record an UPLOAD_PHOTO event tagged with the screen and the source. For the
 * camera, takePhoto stores the target file URI in the static tmpuri, and each later call replaces
 * it.
 */
package com.elvavan.cnmeach.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.listener.AlItemOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.xiaolianai.R;

import java.io.File;

public class MediaHelper {
	private static final String THIS = MediaHelper.class.getSimpleName();
	private static final String IMAGE_DIR = "talrera/Image/";
	/**
	 * Resolved once at class load from external storage, for example
	 * "/storage/emulated/0/talrera/Image/".
	 */
	public static String TEMP_TAKE_PHOTO_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + IMAGE_DIR;
	/**
	 * The file most recently handed to the camera; each takePhoto call replaces it.
	 */
	private static File imagFile;
	/**
	 * file: URI of that same file, passed to the camera as EXTRA_OUTPUT.
	 */
	public static Uri tmpuri;
	public final static int CUT_PHOTO_REQUEST_CODE = 7;

	public static void photoDetail(final BActivity act, final String title, final String from) {
		if (!App.isUseNewDialog) {
			final AlertDialogUtil dialog = new AlertDialogUtil(act, true, false, title, new String[] { App.ctx.getString(R.string.string_take_photo),
					App.ctx.getString(R.string.string_select_photo) });

			dialog.setItemListener(new android.content.DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialogInterface, int which) {

					dialog.dismissDialog();

					if (sdcardExist()) {
						// Index 0 is the camera and 1 is the gallery; once storage is present, any
						// other index does nothing.
						if (which == 0) {
							if (from != null) {
								UmengUtils.markEvent(act, "UPLOAD_PHOTO", new String[] { "界面", "类别" }, new String[] { from, "拍照" });
							}
							MediaHelper.takePhoto(act, 2);
						} else if (which == 1) {
							if (from != null) {
								UmengUtils.markEvent(act, "UPLOAD_PHOTO", new String[] { "界面", "类别" }, new String[] { from, "本地图库" });
							}
							MediaHelper.selectPicture(act, 3);
						}
					} else {
						MyToastUtil.getInstance().showToastOnButtom(App.ctx.getString(R.string.string_no_sd_memory_card));
					}
				}
			});

			dialog.setPostiveButtonName(App.ctx.getString(R.string.dialog_cancel));
			dialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialogInterface, int which) {

					dialog.dismissDialog();

				}
			});

			dialog.showDialog();
		}else{
			// This list has a third Cancel item at index 2, which the listener ignores when
			// storage is mounted.
			final AlertDialogCreator dialog = AlertDialogCreator.createNoButtonWithListItemDialog(act, false, 
					new String[]{App.ctx.getString(R.string.string_take_photo), App.ctx.getString(R.string.string_select_photo), App.ctx.getString(R.string.string_cancel)});
			dialog.setCentralButtonName(act.getString(R.string.dialog_cancel));
			dialog.setItemClickListener(new AlItemOnClickListener() {
				
				@Override
				public void OnClick(int which) {
					if (sdcardExist()) {
						if (which == 0) {
							if (from != null) {
								UmengUtils.markEvent(act, "UPLOAD_PHOTO", new String[] { "界面", "类别" }, new String[] { from, "拍照" });
							}
							MediaHelper.takePhoto(act, 2);
						} else if (which == 1) {
							if (from != null) {
								UmengUtils.markEvent(act, "UPLOAD_PHOTO", new String[] { "界面", "类别" }, new String[] { from, "本地图库" });
							}
							MediaHelper.selectPicture(act, 3);
						}
					} else {
						MyToastUtil.getInstance().showToastOnButtom(App.ctx.getString(R.string.string_no_sd_memory_card));
					}
				}
			});
			dialog.showDialog();
		}
	}

	public static void takePhoto(Activity act, int resultid) {
		try {
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File myImageDir = new File(TEMP_TAKE_PHOTO_FILE_PATH);

			if (!myImageDir.exists()) {
				myImageDir.mkdirs();
			}

			// The target name is the current millisecond count plus .jpg, inside the directory
			// created above.
			String filePath = TEMP_TAKE_PHOTO_FILE_PATH + System.currentTimeMillis() + ".jpg";
			// 照相机拍照得到的图片
			imagFile = new File(filePath);
			if (!imagFile.exists()) {
				imagFile.createNewFile();
			}
			tmpuri = Uri.fromFile(imagFile);
			i.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
			// With a null activity the empty file is still created and tmpuri is still set, but no
			// camera is launched.
			if (act != null) {
				act.startActivityForResult(i, resultid);
			}
		} catch (Exception e) {
			// Any failure, including no camera app to handle the intent or a file that cannot be
			// created, is logged and shown as a toast.
			Log.e(THIS, "takePhoto failed", e);
			MyToastUtil.getInstance().showToastOnButtom("无法打开相机");
		}
	}

	/**
	 * Only MEDIA_MOUNTED counts; read-only or absent storage returns false.
	 */
	public static boolean sdcardExist() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

	}

	public static void selectPicture(Activity act, int resultid) {
		try {
			Intent innerIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			innerIntent.setType("image/*");
			// Wrapping the pick intent in a chooser with no title lets the user choose the gallery
			// app; any failure is ignored silently.
			Intent wrapperIntent = Intent.createChooser(innerIntent, null);
			if (act != null){
				act.startActivityForResult(wrapperIntent, resultid);
			}
		} catch (Exception e) {
		}
	}
}
