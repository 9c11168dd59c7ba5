/*
 * Share-menu item listener that maps the tapped index to a share target and calls the activity's
 * shareTo with the values captured at construction.
 */
package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;

import com.elvavan.cnmeach.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;

import java.util.ArrayList;

class BaseActivity$ShareItemClick implements android.content.DialogInterface.OnClickListener {

	/**
	 * needGold and needFollow become firstFlag and secondFlag, missionId becomes titleText and
	 * shareUrl becomes contentText; shareTo receives them in that order.
	 */
	BaseActivity$ShareItemClick(BaseActivity activity, ArrayList menuItems, ShareContentParam shareParam, boolean needGold, boolean needFollow, String missionId, String shareUrl) {
        super();
        this.activity = activity;
        this.menuItems = menuItems;
        this.shareParam = shareParam;
        firstFlag = needGold;
        secondFlag = needFollow;
        titleText = missionId;
        contentText = shareUrl;
    }

	final BaseActivity activity;
	final ArrayList menuItems;
	final ShareContentParam shareParam;
	final boolean firstFlag;
	final boolean secondFlag;
	final String titleText;
	final String contentText;

	
	/**
	 * With three menu items, index 1 shares to that item's shareTo value, while index 3 or -1 only
	 * closes the dialogs.
	 */
	public void onClick(DialogInterface dialog, int whichItem) {
		// Out-of-range or negative indices (such as dialog buttons) skip sharing but still dismiss
		// the dialogs below.
		if (whichItem >= 0 && whichItem < menuItems.size()) {
			// Each menu item must be a WeiboShareMenuItem, or the cast throws.
			int shareType = ((WeiboShareUtil.WeiboShareMenuItem) menuItems.get(whichItem)).shareTo;
			activity.shareTo(shareType, shareParam, firstFlag, secondFlag, titleText, contentText);
		}
		// Runs on every click, after shareTo has returned.
		activity.dismissDialogs();
    }
}
