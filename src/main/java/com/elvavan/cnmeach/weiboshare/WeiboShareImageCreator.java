/*
 * Composes a share card in one static pass: createShareImage loads the resource bitmaps through
 * createImageFromResource and the avatar through createMyAvatarImage, then paints them onto the
 * background in order, so each later layer sits on top. The avatar comes from the high-definition
 * file, then the thumbnail file, then a bundled head icon. The nickname and ID are read from the
 * shared App.myVcard, which must be set before the call, and getFontHeight supplies the text
 * height used to centre the ID.
 */
package com.elvavan.cnmeach.weiboshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.BitmapUtil;
import com.elvavan.cnmeach.util.FileUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;

/**
 * Builds the share card by drawing the avatar frame, the avatar, the nickname and an "ID : " badge
 * onto a mutable copy of the card background resource bitmap; returns null only when that resource yields
 * no bitmap.
 */
public final class WeiboShareImageCreator {

	private static final String TAG = "WeiboShareImageCreator";
	
	
	
	/**
	 * Layout is fixed in pixels around a 140-pixel band centred vertically: with a 400-pixel-high
	 * background, bg_top is 130 and the avatar starts at 140. Every piece is loaded before the
	 * background is checked, so all of them are loaded even when null is returned.
	 */
	public static Bitmap createShareImage() {
		Bitmap avatar_img = createMyAvatarImage();
		Bitmap dynamicbg_img = createImageFromResource(R.drawable.weibo_share_image_bg);
		Bitmap avatar_bg = createImageFromResource(R.drawable.weibo_share_image_avatar_bg);
		Bitmap img_id_bg1 = createImageFromResource(R.drawable.weibo_share_image_id_bg1);
		Bitmap img_id_bg2 = createImageFromResource(R.drawable.weibo_share_image_id_bg2);
		Bitmap img_id_bg3 = createImageFromResource(R.drawable.weibo_share_image_id_bg3);

		if (dynamicbg_img == null)
			return null;
		// Canvas only draws into a mutable bitmap, so a decoded resource is copied first; the
		// RGB_565 copy has no alpha channel, and the returned card takes that format.
		if (!dynamicbg_img.isMutable()) { //create a mutable mBitmap 
			dynamicbg_img = dynamicbg_img.copy(Bitmap.Config.RGB_565, true);
		}
		Paint pentNew = new Paint();   
		Canvas canvasNew = new Canvas(dynamicbg_img);

		int bg_top = (dynamicbg_img.getHeight() - 140) / 2;
		int avatar_top = bg_top + 10;
		
		Rect rect_src = new Rect();
		Rect rect_dst = new Rect();
		/** 绘制头像的背景 */
		if (avatar_bg != null) {
			rect_src.set(0, 0, avatar_bg.getWidth(), avatar_bg.getHeight());
			// The frame spans x 40 to 180 over the full band; the avatar is inset 10 pixels on
			// every side (50 to 170, 120 high), so the frame shows as a border.
			rect_dst.set(40,
					bg_top,
					180,
					bg_top + 140);
			canvasNew.drawBitmap(avatar_bg, rect_src, rect_dst, pentNew);
		}
		
		
		/** 绘制头像 */
		if (avatar_img != null) {
			rect_src.set(0, 0, avatar_img.getWidth(), avatar_img.getHeight());
			rect_dst.set(50,
					avatar_top,
					170,
					avatar_top + 120);
			canvasNew.drawBitmap(avatar_img, rect_src, rect_dst, pentNew);
		}
		
		/** 绘制文字 */
		pentNew.setColor(Color.WHITE);
		pentNew.setTypeface(Typeface.DEFAULT);   
		pentNew.setAntiAlias(true);   

		// The nickname baseline lands at avatar_top + 47 (20 plus the 27-pixel text size), e.g.
		// 187 when avatar_top is 140, starting at x 190 just right of the frame.
		int item_left = avatar_top + 20;

        String strNick = App.myVcard.getNick();
        if(!StringUtil.isEmpty(strNick)) {
        	pentNew.setTextSize(27.0F);

			item_left += 27;
        	canvasNew.drawText(strNick, 
						190.0F,                  
	                   item_left,   
	                   pentNew);
        }
        
        String strId = App.myVcard.getIdFromJid();
        if(!StringUtil.isEmpty(strId)) {
        	strId = "ID : " + strId;
	        pentNew.setTextSize(15.0F);
			
	        int id_text_height = getFontHeight(15.0F);
        	// The badge is 19 pixels tall and its top sits 40 pixels above the band's bottom:
        	// bg_top + 81, e.g. 211 for a bg_top of 130.
        	int id_text_top = bg_top + 140 - 
        			19 - 40;
        	// The baseline is the badge bottom raised by half the spare height between badge and
        	// text, plus the descent and 2 pixels, which centres the glyphs inside the badge.
        	Paint.FontMetrics fontMetrics=pentNew.getFontMetrics();
        	
        	//让文字在背景框内完美居中
        	int id_draw_item_top = id_text_top + 19 - 
        			(19 - id_text_height) / 2 - (int)fontMetrics.descent - 2;
        	if(img_id_bg1 != null && img_id_bg2 != null && img_id_bg3 != null) {
        		// The badge is a three-part strip: fixed 11-pixel caps and a middle piece as wide
        		// as the text plus 8 pixels on each side. For text 60 pixels wide the pieces cover
        		// x 190–201, 201–277 and 277–288.
        		int paddingLeft = (int)pentNew.measureText(strId);
        		int id_bg_left = 190;
        		int id_bg_top = id_text_top;
        		int id_bg_right = id_bg_left + 11;
        		int id_bg_bottom = id_bg_top + 19;
        		
        		rect_src.set(0, 0, img_id_bg1.getWidth(), img_id_bg1.getHeight());
        		rect_dst.set(id_bg_left,id_bg_top,id_bg_right,id_bg_bottom);
        		canvasNew.drawBitmap(img_id_bg1, rect_src, rect_dst, pentNew);
        		
        		
        		id_bg_left = id_bg_right;
        		id_bg_right = id_bg_left + paddingLeft + 8 * 2;
        		rect_src.set(0, 0, img_id_bg2.getWidth(), img_id_bg2.getHeight());
        		rect_dst.set(id_bg_left,id_bg_top,id_bg_right,id_bg_bottom);
        		
        		canvasNew.drawBitmap(img_id_bg2, rect_src, rect_dst, pentNew);
        		
        		id_bg_left = id_bg_right;
        		id_bg_right = id_bg_left + 11;
        		rect_src.set(0, 0, img_id_bg3.getWidth(), img_id_bg3.getHeight());
        		rect_dst.set(id_bg_left,id_bg_top,id_bg_right,id_bg_bottom);
        		
        		canvasNew.drawBitmap(img_id_bg3, rect_src, rect_dst, pentNew);
        	}
        	
        	
        	// x 209 is the left cap's right edge (201) plus the 8-pixel padding, aligning the text
        	// with the middle piece; the text is drawn even when a badge piece is missing.
        	canvasNew.drawText(strId, 
					209.0F,                  
                   id_draw_item_top,                 
                   pentNew);
        }
        
		canvasNew.save(Canvas.ALL_SAVE_FLAG);   
		canvasNew.restore();
		return dynamicbg_img;
	}
	
	
	
	/**
	 * @Description: 根据本地资源ID，创建Bitmap图片对象
	 */
	private static Bitmap createImageFromResource(int resourceId) {
		Bitmap bmp = null;
		Drawable drawable = App.ctx.getResources().getDrawable(resourceId);
		if (drawable != null) {
			bmp = ((BitmapDrawable) drawable).getBitmap();
		}
		return bmp;
	}
	
	


    /**
     * 取得自己的头像图片：先找高清头像，再找普通头像，最后用默认头像。
     */
    private static Bitmap createMyAvatarImage() {
        // A decode that throws is swallowed and leaves bmp null, so a missing or unreadable file
        // falls through to the next source.
        Bitmap bmp = null;
        //1, //优先找高清
        String avatarID = App.myVcard.getAvatar();
        if(!StringUtil.isEmpty(avatarID)) {
            String fileName = App.getLocalFileByFileId(App.ICON_PATH, avatarID);
            if(!StringUtil.isEmpty(fileName)) {
                try {
                    bmp = BitmapUtil.decodeFile(fileName, 1);
                } catch (Exception e) {
                }
            }
        } 
        //2，找普通头像
        if (bmp == null) {
            avatarID = App.myVcard.getThumbAvatar();
            if(!StringUtil.isEmpty(avatarID)) {
                String fileName = App.getLocalFileByFileId(App.ICON_PATH, avatarID);
                if(!StringUtil.isEmpty(fileName)) {
                    bmp = null;
                    try {
                        bmp = BitmapUtil.decodeFile(fileName, 1);
                    } catch (Exception e) {
                    }
                }
            }
        }
        
        //3，找默认头像
        if (bmp == null) {
            bmp = createImageFromResource(FileUtil.getMyHeadIcon());
        } 
        return bmp;
    }
    
    private static int getFontHeight(float fontSize)  
    {  
        Paint paint = new Paint();  
        paint.setTextSize(fontSize);  
        Paint.FontMetrics fm = paint.getFontMetrics();  
        // Measured on a fresh default Paint, so only the size matters; descent minus the negative
        // top is the full line height, rounded up and padded by 2.
        return (int)Math.ceil(fm.descent - fm.top) + 2;  
    } 
}
