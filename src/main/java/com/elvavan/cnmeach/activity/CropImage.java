/*
 * onCreate checks the extras and keeps the decoded picture in source. A missing path or an
 * undecodable file cancels the activity at once. saveCrop runs from the right title button and
 * reads the ratio and size extras only at that point. A write failure sets RESULT_CANCELED, and
 * the activity finishes after every save attempt.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.xiaolianai.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the picture at "image-path" to the "aspectX":"aspectY" ratio (centred), scales it to
 * "outputX" x "outputY" and writes a JPEG to "save_path" (default: App.ICON_PATH). The result
 * intent carries the written path as its action, as the callers read it.
 */
public class CropImage extends TitleBarActivity {

	private Bitmap source;
	private String savePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.activity_crop_image);
		setCenterTextViewMessage(R.string.string_crop_image);
		setSligConfig(SligConfig.NON);
		String imagePath = getIntent().getStringExtra("image-path");
		savePath = getIntent().getStringExtra("save_path");
		if (imagePath == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		if (savePath == null) {
			// Without save_path, the file keeps the source's file name under App.ICON_PATH; for
			// example, /x/photo.jpg becomes App.ICON_PATH + "/photo.jpg".
			savePath = App.ICON_PATH + "/" + new File(imagePath).getName();
		}
		source = BitmapFactory.decodeFile(imagePath);
		if (source == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		((ImageView) findViewById(R.id.iv_crop_image)).setImageBitmap(source);
		rightUseImageButton(false);
		setRightButtonName(R.string.string_save);
		hideRightButton(false);
		setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCrop();
			}
		});
	}

	private void saveCrop() {
		int aspectX = getIntent().getIntExtra("aspectX", 0);
		int aspectY = getIntent().getIntExtra("aspectY", 0);
		int width = source.getWidth();
		int height = source.getHeight();
		int cropWidth = width;
		int cropHeight = height;
		if (aspectX > 0 && aspectY > 0) {
			// Cross-multiplying compares the two ratios without fractions. A 400x300 image at 1:1
			// gives 400 > 300, so cropWidth becomes 300 and the crop is 300x300. If either ratio
			// extra is 0, the full image is kept.
			if (width * aspectY > height * aspectX) {
				cropWidth = height * aspectX / aspectY;
			} else {
				cropHeight = width * aspectY / aspectX;
			}
		}
		// Each offset is half the trimmed amount, which centres the crop, and at least one offset
		// is 0. For the 400x300 example, x is 50 and y is 0.
		Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
				cropWidth, cropHeight);
		int outputX = getIntent().getIntExtra("outputX", 0);
		int outputY = getIntent().getIntExtra("outputY", 0);
		// Scaling runs only when both output sizes are positive, and it ignores the crop's ratio.
		// An output size with a different ratio therefore stretches the image.
		if (outputX > 0 && outputY > 0) {
			cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
		}
		FileOutputStream out = null;
		try {
			File file = new File(savePath);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			// The written path travels as the Intent's action string, not as an extra.
			setResult(RESULT_OK, new Intent(file.getAbsolutePath()));
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		finish();
	}
}
