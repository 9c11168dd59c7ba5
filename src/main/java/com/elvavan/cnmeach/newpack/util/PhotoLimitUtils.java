/*
 * Shows upgrade prompts when a user hits a photo limit. Each static method picks a message and a
 * button label from the photo caps passed in, builds a dialog through AlertDialogCreator, stores
 * it in a shared static field and shows it. The left button's listener reads that field to dismiss
 * the dialog. It then opens the VIP centre, a purchase screen or a web page, depending on the
 * method and the cap. showNotLookMore matches its cap against the int constants, while the
 * checkAlbum methods switch on the same numbers written as literals.
 */
package com.elvavan.cnmeach.newpack.util;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.VipCenterActivity;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.listener.AlertDialogEventListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.xiaolianai.R;

public class PhotoLimitUtils {
    
/**
 * Holds the most recently built dialog. Every show method replaces it, and each left-button
 * handler reads it at click time, so a handler dismisses whatever dialog this field holds when
 * clicked.
 */
private static AlertDialogCreator albumFullDialog;

/**
 * Photo caps per tier, rising from 20 for ordinary users to 200 at VIP8.
 */
public static final int VIP1_MAX_PIC  = 40;
public static final int VIP2_MAX_PIC  = 60;
public static final int VIP3_MAX_PIC  = 80;
public static final int VIP4_MAX_PIC  = 100;
public static final int VIP5_MAX_PIC  = 120;
public static final int VIP6_MAX_PIC  = 150;
public static final int VIP7_MAX_PIC  = 180;
public static final int VIP8_MAX_PIC  = 200;
public static final int NORMAL_MAX_PIC  = 20;
/**
 * Shares the value 120 with VIP5_MAX_PIC, so a switch can list only one of the two as a case.
 */
public static final int MINGREN1_MAX_PIC  = 120;

/**
 * Set to the calling activity by every show method.
 */
private static BActivity mContext;
    
    
    /**
     * Builds its text and upgrade label from resources. Since isTop is false, the two-button
     * dialog is built, with cancel on the right and no listener attached to that button here.
     */
    public static void showAlbumFull(BActivity context, int cap) {
        mContext = context;
        boolean isTop = false;
        String message = "";
        String leftButtonName = "";
        message = context.getString(R.string.add_photo_upgrade_to_vip);
        leftButtonName = context.getString(R.string.button_upgrade_to_vip);

        if (isTop) {
        albumFullDialog = AlertDialogCreator.createOneButtonNormalDialog(
                context, false);
        albumFullDialog.setCentralButtonName(leftButtonName);
        } else {
            albumFullDialog = AlertDialogCreator
                    .createTwoButtonNormalDialog(context, false);
            albumFullDialog.setLeftButtonName(leftButtonName);
            albumFullDialog.setRightButtonName(context
                    .getString(R.string.dialog_cancel));

            albumFullDialog
                    .setLeftKeyListener(new AlOnClickListener() {
                        @Override
                        public void onClick() {
                            // The left button closes the dialog before leaving for the VIP web
                            // page with the argument "5".
                            albumFullDialog.dismissDialog();
                            WebViewManager.getInstance().gotoVipWeb(context, "5");
                        }
                    });
        }
        // Title and message are set after the buttons are configured, and showDialog comes last so
        // the dialog appears complete.
        albumFullDialog.setTitle(context.getString(R.string.string_reminder));
        albumFullDialog.setMessage(message);
        albumFullDialog.showDialog();
    }
    
    
    /**
     * Tells the user that no more photos can be viewed at their cap and names the next tier. For
     * example, myCap 60 formats view_photo_upgrade_to_vip with 60 and "VIP3", and 200 uses the
     * _more string with only the cap. Any value outside the listed caps leaves the message empty.
     */
    public static void showNotLookMore(BActivity context,int myCap) {
    	mContext = context;
        String message = "";
        String leftButtonName = "";
        // The cases compare by value, so a cap of 120 counts as VIP5 and leads to "VIP6".
        switch (myCap) {
		case NORMAL_MAX_PIC:
			message = context.getString(R.string.view_photo_upgrade_to_vip, myCap, "VIP1");
			break;
		case VIP1_MAX_PIC:
			message = context.getString(R.string.view_photo_upgrade_to_vip, myCap, "VIP2");
			break;
		case VIP2_MAX_PIC:
			message = context.getString(R.string.view_photo_upgrade_to_vip, myCap, "VIP3");
			break;
		case VIP3_MAX_PIC:
			message = context.getString(R.string.view_photo_upgrade_to_vip, myCap, "VIP4");
			break;
		case VIP4_MAX_PIC:
			message = context.getString(R.string.view_photo_upgrade_to_vip, myCap, "VIP5");
			break;
		case VIP5_MAX_PIC:
			message = context.getString(R.string.view_photo_upgrade_to_vip, myCap, "VIP6");
			break;
		case VIP6_MAX_PIC:
			message = context.getString(R.string.view_photo_upgrade_to_vip, myCap, "VIP7");
			break;
		case VIP7_MAX_PIC:
			message = context.getString(R.string.view_photo_upgrade_to_vip, myCap, "VIP8");
			break;
		case VIP8_MAX_PIC:
			message = context.getString(R.string.view_photo_upgrade_to_vip_more, myCap);
			break;
		default:
			break;
		}
        
		// Above level 0 the general upgrade label is used, otherwise the VIP1 label. App.myVcard
		// must be set before this runs, or the call throws NullPointerException.
		if (App.myVcard.getViplevel() > 0) {
			leftButtonName = context.getString(R.string.button_upgrade_to_vip);
		} else {
			leftButtonName = context.getString(R.string.button_upgrade_to_vip1);
		}

        // This method always builds the two-button kind, replacing whatever albumFullDialog held
        // before.
        albumFullDialog = AlertDialogCreator.createTwoButtonNormalDialog(context, false);
        albumFullDialog.setLeftButtonName(leftButtonName);
        albumFullDialog.setRightButtonName(context.getString(R.string.dialog_cancel));

        albumFullDialog.setLeftKeyListener(new AlOnClickListener() {
                        @Override
                        public void onClick() {
                            albumFullDialog.dismissDialog();
                            // Whatever the cap, the left click opens VipCenterActivity through
                            // ActivityForwardUtils.
                            Intent intent = new Intent(context,VipCenterActivity.class);
                            ActivityForwardUtils.startMyActivity(context, intent);
                        }
                    });

        albumFullDialog.setTitle(context.getString(R.string.string_not_look_more_photo));
        albumFullDialog.setMessage(message);
        albumFullDialog.showDialog();
    }


    /**
     * Prompts when viewing another user's album fails, using that user's cap userCap and the
     * viewer's own cap myCap. The message text comes only from the myCap switch. The label picked
     * from userCap survives only when myCap is not 20, 40, 60 or 80.
     */
    public static void showCheckAlbumFaild(BActivity context, int userCap, int myCap) {
        mContext = context;
        boolean isTop = false;
        String message = "";
        String leftButtonName = "";
        switch (userCap) {
            case 20:
                isTop = true;
                message = context.getString(R.string.add_photo_upgrade_to_vip1);
                leftButtonName = context.getString(R.string.button_upgrade_to_vip1);
                // Returning here means a userCap of 20 builds and shows no dialog at all.
                return;
            case 40:
                context.getString(R.string.view_photo_upgrade_to_vip1_prefix);
                leftButtonName = context.getString(R.string.button_upgrade_to_vip1);
                break;
            case 60:
                context.getString(R.string.view_photo_upgrade_to_vip2_prefix);
                leftButtonName = context.getString(R.string.button_photo_upgrade_to_vip2);
                break;
            case 80:
                context.getString(R.string.view_photo_upgrade_to_vip3_prefix);
                leftButtonName = context.getString(R.string.button_photo_upgrade_to_vip3);
                break;
            case 120:
                context.getString(R.string.view_photo_upgrade_to_mingren_prefix);
                leftButtonName = context.getString(R.string.button_photo_upgrade_to_mingren);
                break;
            default:
                break;
        }

        // Worked case: userCap 60 with myCap 40 first picks the VIP2 button label, then sets the
        // same label again and sets the message to the view_photo_upgrade_to_vip2 text. userCap
        // 120 with myCap 150 keeps the mingren label and an empty message.
        switch (myCap) {
            case 20:
                message += context.getString(R.string.view_photo_upgrade_to_vip1);
                leftButtonName = context.getString(R.string.button_upgrade_to_vip1);
                break;
            case 40:
                message += context.getString(R.string.view_photo_upgrade_to_vip2);
                leftButtonName = context.getString(R.string.button_photo_upgrade_to_vip2);
                break;
            case 60:
                message += context.getString(R.string.view_photo_upgrade_to_vip3);
                leftButtonName = context.getString(R.string.button_photo_upgrade_to_vip3);
                break;
            case 80:
                message += context.getString(R.string.view_photo_upgrade_to_mingren);
                leftButtonName = context.getString(R.string.button_photo_upgrade_to_mingren);
                break;
            default:
                break;
        }

        if (isTop) {
            albumFullDialog = AlertDialogCreator.createOneButtonNormalDialog(context, false);
            albumFullDialog.setCentralButtonName(leftButtonName);
        } else {
            albumFullDialog = AlertDialogCreator.createTwoButtonNormalDialog(context, false);
            albumFullDialog.setLeftButtonName(leftButtonName);
            albumFullDialog.setRightButtonName(context.getString(R.string.dialog_cancel));

            albumFullDialog
                    .setLeftKeyListener(new AlOnClickListener() {
                        @Override
                        public void onClick() {
                            albumFullDialog.dismissDialog();
                            // Routes by the viewer's own cap. 20, 40 and 60 open the prop purchase
                            // screen with "1", "2" and "3", and 80 calls gotoPlayMeachActivity
                            // with 11. Any other cap only closes the dialog. The anonymous
                            // listener captures context and myCap, so neither may be reassigned in
                            // this method.
                            switch (myCap) {
                            case 20:
                                ActivityForwardUtils.forwordVipPropsBuyPropActivity(context,
                                        "1");
                                break;
                            case 40:
                                ActivityForwardUtils.forwordVipPropsBuyPropActivity(context,
                                        "2");
                                break;
                            case 60:
                                ActivityForwardUtils.forwordVipPropsBuyPropActivity(context,
                                        "3");
                                break;
                            case 80:
                                WebViewManager.getInstance().gotoPlayMeachActivity(
                                        context, 11);
                                break;
                            default:
                                break;
                            }
                        }
                    });
        }

        albumFullDialog.setTitle(context.getString(R.string.string_reminder));
        albumFullDialog.setMessage(message);
        albumFullDialog.showDialog();
    }
    
  //点击事件
    public static void showCheckAlbumFaild(BaseActivity context, int userCap, int myCap, final AlertDialogEventListener listener) {
        // Makes the same choice of message, label and navigation as the BActivity overload, but
        // takes a BaseActivity and a listener that may be null. The left click calls the
        // listener's onLeftButtonClick before navigating, and the listener is also handed to the
        // dialog. A userCap of 20 again returns early, so in that case the listener is never
        // attached or called.
        mContext = context;
        boolean isTop = false;
        String message = "";
        String leftButtonName = "";
        switch (userCap) {
            case 20:
                isTop = true;
                message = context.getString(R.string.add_photo_upgrade_to_vip1);
                leftButtonName = context.getString(R.string.button_upgrade_to_vip1);
                return;
            case 40:
                context.getString(R.string.view_photo_upgrade_to_vip1_prefix);
                leftButtonName = context.getString(R.string.button_upgrade_to_vip1);
                break;
            case 60:
                context.getString(R.string.view_photo_upgrade_to_vip2_prefix);
                leftButtonName = context.getString(R.string.button_photo_upgrade_to_vip2);
                break;
            case 80:
                context.getString(R.string.view_photo_upgrade_to_vip3_prefix);
                leftButtonName = context.getString(R.string.button_photo_upgrade_to_vip3);
                break;
            case 120:
                context.getString(R.string.view_photo_upgrade_to_mingren_prefix);
                leftButtonName = context.getString(R.string.button_photo_upgrade_to_mingren);
                break;
            default:
                break;
        }

        switch (myCap) {
            case 20:
                message += context.getString(R.string.view_photo_upgrade_to_vip1);
                leftButtonName = context.getString(R.string.button_upgrade_to_vip1);
                break;
            case 40:
                message += context.getString(R.string.view_photo_upgrade_to_vip2);
                leftButtonName = context.getString(R.string.button_photo_upgrade_to_vip2);
                break;
            case 60:
                message += context.getString(R.string.view_photo_upgrade_to_vip3);
                leftButtonName = context.getString(R.string.button_photo_upgrade_to_vip3);
                break;
            case 80:
                message += context.getString(R.string.view_photo_upgrade_to_mingren);
                leftButtonName = context.getString(R.string.button_photo_upgrade_to_mingren);
                break;
            default:
                break;
        }

        if (isTop) {
            albumFullDialog = AlertDialogCreator.createOneButtonNormalDialog(context, false);
            albumFullDialog.setCentralButtonName(leftButtonName);
        } else {
            albumFullDialog = AlertDialogCreator.createTwoButtonNormalDialog(context, false);
            albumFullDialog.setLeftButtonName(leftButtonName);
            albumFullDialog.setRightButtonName(context.getString(R.string.dialog_cancel));

            // Unlike the BActivity overload, this handler also notifies the caller's listener.
            albumFullDialog.setLeftKeyListener(new AlOnClickListener() {
                @Override
                public void onClick() {
                    albumFullDialog.dismissDialog();
                    // The listener runs after dismissDialog has been called and before any
                    // navigation starts.
                    if (listener != null) {
                        listener.onLeftButtonClick();
                    }
                    switch (myCap) {
                        case 20:
                            ActivityForwardUtils.forwordVipPropsBuyPropActivity(context,
                                    "1");
                            break;
                        case 40:
                            ActivityForwardUtils.forwordVipPropsBuyPropActivity(context,
                                    "2");
                            break;
                        case 60:
                            ActivityForwardUtils.forwordVipPropsBuyPropActivity(context,
                                    "3");
                            break;
                        case 80:
                            WebViewManager.getInstance().gotoPlayMeachActivity(
                                    context, 11);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        albumFullDialog.setTitle(context.getString(R.string.string_reminder));
        albumFullDialog.setMessage(message);
        // The same listener is also set on the dialog itself, and a null listener is passed on
        // unchanged.
        albumFullDialog.setDialogEventsListener(listener);
        albumFullDialog.showDialog();
    }
}
