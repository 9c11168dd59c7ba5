/*
 * Shows one-off newcomer tips and guide dialogs, recording in App.settings which ones have been
 * shown. getManager returns one instance, created on its first call. showGiftTip checks the first
 * gift of a list against a price threshold and, once only, passes a tip through showTipsView.
 * showTipsView builds a message and an HTML link for each TipsType and hands them to MyViewUtil,
 * or to showTimeGiftDialog for subscriber tips. showTimeGiftDialog holds its two-button dialog in
 * the static mSendGiftDialog, replacing any earlier one, and routes the confirm button to a screen
 * chosen by type.
 */
package com.elvavan.cnmeach.newpack.android;

import android.content.Intent;
import android.content.SharedPreferences;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.VauthActivity;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.util.ActivityForwardUtils;
import com.elvavan.cnmeach.newpack.util.MyViewUtil;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.WebViewManager;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Gifts;
import net.dalrira.User;

public class ALNewBieGuideManager {

    private static ALNewBieGuideManager instance;
    /**
     * This is the price threshold for the gift tip, compared with the price parsed as an int.
     */
    private final int PRICE = 5000;
    /**
     * The plaza view counter stops at one past this value, which is 6.
     */
    private final int VIEW_PLAZA_COUNT = 5;

    public static ALNewBieGuideManager getManager() {
        if (ALNewBieGuideManager.instance == null) {
            instance = new ALNewBieGuideManager();
        }
        return instance;
    }

    public void showGiftTip(BActivity act, ArrayList<Gifts> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // Only the first gift is checked, and its price is read from the copy loaded by id from
        // the database. A price that fails to parse counts as 0. For example, 5000 qualifies and
        // 4999 does not.
        Gifts g = list.get(0);
        if (g != null) {
            g = App.dbUtil.loadCurGiftById(g.getId());
            if (g != null && NumericUtils.parseInt(g.getPrice(), 0) >= PRICE) {
                // The shown flag is saved before the tip is displayed, so the tip is offered at
                // most once even if showing it fails.
                if (isGiftTipShowed()) {
                    return;
                } else {
                    setGiftTipShowState(true);
                }
                showTipsView(act, TipsType.AL_TIPS_TYPE_GIFT, null, null, 0);
            }
        }
    }

    private void setGiftTipShowState(boolean state) {
        // With no settings loaded, the flag is not written and the tip can show again on the next
        // call.
        if (App.settings == null) {
            return;
        }

        SharedPreferences.Editor editor = App.settings.edit();
        editor.putBoolean("gift_tips_show_state", state);
        editor.commit();
    }

    private boolean isGiftTipShowed() {
        // This is false until the flag has been written.
        boolean state = App.settings.getBoolean("gift_tips_show_state", false);
        return state;
    }

    private void setPlazaShowState() {
        if (App.settings == null) {
            return;
        }

        SharedPreferences.Editor editor = App.settings.edit();
        // Counts up to VIEW_PLAZA_COUNT + 1 and then stops. A stored 5 becomes 6, and at 6 the
        // method returns without writing.
        int count = App.settings.getInt("view_plaza_count", 0);
        if (count == VIEW_PLAZA_COUNT + 1) {
            return;
        }
        count++;
        editor.putInt("view_plaza_count", count);
        editor.commit();
    }

    private void showTipsView(BActivity act, TipsType type, Object param, int[] location, int image_id) {
        String msg = "";
        StringBuilder operate = new StringBuilder();
        // Each type sets the message text. Most types also add an HTML anchor whose href starts
        // with an OPE_ constant, while the gift and subscriber tips get no link.
        switch (type) {
            case AL_TIPS_TYPE_GIFT:
                msg = act.getString(R.string.string_tips_gift);
                break;
            case AL_TIPS_TYPE_SUBSCRIBER:
                msg = act.getString(R.string.string_tips_subscribe);
                break;
            case AL_TIPS_TYPE_TITLE:
                msg = act.getString(R.string.string_tips_title);
                // param must be an Integer here. The index picks a page: below 10 gives 9, 10-19
                // gives 6, 20-29 gives 7, 30-39 gives 8, and 40 or more keeps 6. For example,
                // index 25 yields href ope_title=7.
                int index = (Integer) param;
                int goIndex = 6;
                if (index < 10) {
                    goIndex = 9;
                } else if (index >= 10 && index < 20) {
                    goIndex = 6;
                } else if (index >= 20 && index < 30) {
                    goIndex = 7;
                } else if (index >= 30 && index < 40) {
                    goIndex = 8;
                }
                operate.append("<a href='").append(OPE_TITLE).append("=").append(goIndex).append("'>").append(act.getString(R.string.string_tips_howtorank)).append("</a>");
                break;
            case AL_TIPS_TYPE_V_AUTH:
                msg = act.getString(R.string.string_tips_vauth);
                operate.append("<a href='").append(OPE_VAUTH).append("'>").append(act.getString(R.string.string_tips_tovauth)).append("</a>");
                break;
            case AL_TIPS_TYPE_VIP:
                // With a null param, the VIP tip keeps an empty message and no link. Otherwise the
                // href carries the user's VIP level, for example ope_vip=3.
                if (param != null) {
                    User u = (User) param;
                    msg = act.getString(R.string.string_tips_vip);
                    operate.append("<a href='").append(OPE_VIP).append("=").append(u.getViplevel()).append("'>").append(act.getString(R.string.string_tips_showvip)).append("</a>");
                }
                break;
            case AL_TIPS_TYPE_PLAZA:
                msg = act.getString(R.string.string_tips_plaza);
                operate.append("<a href='").append(OPE_PLAZA).append("'>").append(act.getString(R.string.string_tips_writeplaza)).append("</a>");
                break;
        }

        // Subscriber tips become a modal dialog, and the other types go to MyViewUtil. The VIP
        // type and any unmatched type share the VIP display, which uses location and image_id.
        if (type.equals(TipsType.AL_TIPS_TYPE_SUBSCRIBER)) {
            showTimeGiftDialog(act, type, msg, param);
        } else if (type.equals(TipsType.AL_TIPS_TYPE_PLAZA)) {
        } else if (type.equals(TipsType.AL_TIPS_TYPE_GIFT)) {
            MyViewUtil.showGeneralTipContentForGift(act, msg, operate.toString());
        } else if (type.equals(TipsType.AL_TIPS_TYPE_TITLE)) {
            MyViewUtil.showGeneralTipContentForTitle(act, msg, operate.toString());
        } else if (type.equals(TipsType.AL_TIPS_TYPE_V_AUTH)) {
            MyViewUtil.showGeneralTipContentFotVauth(act, msg, operate.toString(), location, image_id);
        } else if (type.equals(TipsType.AL_TIPS_TYPE_VIP)) {
            MyViewUtil.showGeneralTipContentFotVip(act, msg, operate.toString(), location, image_id);
        } else {
            MyViewUtil.showGeneralTipContentFotVip(act, msg, operate.toString(), location, image_id);
        }
    }

    /**
     * Holds the dialog last opened by showTimeGiftDialog, or null. It is static so that a new call
     * can dismiss the previous dialog.
     */
    public static AlertDialogCreator mSendGiftDialog;

    /**
     * A guide dialog with a picture, shown once per key: as for the gift tip, the shown flag is
     * saved before the dialog is displayed.
     */
    public static void showGuide(String message, android.app.Activity act, String leftButton, String rightButton, int imageId, String key) {
        if (App.settings.getBoolean("guide_shown_" + key, false)) {
            return;
        }
        App.settings.edit().putBoolean("guide_shown_" + key, true).commit();
        AlertDialogCreator guide = AlertDialogCreator.createGuildDialoge(act, false, "", message, imageId);
        guide.setLeftButtonName(leftButton);
        guide.setRightButtonName(rightButton);
        guide.showDialog();
    }





    /*-----------------------Time Gift send dialog------------------------------------------*/
    public static boolean showTimeGiftDialog(final BActivity context, final TipsType dialogType, String msg, final Object param) {
        // An earlier dialog is dismissed and dropped first, so at most one of these dialogs is
        // held at a time.
        if (mSendGiftDialog != null) {
            mSendGiftDialog.dismissDialog();
            mSendGiftDialog = null;
        }
        mSendGiftDialog = AlertDialogCreator.createTwoButtonNormalDialog(context, false);

        String leftButton = null;
        String rightButton = null;
        String title = context.getString(R.string.dialog_title_wating);

        // The dialog is not cancelable while it is set up. The later setCancelable(true) is the
        // setting in effect when it is shown.
        mSendGiftDialog.setCancelable(false);

        // The gift type gets only a left label, and the other listed types also get a back label.
        // A label left null means no text was chosen for it.
        switch (dialogType) {
            case AL_TIPS_TYPE_GIFT:
                leftButton = context.getString(R.string.dialog_accp);
                break;
            case AL_TIPS_TYPE_SUBSCRIBER:
                leftButton = context.getString(R.string.string_tips_trytosee);
                rightButton = context.getString(R.string.string_tips_back);
                break;
            case AL_TIPS_TYPE_TITLE:
                leftButton = context.getString(R.string.string_tips_howtorank);
                rightButton = context.getString(R.string.string_tips_back);
                break;
            case AL_TIPS_TYPE_V_AUTH:
                leftButton = context.getString(R.string.string_tips_tovauth);
                rightButton = context.getString(R.string.string_tips_back);
                break;
            case AL_TIPS_TYPE_VIP:
                leftButton = context.getString(R.string.string_tips_showvip);
                rightButton = context.getString(R.string.string_tips_back);
                break;
            case AL_TIPS_TYPE_PLAZA:
                leftButton = context.getString(R.string.string_tips_writeplaza);
                rightButton = context.getString(R.string.string_tips_back);
                break;
        }

        mSendGiftDialog.setLeftButtonName(leftButton);
        mSendGiftDialog.setRightButtonName(rightButton);

        mSendGiftDialog.setTitle(title);
        mSendGiftDialog.setMessage(msg);

        // The confirm button dismisses the dialog and then acts by type. Subscriber opens the
        // subscription purchase and logs an analytics event. Title passes a page, picked by the
        // same index table as showTipsView, to WebViewManager.gotoPlayMeachActivity. V_AUTH opens
        // VauthActivity, and VIP calls forwordVipPropsBuyPropActivity with "1". Gift and plaza
        // only dismiss.
        mSendGiftDialog.setLeftKeyListener(new AlOnClickListener() {
            @Override
            public void onClick() {
                mSendGiftDialog.dismissDialog();
                switch (dialogType) {
                    case AL_TIPS_TYPE_SUBSCRIBER:
                        ActivityForwardUtils.forwordSubPropsBuyPropActivity(context);
                        UmengUtils.markEvent(context, "FRIEND_INFO_CLICK_TRY_TO_SUBSCRIBE", null, null);
                        break;
                    case AL_TIPS_TYPE_TITLE:
                        if (param != null) {
                            int index = (Integer) param;
                            int goIndex = 6;
                            if (index < 10) {
                                goIndex = 9;
                            } else if (index >= 10 && index < 20) {
                                goIndex = 6;
                            } else if (index >= 20 && index < 30) {
                                goIndex = 7;
                            } else if (index >= 30 && index < 40) {
                                goIndex = 8;
                            }
                            WebViewManager.getInstance().gotoPlayMeachActivity(context, goIndex);
                        }
                        break;
                    case AL_TIPS_TYPE_V_AUTH:
                        Intent i = new Intent(context, VauthActivity.class);
                        ActivityForwardUtils.startMyActivity(context, i);
                        break;
                    case AL_TIPS_TYPE_VIP:
                        ActivityForwardUtils.forwordVipPropsBuyPropActivity(context, "1");
                        break;
                }
            }
        });
        // The back button only dismisses the dialog for every type.
        mSendGiftDialog.setRightKeyListener(new AlOnClickListener() {
            @Override
            public void onClick() {
                mSendGiftDialog.dismissDialog();
                switch (dialogType) {
                    default:
                        break;
                }
            }
        });
        mSendGiftDialog.setCancelable(true);
        mSendGiftDialog.showDialog();
        // Always returns true once the dialog is shown.
        return true;
    }

    private enum TipsType {
        AL_TIPS_TYPE_VIP, //viplevel
        AL_TIPS_TYPE_V_AUTH, //check
        AL_TIPS_TYPE_TITLE, //rank
        AL_TIPS_TYPE_GIFT,
        AL_TIPS_TYPE_SUBSCRIBER,//subscriber
        AL_TIPS_TYPE_PLAZA
    }

    /**
     * These are the link targets used in the tip anchors built by showTipsView. Title and VIP
     * links add "=value" after them.
     */
    public final static String OPE_VIP = "ope_vip";
    public final static String OPE_VAUTH = "ope_vauth";
    public final static String OPE_TITLE = "ope_title";
    public final static String OPE_PLAZA = "ope_plaza";

    public boolean isFirstUse() {
        // A missing key counts as first use, so this is true until isFirstForGuide is stored as
        // false.
        return App.settings.getBoolean("isFirstForGuide", true);
    }


}
