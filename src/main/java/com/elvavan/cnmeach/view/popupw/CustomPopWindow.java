/*
 * Wraps a PopupWindow that only PopupWindowBuilder can create: the builder writes settings
 * straight into a private instance, and create builds the popup from them. Each show first dims
 * the activity's window if dimming is enabled. Every dismissal, whether by dissmiss or by a touch
 * outside, runs the dismiss listener, which undoes the dim.
 */
package com.elvavan.cnmeach.view.popupw;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow made with PopupWindowBuilder: content view, focusable, and optionally dims the
 * activity behind it while shown.
 */
public class CustomPopWindow {

    private final Context mContext;
    private View mContentView;
    private boolean mFocusable = true;
    private boolean mIsBackgroundDark;
    /**
     * Window alpha while dimmed; no builder method changes it.
     */
    private float mBackgroundDarkValue = 0.7f;
    private PopupWindow mPopupWindow;
    /**
     * The dimmed window, remembered so restoreBackground undoes exactly what was changed; it stays
     * null when nothing was dimmed.
     */
    private Window mWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        // The popup takes the content view's own size.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(mFocusable);
        mPopupWindow.setOutsideTouchable(true);
        // A fully transparent background, so only the content view shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreBackground();
            }
        });
        return this;
    }

    private void darkenBackground() {
        // Dimming needs an Activity's window, so with any other context the popup shows undimmed.
        if (mIsBackgroundDark && mContext instanceof Activity) {
            mWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = mBackgroundDarkValue;
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.setAttributes(params);
        }
    }

    private void restoreBackground() {
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = 1.0f;
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.setAttributes(params);
        }
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (mPopupWindow != null) {
            // The dim is applied on every show, before the popup appears.
            darkenBackground();
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            darkenBackground();
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {

        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        public CustomPopWindow create() {
            // Each call builds a new PopupWindow on the same instance from the current settings.
            return mCustomPopWindow.build();
        }
    }
}
