/* Stand-in for com.bigkoo.pickerview: picks one entry from up to three linked lists. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends BaseBuilder<Builder> {
        private final OnOptionsSelectListener listener;
        private int option1;
        private int option2;
        private boolean cyclic1;
        private boolean cyclic2;
        private boolean cyclic3;
        private String label1 = "";
        private String label2 = "";
        private String label3 = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setContentTextSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        /** Whether the labels stand once beside the wheels rather than after each entry; entries carry them here. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1 == null ? "" : label1;
            this.label2 = label2 == null ? "" : label2;
            this.label3 = label3 == null ? "" : label3;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder mBuilder;
    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private final NumberPicker mWheel3;
    private List<T> mOptions1 = new ArrayList<T>();
    private List<? extends List<T>> mOptions2;
    private List<? extends List<? extends List<T>>> mOptions3;

    private OptionsPickerView(Builder builder) {
        super(builder);
        mBuilder = builder;
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel3 = addWheel();
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel2(mWheel2.getValue());
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel3(mWheel3.getValue());
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        mOptions1 = options1Items == null ? new ArrayList<T>() : options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        setValues(mWheel1, labels(mOptions1, mBuilder.label1), mBuilder.option1, mBuilder.cyclic1);
        fillWheel2(mBuilder.option2);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setValues(mWheel1, labels(mOptions1, mBuilder.label1), option1, mBuilder.cyclic1);
        fillWheel2(option2);
    }

    private void fillWheel2(int index) {
        List<T> items = mOptions2 != null && mWheel1.getValue() < mOptions2.size()
                ? mOptions2.get(mWheel1.getValue()) : null;
        setValues(mWheel2, labels(items, mBuilder.label2), index, mBuilder.cyclic2);
        fillWheel3(0);
    }

    private void fillWheel3(int index) {
        List<T> items = null;
        if (mOptions3 != null && mWheel1.getValue() < mOptions3.size()) {
            List<? extends List<T>> second = mOptions3.get(mWheel1.getValue());
            if (second != null && mWheel2.getValue() < second.size()) {
                items = second.get(mWheel2.getValue());
            }
        }
        setValues(mWheel3, labels(items, mBuilder.label3), index, mBuilder.cyclic3);
    }

    private static String[] labels(List<?> items, String label) {
        if (items == null) {
            return new String[0];
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            // Each entry is String.valueOf of the item plus the label. The library instead asks
            // items that implement its IPickerViewData for their getPickerViewText.
            values[i] = String.valueOf(items.get(i)) + label;
        }
        return values;
    }

    @Override
    protected void onSubmit(View v) {
        int option2 = mWheel2.getVisibility() == View.VISIBLE ? mWheel2.getValue() : 0;
        int option3 = mWheel3.getVisibility() == View.VISIBLE ? mWheel3.getValue() : 0;
        if (mBuilder.listener != null) {
            mBuilder.listener.onOptionsSelect(mWheel1.getValue(), option2, option3, v);
        }
    }
}
