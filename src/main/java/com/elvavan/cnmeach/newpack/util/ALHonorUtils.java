/*
 * Shows a ranking user's god or goddess level badge as an icon plus a text label. The icon and
 * label background are chosen by gender and by level band, in bands of five levels from 1 to 20,
 * and both views are hidden for any other level. The label's left padding is then set from a table
 * keyed on screen width. setTopHonorOld ignores the level and always hides the icon.
 */
package com.elvavan.cnmeach.newpack.util;

import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.view.CommonViewManager;
import com.elvavan.xiaolianai.R;

import net.dalrira.RankingUser;

public class ALHonorUtils {

    /**
     * honorLevel is never read, so whatever level is passed, the icon ends up gone.
     */
    public static void setTopHonorOld(ImageView honorIv, int honorLevel){	
    	CommonViewManager.goneView(honorIv);
    }
    
    /**
     * Both views are made visible first, so a hide from an earlier call does not stick. Only the
     * default branch below hides them again.
     */
    public static void setGodLevel(BaseActivity ctx,TextView honorTv,ImageView honorIv,RankingUser user) {
    	CommonViewManager.showView(honorTv);
    	CommonViewManager.showView(honorIv);
    	if (user.isMale()) {
    		// Level 7 falls in the 6–10 band and picks the lv2 icon and background. The label text
    		// is string_god_level formatted with the level number itself, so each level in a band
    		// shows its own number.
    		switch (user.getShenLevel()) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				honorIv.setBackgroundResource(R.drawable.icon_deity_lv1);
				honorTv.setBackgroundResource(R.drawable.icon_deity_bg_lv1);
				honorTv.setText(ctx.getString(R.string.string_god_level,user.getShenLevel()));
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				honorIv.setBackgroundResource(R.drawable.icon_deity_lv2);
				honorTv.setBackgroundResource(R.drawable.icon_deity_bg_lv2);
				honorTv.setText(ctx.getString(R.string.string_god_level,user.getShenLevel()));
				break;
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				honorIv.setBackgroundResource(R.drawable.icon_deity_lv3);
				honorTv.setBackgroundResource(R.drawable.icon_deity_bg_lv3);
				honorTv.setText(ctx.getString(R.string.string_god_level,user.getShenLevel()));
				break;
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				honorIv.setBackgroundResource(R.drawable.icon_deity_lv4);
				honorTv.setBackgroundResource(R.drawable.icon_deity_bg_lv4);
				honorTv.setText(ctx.getString(R.string.string_god_level,user.getShenLevel()));
				break;
			// Level 0, negative levels and levels above 20 hide both views, but the padding below
			// is still applied.
			default:
				CommonViewManager.goneView(honorTv);
	    		CommonViewManager.goneView(honorIv);
				break;
			}
    		// 20 is the fallback for widths that are not listed, such as 600 or 800. Only the
    		// listed widths match exactly, and any width above 1080 gets 55. setPadding takes raw
    		// pixels, so these values do not scale with density.
    		honorTv.setPadding(20, 0, 10, 0);
    		if (App.screen_width == 480) {
    			honorTv.setPadding(20, 0, 10, 0);
			}else if (App.screen_width == 720) {
				honorTv.setPadding(30, 0, 10, 0);
			}else if (App.screen_width == 540) {
				honorTv.setPadding(23, 0, 10, 0);
			}else if (App.screen_width == 768) {
				honorTv.setPadding(30, 0, 10, 0);
			}else if (App.screen_width == 1080) {
				honorTv.setPadding(45, 0, 10, 0);
			}else if (App.screen_width > 1080) {
				honorTv.setPadding(55, 0, 10, 0);
			}
		}else{
			// Mirrors the male bands, using goddess drawables and the string_goddess_level format.
			switch (user.getShenLevel()) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				honorIv.setBackgroundResource(R.drawable.goddess_lv1);
				honorTv.setBackgroundResource(R.drawable.goddess_bg_lv1);
				honorTv.setText(ctx.getString(R.string.string_goddess_level,user.getShenLevel()));
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				honorIv.setBackgroundResource(R.drawable.goddess_lv2);
				honorTv.setBackgroundResource(R.drawable.goddess_bg_lv2);
				honorTv.setText(ctx.getString(R.string.string_goddess_level,user.getShenLevel()));
				break;
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				honorIv.setBackgroundResource(R.drawable.goddess_lv3);
				honorTv.setBackgroundResource(R.drawable.goddess_bg_lv3);
				honorTv.setText(ctx.getString(R.string.string_goddess_level,user.getShenLevel()));
				break;
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				honorIv.setBackgroundResource(R.drawable.goddess_lv4);
				honorTv.setBackgroundResource(R.drawable.goddess_bg_lv4);
				honorTv.setText(ctx.getString(R.string.string_goddess_level,user.getShenLevel()));
				break;
			default:
				CommonViewManager.goneView(honorTv);
	    		CommonViewManager.goneView(honorIv);
				break;
			}
			// Same width-to-padding table as the male branch; a change to one must be copied to
			// the other.
			honorTv.setPadding(20, 0, 10, 0);
			if (App.screen_width == 480) {
				honorTv.setPadding(20, 0, 10, 0);
			}else if (App.screen_width == 720) {
				honorTv.setPadding(30, 0, 10, 0);
			}else if (App.screen_width == 540) {
				honorTv.setPadding(23, 0, 10, 0);
			}else if (App.screen_width == 768) {
				honorTv.setPadding(30, 0, 10, 0);
			}else if (App.screen_width == 1080) {
				honorTv.setPadding(45, 0, 10, 0);
			}else if (App.screen_width > 1080) {
				honorTv.setPadding(55, 0, 10, 0);
			}
		}
    }
    
}
