/* Stand-in for com.bigkoo.pickerview: a dialog at the bottom of the screen with cancel, title and confirm over wheels, built in code. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    private Dialog mDialog;
    protected LinearLayout wheels;
    protected TextView btnSubmit;

    String titleText = "";
    int titleColor = Color.BLACK;
    int cancelColor = 0xff057dff;
    int submitColor = 0xff057dff;
    int contentSize = 18;

    /** What both builders set: the title, the bar's colours and the wheels' text size. */
    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        final Context context;
        String titleText = "";
        Integer titleColor;
        Integer cancelColor;
        Integer submitColor;
        int contentSize = 18;

        protected BaseBuilder(Context context) {
            this.context = context;
        }

        public B setTitleText(String titleText) {
            this.titleText = titleText;
            return (B) this;
        }

        public B setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return (B) this;
        }

        public B setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return (B) this;
        }

        public B setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return (B) this;
        }
    }

    /** Takes the builder's title, colours and text size and makes the dialog. */
    protected BasePickerView(BaseBuilder<?> builder) {
        this.context = builder.context;
        titleText = builder.titleText;
        if (builder.titleColor != null) {
            titleColor = builder.titleColor;
        }
        if (builder.cancelColor != null) {
            cancelColor = builder.cancelColor;
        }
        if (builder.submitColor != null) {
            submitColor = builder.submitColor;
        }
        contentSize = builder.contentSize;
        initViews();
    }

    /** Called when confirm is tapped, before the dialog closes. */
    protected abstract void onSubmit(View v);

    protected final void initViews() {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", cancelColor, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = text(titleText, titleColor, padding);
        title.setGravity(Gravity.CENTER);
        btnSubmit = text("确定", submitColor, padding);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(btnSubmit);

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView text(String value, int color, int padding) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    protected final NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextSize exists only from API 29 and takes pixels, so the sp size is
        // scaled by scaledDensity; for example, 18 at a scaledDensity of 3 gives 54 px. Below API
        // 29 the wheels keep the platform's text size, unlike the library's wheels, which apply
        // the content size on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(contentSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Shows the values on the wheel, keeping the index if it still fits. */
    protected static void setValues(NumberPicker picker, String[] values, int index, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.length - 1));
        picker.setDisplayedValues(values.length == 0 ? null : values);
        picker.setValue(Math.max(0, Math.min(index, values.length - 1)));
        picker.setWrapSelectorWheel(cyclic);
        picker.setVisibility(values.length == 0 ? View.GONE : View.VISIBLE);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
