/*
 * Static helpers for the chat screen: a confirm popup for the love action, a forbidden-word check,
 * online-state and distance labels, and two reminder dialogs. Each works only on the views,
 * records or activity passed in, plus shared lists on App such as the forbidden word list. None
 * keeps state between calls.
 */
package com.elvavan.cnmeach.msg.chat.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.OpenProtectActivity;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.msg.chat.ILove;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.view.popupw.CustomPopWindow;
import com.elvavan.xiaolianai.R;

import net.dalrira.DateRecords;
import net.dalrira.User;

public class ChatUtil {





    /**
     * Builds the popup without showing it, so the caller must show it, and sUp becomes the confirm
     * button's label. One listener serves both buttons: cancel calls iLove.cancel, any other click
     * calls iLove.toLove, and a null iLove makes both do nothing.
     */
    public static CustomPopWindow getLove(Context context, final ILove iLove, String sUp) {

        View popView = LayoutInflater.from(context).inflate(R.layout.popwin_chat_become_love, null);
        final TextView tvtoLove = popView.findViewById(R.id.tv_to_love);
        final TextView tvCancel = popView.findViewById(R.id.tv_cancel);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iLove == null)
                    return;
                if (v == tvCancel) {
                    iLove.cancel();
                } else {
                    iLove.toLove();
                }

            }
        };
        tvtoLove.setText(sUp);
        tvtoLove.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);
        CustomPopWindow popupWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setView(popView)
                .create();
        return popupWindow;


    }


    /**
     * message filter
     *
     * @return Boolean whether the text contains a forbidden word
     */
    public static boolean inLimit(String text) {
        // Returns true when any non-empty entry of App.forbiddentList occurs in text. Each matched
        // word is replaced by as many stars as it has characters, so "bad" becomes "***"; null or
        // empty entries are skipped.
        boolean found = false;
        for (String string : App.forbiddentList) {
            if (!TextUtils.isEmpty(string) && text.contains(string)) {
                found = true;
                int size = string.length();
                StringBuffer buf = new StringBuffer();
                for (int j = 0; j < size; j++) {
                    buf.append("*");
                }
                text = text.replace(string, buf.toString());
            }
        }
        return found;
    }


    public static void showOnline(DateRecords record, TextView textView, Context context) {
        // Online users get the fixed online label. Otherwise the trimmed last-login string is
        // formatted by DateUtils.getTimeMin, so getLastlogin must not be null here.
        if (record.isOnline()) {
            textView.setText(R.string.state_online);
        } else {
            String lastLogin = record.getLastlogin().trim();
            lastLogin = DateUtils.getTimeMin(lastLogin, context);
            textView.setText(lastLogin);
        }
    }

    public static void showDistance(DateRecords record, TextView tvDistanceTop, TextView tvDistanceBottom, int GUARD_FLAG, boolean toOpenGps) {
        String distance = record.getDistance();
        // The string is parsed as a long to require a positive value and again as an int for
        // display. Nothing is written when GUARD_FLAG is 0 or the value is not a positive number,
        // so the views keep their old text.
        long mDistance = NumericUtils.parseLong(distance, -1);
        if (GUARD_FLAG != 0) {
            if (mDistance > 0) {
                int dis = NumericUtils.parseInt(distance, 0);
                if (dis > 0) {
                    // Values above 1000 are shown in whole kilometres by integer division, so 2500
                    // gives 2 km. 1000 and below stay in metres, so 1000 gives 1000 m.
                    if (dis > 1000) {
                        dis = Integer.valueOf(distance).intValue() / 1000;
                        tvDistanceTop.setText("" + dis);
                        tvDistanceBottom.setText("km");
                    } else {
                        tvDistanceTop.setText("" + dis);
                        tvDistanceBottom.setText("m");
                    }
                }
            }
        }
    }

    public static void openGps(Activity activity) {
        // This is an information-only dialog: the left button just dismisses it, and the right
        // button gets an empty name.
        final AlertDialogUtil dialog = new AlertDialogUtil(activity, false, false, activity.getString(R.string.string_reminder), activity.getString(R.string.dialog_msg_to_open_gps));
        dialog.setLeftButtonName(activity.getString(R.string.dialog_know));
        dialog.setLeftKeyListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.setRightButtonName("");
        dialog.showDialog();

    }

    public static void openProtectDialog(ChatActivity activity, DateRecords user) {
        final AlertDialogUtil protectDialog = new AlertDialogUtil(activity, false, false, activity.getString(R.string.string_reminder), activity.getString(R.string.string_input_distance_tips), null);
        protectDialog.setLeftButtonName(activity.getString(R.string.string_positivebt_protect));
        protectDialog.setRightButtonName(activity.getString(R.string.dialog_cancel));
        protectDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
        // The right button only dismisses, while the left one below continues to the protect
        // screen.
        protectDialog.setRightKeyListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                protectDialog.dismissDialog();

            }
        });
        protectDialog.setLeftKeyListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                protectDialog.dismissDialog();
                // A new User carries just the jid and the current protect flag of the record into
                // OpenProtectActivity.openingProtect.
                User mUser = new User();
                mUser.setJid(user.getJid());
                mUser.getRelation().setProtectThis(user.getRelation().isProtectThis());
                OpenProtectActivity.openingProtect(activity, mUser);
            }
        });
        protectDialog.showDialog();
    }


}
