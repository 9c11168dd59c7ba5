package com.elvavan.cnmeach.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

/**
 * An EditText that shows a clear icon at its right edge, clears its text when that icon is tapped,
 * and reports Enter presses, clears and text changes to one OnALEditorActionListener. A focus
 * listener and a text watcher both route through setClearDrawableVisible, which also honors the
 * goneClearDrawable switch. Enter key events are debounced so the listener fires at most once per
 * 500 ms. The icon size is chosen from the app-wide screen dimensions during construction.
 */
public class ALEditText2 extends EditText implements TextView.OnEditorActionListener {

    private Drawable mRightDrawable;
    private boolean isHasFocus;
    /**
     * Time of the Enter event being handled, compared with lastInvokeTime for the debounce.
     */
    private long startTime;
    private long lastInvokeTime;// 上次触发回车动作的时间，500ms内不重复触发
    /**
     * Once false, setClearDrawableVisible drops the right drawable on every later call.
     */
    private boolean showClearDrawable = true;

    public ALEditText2(Context context, AttributeSet atts) {
        super(context, atts);
        init();
    }

    public ALEditText2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ALEditText2(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnEditorActionListener(this);
        // Index 2 of getCompoundDrawables is the right slot; a drawable set in XML is reused,
        // otherwise the default remove icon is loaded.
        mRightDrawable = getCompoundDrawables()[2];
        if (mRightDrawable == null) {
            mRightDrawable = getResources().getDrawable(R.drawable.personal_enter_botton_remove);
        }
        mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
        // Fixed pixel sizes override the intrinsic bounds: 43 for 480x800 and 480x854, 55 for
        // 720x1280, 50 for 540x960, 85 for any other size; App.screen_height and screen_width need
        // their values before an instance is built.
        if ((App.screen_height == 800 && App.screen_width == 480) || (App.screen_height == 854 && App.screen_width == 480)) {
            mRightDrawable.setBounds(0, 0, 43, 43);
        } else if (App.screen_height == 1280 && App.screen_width == 720) {
            mRightDrawable.setBounds(0, 0, 55, 55);
        } else if (App.screen_height == 960 && App.screen_width == 540) {
            mRightDrawable.setBounds(0, 0, 50, 50);
        } else {
            mRightDrawable.setBounds(0, 0, 85, 85);
        }
        setOnFocusChangeListener(new FocusChangeListenerImpl());
        addTextChangedListener(new TextWatcherImpl());

        // Starts hidden; the watcher and focus listener reveal it later.
        setClearDrawableVisible(false);
    }

    public void setALEditorActionListener( OnALEditorActionListener aLEditorActionListener ){
        mALEditorActionListener = aLEditorActionListener;
    }

    // 有的时候  不想显示清空按钮   就主动去掉它
    public void goneClearDrawable() {
        showClearDrawable = false;
    }

    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        boolean flag = false;
        // Actions delivered with a null KeyEvent are not handled and return false, leaving default
        // handling in place.
        if (event == null)
            return flag;
        flag = invokeViewClick(actionId, event);
        return flag;
    }

    /**
     * The first Enter always fires; later ones fire only after more than 500 ms, e.g. presses at
     * 1000, 1300 and 1600 ms fire, are ignored, and fire. Other keys return false, and the
     * timestamp still advances when no listener is set.
     */
    private synchronized boolean invokeViewClick(int actionId,
                                                 KeyEvent event) {
        startTime = System.currentTimeMillis();
        if (lastInvokeTime == 0) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (null != mALEditorActionListener) {
                    mALEditorActionListener.onEditorAction();
                }
                lastInvokeTime = startTime;
                return true;
            }
        } else if (startTime - lastInvokeTime > 500
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (null != mALEditorActionListener) {
                mALEditorActionListener.onEditorAction();
            }
            lastInvokeTime = startTime;
            return true;
        }
        return false;
    }

    /**
     * Null until setALEditorActionListener is called; each callback site checks for null.
     */
    private OnALEditorActionListener mALEditorActionListener;

    public static interface OnALEditorActionListener{
        void onEditorAction();
        void onContentClear();
        void onContentChange(String content);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Hit test on the right compound area, e.g. width 600, right padding 10 and an 85
                // px icon with no drawable padding give x in (505, 590); with the icon hidden both
                // bounds match and nothing clears.
                boolean isInner = ((event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight())));
                if (isInner) {
                    // setText fires the text watcher first, so onContentChange with an empty
                    // string arrives before onContentClear.
                    this.setText("");
                    if(mALEditorActionListener != null){
                        mALEditorActionListener.onContentClear();
                    }
                }
                break;
            default:
                break;
        }

        // The event still reaches EditText, so focus and cursor handling continue after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 当清除按钮可用时，将清除按钮显示出来，否则隐藏
     */
    protected void setClearDrawableVisible(boolean isVisible) {
        Drawable right = isVisible ? mRightDrawable : null;
        if (!showClearDrawable) {
            right = null;
        }
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1],right,getCompoundDrawables()[3]);
    }

    private class TextWatcherImpl implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the icon whenever text is present, independent of focus.
            boolean isVisible = getText().toString().length() >= 1;
            setClearDrawableVisible(isVisible);
            if(mALEditorActionListener != null){
                mALEditorActionListener.onContentChange(ALEditText2.this.getText().toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    private class FocusChangeListenerImpl implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus){
            isHasFocus = hasFocus;
            // On focus the icon appears only if there is text; losing focus hides it.
            if (isHasFocus) {
                boolean isVisible = getText().toString().length() >= 1;
                setClearDrawableVisible(isVisible);
            } else {
                setClearDrawableVisible(false);
            }

        }
    }


    public void setShakeAnimation() {
        // setAttachment only attaches the animation; unlike startAnimation this call does not
        // start it.
        this.setAnimation(shakeAnimation(5));
    }

    public Animation shakeAnimation(int counts) {
        // Moves up to 10 px right and down, and CycleInterpolator swings the offset between -10
        // and 10 px counts times in 1000 ms, so 5 gives 200 ms per swing.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 10);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
