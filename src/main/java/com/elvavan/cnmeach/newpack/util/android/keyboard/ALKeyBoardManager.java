/*
 * Hides the soft keyboard by asking the input method manager to close input for a view's window
 * token. dismissKeyBoard uses the activity's focused view, so it does nothing when no view has
 * focus.
 */
package com.elvavan.cnmeach.newpack.util.android.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public class ALKeyBoardManager {

    /** Hides the keyboard of the activity's focused view. */
    public static void dismissKeyBoard(Activity activity) {
        if (activity != null) {
            hideSoftInput(activity, activity.getCurrentFocus());
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
