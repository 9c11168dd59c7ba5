/*
 * EditText that treats a lift over its right compound drawable as a clear button. The text is set
 * to empty, the optional callback runs, and the touch is consumed so EditText does not also handle
 * it. Every other touch goes to EditText as usual.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Search field whose right drawable, when shown, clears the text and calls the clear callback.
 */
public class CustomEditText extends EditText {

    private ClearInputDataCallBack mClearInputDataCallBack;

    public interface ClearInputDataCallBack {
        void clearCallBack();
    }

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmClearInputDataCallBack(ClearInputDataCallBack callBack) {
        mClearInputDataCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right drawable; it is null when none is set,
            // which turns the clear behaviour off.
            Drawable right = getCompoundDrawables()[2];
            // The hit area is the drawable's width just inside the right padding, plus everything
            // to its right: with width 600, padding 20 and a 40 px drawable, any x above 540
            // clears.
            if (right != null && event.getX() > getWidth() - getPaddingRight() - right.getBounds().width()) {
                setText("");
                if (mClearInputDataCallBack != null) {
                    mClearInputDataCallBack.clearCallBack();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
