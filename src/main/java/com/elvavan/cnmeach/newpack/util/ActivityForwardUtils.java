/*
 * Opens the prop purchase screen with a Prop in the "prop" extra. The Prop is either passed in or
 * looked up by type through App.dbUtil. When no prop is given or found, nothing is started.
 */
package com.elvavan.cnmeach.newpack.util;

import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.PropsBuyPropActivity;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;

import net.dalrira.Prop;

public class ActivityForwardUtils {

    /**
     * A null prop starts nothing.
     */
    public static void forwordVipPropsBuyPropActivity(BActivity act, Prop p) {
        Intent i = new Intent(act,PropsBuyPropActivity.class);
        if (p != null) {
            i.putExtra("prop", p);
            startMyActivity(act, i);
        }
    }

    /**
     * Looks up the VIP prop of the given level; a null activity or level, or no match, starts
     * nothing.
     */
    public static  void forwordVipPropsBuyPropActivity(BActivity act, String propLevel) {
        Intent i = new Intent(act, PropsBuyPropActivity.class);
        if (act != null && propLevel != null) {
            Prop p = App.dbUtil.getPropByPropTypeAndPropLevel("VIP", propLevel);
            if (p != null) {
                i.putExtra("prop", p);
                startMyActivity(act, i);
            }
        }
    }

    /**
     * startMyActivity of the new base; a screen of the older base pair starts the intent plainly.
     */
    public static void startMyActivity(BActivity act, Intent i) {
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).startMyActivity(i);
        } else {
            act.startActivity(i);
        }
    }

    /**
     * The type is fixed to SUBSCRIBE. This starts through Context.startActivity directly, so it
     * skips BaseActivity.startMyActivity even when given one.
     */
    public static void  forwordSubPropsBuyPropActivity(Context act) {
        Intent i = new Intent(act, PropsBuyPropActivity.class);
        String propType = "SUBSCRIBE";
        if (act != null && propType != null) {
            Prop p = App.dbUtil.getPropsByPropType(propType);
            if (p != null) {
                i.putExtra("prop", p);
                act.startActivity(i);
            }
        }
    }


}
