/*
 * Sizes chat images for display. The source width and height are mapped, through limits derived
 * from App.screen_width, to an on-screen size, and the ImageView gets FrameLayout params aligned
 * right for the user's own messages and left otherwise. drawableToBitmap and bitmapToDrawble
 * convert between the two image forms.
 */
package com.elvavan.cnmeach.newpack.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.talrera.lib.utils.ALLog;

public class ChatImageUtil {

	/**
	 * Uses intrinsic size. Unlike the Bitmap overload, there is no null check here.
	 */
	public static void setImageParams(ImageView imageView, Drawable image,boolean isFromMe) {
		int[] imageWidthAndHeight =new int[2];
		imageWidthAndHeight[0]=image.getIntrinsicWidth();
		imageWidthAndHeight[1]=image.getIntrinsicHeight(); 
		//  The following width and height are the realImageWidthAndHeight needed on the Screen;
		int[] realImageWidthAndHeight = getImageWidthAndHeight(imageWidthAndHeight);
		// Logged at error level on every call, with the raw size and then the converted size.
		ALLog.e("图片原始 宽="+imageWidthAndHeight[0]+"，高="+imageWidthAndHeight[1]);
		ALLog.e("图片转化后的 宽="+realImageWidthAndHeight[0]+"，高="+realImageWidthAndHeight[1]);
		if (isFromMe) {
			imageView.setLayoutParams(new FrameLayout.LayoutParams(realImageWidthAndHeight[0], realImageWidthAndHeight[1], Gravity.RIGHT));
		}else {
			imageView.setLayoutParams(new FrameLayout.LayoutParams(realImageWidthAndHeight[0], realImageWidthAndHeight[1], Gravity.LEFT));
		}
		imageView.setImageDrawable(image);
	}
	@SuppressWarnings("deprecation")
	public static void setImageParams(ImageView imageView, Bitmap image,boolean isFromMe) {
		if (image != null) {
			int[] imageWidthAndHeight =new int[2];
			imageWidthAndHeight[0]=image.getWidth();
			imageWidthAndHeight[1]=image.getHeight(); 
			//  The following widthAndHeight are the realImageWidthAndHeight needed on the Screen;
			int[] realImageWidthAndHeight = getImageWidthAndHeight(imageWidthAndHeight);
			ALLog.e("图片原始 宽="+imageWidthAndHeight[0]+"，高="+imageWidthAndHeight[1]);
			ALLog.e("图片转化后的 宽="+realImageWidthAndHeight[0]+"，高="+realImageWidthAndHeight[1]);
			if (isFromMe) {
				imageView.setLayoutParams(new FrameLayout.LayoutParams(realImageWidthAndHeight[0], realImageWidthAndHeight[1], Gravity.RIGHT));
			}else {
				imageView.setLayoutParams(new FrameLayout.LayoutParams(realImageWidthAndHeight[0], realImageWidthAndHeight[1], Gravity.LEFT));
			}
			imageView.setImageBitmap(image);
		}
	}
	
	

	/**
	 * The drawable needs a positive intrinsic size, because Bitmap.createBitmap rejects zero or
	 * negative dimensions.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int width=drawable.getIntrinsicWidth();
		int height=drawable.getIntrinsicHeight();
		// Non-opaque drawables get ARGB_8888 to keep alpha, while opaque ones use RGB_565 at half
		// the memory.
		Bitmap bitmap= Bitmap.createBitmap(width,height,drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
		Canvas canvas=new Canvas(bitmap);
		drawable.setBounds(0,0,width,height);
		drawable.draw(canvas);
		return bitmap;
	}

	@SuppressWarnings("deprecation")
	public static Drawable bitmapToDrawble(Bitmap bitmap,Context mcontext){
		Drawable drawable=new BitmapDrawable(mcontext.getResources(),bitmap);
		return drawable;
	}


	/**
	 * Classifies by width alone. On a 1080-pixel-wide screen, the limits are 72 and 360, so width
	 * 50 gives 0, 200 gives 1 and 500 gives 2.
	 */
	public static int getImageResetType(int[] widthAndHeight){
		int type;
		int minImageWdithLimit;
		int maxImageWidthLimit;
		minImageWdithLimit=(App.screen_width/15);
		maxImageWidthLimit=(App.screen_width/3);
		int width=widthAndHeight[0];
		if (width<minImageWdithLimit) {
			type=0;
		}else if (width>=minImageWdithLimit&&width<=maxImageWidthLimit) {
			type=1;
		}else {
			type=2;
		}
		return type;
	}
	

	
	 /**
	 *	this function is to sort out what the actually width and height  are needed to show on the screen
	 */

	public static int[] getImageWidthAndHeight(int[] widthAndHeight) {
		// On a 1080-pixel-wide screen, the limits are max width 360, min height 72 and max height
		// 720. Integer division truncates, and a zero width or height throws ArithmeticException
		// in the branches that divide by it.
		int minImageHeightLimit;
		int maxImageHeightLimit;
		int maxImageWidthLimit;
		maxImageWidthLimit=(App.screen_width/3);
		minImageHeightLimit=(App.screen_width/15);
		maxImageHeightLimit =(App.screen_width*2/3);
		int[] imageWidthAndHeight = new int[2];
		int width=widthAndHeight[0];
		int height = widthAndHeight[1];
		int resetType = getImageResetType(widthAndHeight);
		switch (resetType) {
		// Narrow images: 50x40 gives 360x288, 50x200 gives 72x288, and a height above 720 gives
		// 72x720 whatever the ratio.
		case 0:
			if (height<minImageHeightLimit) {
				if (width>height) {
					imageWidthAndHeight[0]=maxImageWidthLimit;
					imageWidthAndHeight[1]=maxImageWidthLimit*height/width;
				}else if (width==height) {
					imageWidthAndHeight[0]=maxImageWidthLimit;
					imageWidthAndHeight[1]=maxImageWidthLimit;
				}else {
					imageWidthAndHeight[0]=maxImageWidthLimit*width/height;
					imageWidthAndHeight[1]=maxImageWidthLimit;
				}
			} else if (height>=minImageHeightLimit&&height<=maxImageHeightLimit) {
				imageWidthAndHeight[0]=minImageHeightLimit;
				imageWidthAndHeight[1]=minImageHeightLimit*height/width;
				if (imageWidthAndHeight[1]>maxImageHeightLimit) {
					imageWidthAndHeight[1]=maxImageHeightLimit;
				}
			}else {
				imageWidthAndHeight[0]=minImageHeightLimit;
				imageWidthAndHeight[1]=maxImageHeightLimit;
			}
			break;
		// A short image, 200x50, gives 72 high and 72*200/50 = 288 wide, capped at 360. Type 1
		// widths never exceed the max width, so in the middle branch every width below it is
		// scaled up to exactly 360: 200x300 gives 360x540. A height above 720 gives, for example,
		// 200x720 without keeping the ratio.
		case 1: // small shape
			if (height<minImageHeightLimit) {
				imageWidthAndHeight[0]=minImageHeightLimit*width/height;
				imageWidthAndHeight[1]=minImageHeightLimit;
				if (imageWidthAndHeight[0]>maxImageWidthLimit) {
					imageWidthAndHeight[0]=maxImageWidthLimit;
				}
			}else if (height>=minImageHeightLimit&&height<=maxImageHeightLimit) {
				imageWidthAndHeight[0]=width;
				imageWidthAndHeight[1]=height;
				 if (imageWidthAndHeight[0]<maxImageWidthLimit|| imageWidthAndHeight[0]>maxImageWidthLimit*2) {
					 imageWidthAndHeight[0]=maxImageWidthLimit;
					 imageWidthAndHeight[1]=(maxImageWidthLimit*height/width);
				}
			}else {
				imageWidthAndHeight[0]=width;
				imageWidthAndHeight[1]=maxImageHeightLimit;
			}
			
			break;

		// Wide images always fit the max width or less. 500x50 gives 360x72, and 500x400 gives
		// 360x400 with the height left unscaled. For a height above 720, the longer side becomes
		// 360: 800x1000 gives 288x360.
		case 2:
			if (height<minImageHeightLimit) {
				imageWidthAndHeight [0]=maxImageWidthLimit;
				imageWidthAndHeight [1]=minImageHeightLimit;
			}else if (height>=minImageHeightLimit&&height<=maxImageHeightLimit) {
				imageWidthAndHeight[0]=maxImageWidthLimit;
				imageWidthAndHeight [1] =height;
			}else {
				if (width>height) {
					imageWidthAndHeight [0]= maxImageWidthLimit;
					imageWidthAndHeight [1] =maxImageWidthLimit*height/width;
				}else if (width==height) {
					imageWidthAndHeight [0]= maxImageWidthLimit;
					imageWidthAndHeight [1] =maxImageWidthLimit;
				}else {
					imageWidthAndHeight[0]= maxImageWidthLimit*width/height;
					imageWidthAndHeight [1]= maxImageWidthLimit;
				}
			}
			break;

		default:
			imageWidthAndHeight[0]=width;
			imageWidthAndHeight[1]=height;
			break;
		}
		return imageWidthAndHeight;
	}
}
