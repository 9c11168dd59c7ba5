/*
 * Static helpers for the share flow: getDefaultShareMenuItem builds the region-dependent list of
 * targets, and each WeiboShareMenuItem carries one SHARE_TO_ constant that getUrl maps to a
 * content URL resource. getUserHomePageUrl and getMeachLogoImageUrl supply further links from App
 * configuration and resources. saveImage writes a bitmap, such as the card from
 * WeiboShareImageCreator, to a PNG file and reports the result through SaveImageCallback.
 */
package com.elvavan.cnmeach.weiboshare;

import android.content.Context;
import android.graphics.Bitmap;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import net.calnovan.Base64;

public final class WeiboShareUtil {
    
    private static final String TAG = "WeiboShareUtil";


    /**
     * 分享目标定义。
     */
    public static final int SHARE_TO_FACEBOOK           = 0; // Facebook
    public static final int SHARE_TO_TWITTER            = 1; // Twitter
    public static final int SHARE_TO_SINA               = 2; // 分享到Sina微博。
    public static final int SHARE_TO_TENCENT            = 3; // 分享到Tencent微博。
    public static final int SHARE_TO_WEIXIN             = 4; // 分享到微信好友。
    public static final int SHARE_TO_WEIXIN_PENGYOUQUAN = 5; // 分享到微信朋友圈。
    
    
    /**
     * 获取默认的微博分享到的地点的菜单项。
     * @param context
     * @return
     */
    public static ArrayList<WeiboShareMenuItem> getDefaultShareMenuItem(Context context) {
        ArrayList<WeiboShareMenuItem> vec = new ArrayList<WeiboShareMenuItem>();
        // Area version 1 gets Sina, Tencent and WeChat, plus WeChat Moments only when
        // App.isNewInvateTask is set, so three or four items; any other value gets just Facebook
        // and Twitter.
        switch (App.areaVersion) {
        case 1:
            vec.add(new WeiboShareMenuItem(context.getString(R.string.string_weibo_share_sina), SHARE_TO_SINA));
            vec.add(new WeiboShareMenuItem(context.getString(R.string.string_weibo_share_tencent), SHARE_TO_TENCENT));
            vec.add(new WeiboShareMenuItem(context.getString(R.string.share_weixin), SHARE_TO_WEIXIN)); //微信好友
            if(App.isNewInvateTask) {
                vec.add(new WeiboShareMenuItem(context.getString(R.string.share_weixin_friends), SHARE_TO_WEIXIN_PENGYOUQUAN)); //微信朋友圈
            }
            break;
        default:
            vec.add(new WeiboShareMenuItem(context.getString(R.string.string_weibo_share_facebook), SHARE_TO_FACEBOOK));
            vec.add(new WeiboShareMenuItem(context.getString(R.string.string_weibo_share_twitter), SHARE_TO_TWITTER));
            break;
        }
        return vec;
    }

    /**
     * 获得用户的主页。
     * @return
     */
    public static String getUserHomePageUrl(final String jid) {
    	// An empty jid, or an encoding failure that leaves the base64 text empty, yields "" rather
    	// than a bare prefix; otherwise the jid's UTF-8 bytes are base64-encoded and appended to
    	// the configured prefix.
    	if(StringUtil.isEmpty(jid))
    		return "";
    	
    	String strBase64 = "";
    	try {
    		byte[] buff = jid.getBytes("UTF-8");
			strBase64 = Base64.encode(buff);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	
    	String strURL = "";
    	if(StringUtil.isEmpty(strBase64))
    		return strURL;
    	
        strURL = App.mVersionConfig.MY_HOME_PAGE_URL_PREFIX + strBase64;
        return strURL;
    }

    /**
     * 获得洋葱的URL地址。
     * @return
     */
    public static String getMeachLogoImageUrl() {
        return App.ctx.getResources().getString(R.string.string_weibo_share_meach_img_url);
    }

    /**
     * 获得内容URL。
     * @param share_to_who
     * @return
     */
    public static String getUrl(int share_to_who) {
        String url = "";
        
        // Only Sina, Tencent and WeChat Moments map to a URL; Facebook, Twitter, WeChat and
        // unknown targets return "".
        switch (share_to_who) {
        case SHARE_TO_TENCENT:
            url = App.ctx.getResources().getString(R.string.string_weibo_share_tencent_url);
            break;
        case SHARE_TO_SINA:
            url = App.ctx.getResources().getString(R.string.string_weibo_share_sina_url);
            break;
        // WeChat Moments reuses the Tencent URL resource, so both targets get the same link.
        case SHARE_TO_WEIXIN_PENGYOUQUAN:
            url = App.ctx.getResources().getString(R.string.string_weibo_share_tencent_url);
            break;
        default:
            break;
        }

        return url;
    }

    public static class WeiboShareMenuItem implements Serializable {
        private static final long serialVersionUID = -5100334339162166789L;
        public String menuText = "";
        public int shareTo = -1;

        public WeiboShareMenuItem(String txt, int to) {
            menuText = txt;
            shareTo = to;
        }
    }

    /**
     * Told where saveImage wrote the picture, or that it could not.
     */
    public interface SaveImageCallback {
        void onSaved(String imagePath);

        void onFailed();
    }

    /**
     * Writes the bitmap as a PNG into dir (made if missing) and reports the file's path.
     */
    public static void saveImage(String dir, Bitmap bitmap, SaveImageCallback callback) {
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try {
            // The result of mkdirs is not checked: if dir cannot be created, opening the stream
            // throws FileNotFoundException, an IOException, and the callback gets onFailed.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // The inner finally closes the stream even if compress throws; an IOException from
            // opening or closing reaches onFailed and returns early, so onSaved is never called
            // after onFailed.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            callback.onFailed();
            return;
        }
        // The callback runs on the caller's thread before saveImage returns; the path is absolute,
        // resolved against the working directory when dir is relative.
        callback.onSaved(file.getAbsolutePath());
    }
}
