/* Stand-in for com.bigkoo.pickerview: picks a date with year, month and day wheels within a range. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends BaseBuilder<Builder> {
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY;
        private boolean cyclic;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private String labelYear = "";
        private String labelMonth = "";
        private String labelDay = "";

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setType(Type type) {
            // The type is stored but never read: this stub always builds year, month and day
            // wheels, while the library also offers types with hour and minute wheels.
            this.type = type;
            return this;
        }

        /** Texts after year, month, day, hours, minutes, seconds. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            // The hours, minutes and seconds labels are dropped because this stub builds no time
            // wheels.
            this.labelYear = year == null ? "" : year;
            this.labelMonth = month == null ? "" : month;
            this.labelDay = day == null ? "" : day;
            return this;
        }

        /** The wheels of this stand-in draw the platform's divider. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** The date shown first. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder mBuilder;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private final int mStartYear;
    private final int mEndYear;

    private TimePickerView(Builder builder) {
        super(builder);
        mBuilder = builder;
        mYear = addWheel();
        mMonth = addWheel();
        mDay = addWheel();
        Calendar now = Calendar.getInstance();
        mStartYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        mEndYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        Calendar shown = builder.date != null ? builder.date : now;
        NumberPicker.OnValueChangeListener refill = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(selectedYear(), mMonth.getValue() + firstMonth(selectedYear()), mDay.getValue() + firstDay(
                        selectedYear(), mMonth.getValue() + firstMonth(selectedYear())));
            }
        };
        mYear.setOnValueChangedListener(refill);
        mMonth.setOnValueChangedListener(refill);
        fill(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1, shown.get(Calendar.DAY_OF_MONTH));
    }

    private int selectedYear() {
        return mStartYear + mYear.getValue();
    }

    private int firstMonth(int year) {
        return mBuilder.startDate != null && year == mStartYear ? mBuilder.startDate.get(Calendar.MONTH) + 1 : 1;
    }

    private int lastMonth(int year) {
        return mBuilder.endDate != null && year == mEndYear ? mBuilder.endDate.get(Calendar.MONTH) + 1 : 12;
    }

    private int firstDay(int year, int month) {
        return mBuilder.startDate != null && year == mStartYear && month == mBuilder.startDate.get(Calendar.MONTH) + 1
                ? mBuilder.startDate.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int lastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (mBuilder.endDate != null && year == mEndYear && month == mBuilder.endDate.get(Calendar.MONTH) + 1) {
            days = Math.min(days, mBuilder.endDate.get(Calendar.DAY_OF_MONTH));
        }
        return days;
    }

    /** Shows the wheels for year/month/day, each kept inside the range. */
    private void fill(int year, int month, int day) {
        year = Math.max(mStartYear, Math.min(mEndYear, year));
        setValues(mYear, range(mStartYear, mEndYear, mBuilder.labelYear), year - mStartYear, mBuilder.cyclic);
        int firstMonth = firstMonth(year);
        int lastMonth = lastMonth(year);
        month = Math.max(firstMonth, Math.min(lastMonth, month));
        setValues(mMonth, range(firstMonth, lastMonth, mBuilder.labelMonth), month - firstMonth, mBuilder.cyclic);
        int firstDay = firstDay(year, month);
        int lastDay = lastDay(year, month);
        day = Math.max(firstDay, Math.min(lastDay, day));
        setValues(mDay, range(firstDay, lastDay, mBuilder.labelDay), day - firstDay, mBuilder.cyclic);
    }

    private static String[] range(int from, int to, String label) {
        String[] values = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (from + i) + label;
        }
        return values;
    }

    @Override
    protected void onSubmit(View v) {
        int year = selectedYear();
        int month = mMonth.getValue() + firstMonth(year);
        int day = mDay.getValue() + firstDay(year, month);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        if (mBuilder.listener != null) {
            mBuilder.listener.onTimeSelect(calendar.getTime(), v);
        }
    }
}
