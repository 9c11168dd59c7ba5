/*
 * Lets the user pick a birthday, shows the age and constellation derived from it, and writes both
 * back to App.myVcard when the screen closes. onCreate calls initUI, which builds a date picker
 * limited to 18 to 100 years before now and starts it on the stored birthday. initUI then calls
 * setBirthDay, which records the current year and, when the stored birthday has year, month and
 * day, fills the constellation fields from it. A picker selection overwrites these same fields and
 * refreshes the age and constellation text. finish() saves the fields and announces the change.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.pickerview.TimePickerView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.CalendarUtil;
import com.elvavan.cnmeach.util.ConstellationUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.xiaolianai.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.dalrira.EventBusConstant;
import net.dalrira.Events;

public class EditBirthDayActivity extends BaseActivity {

    private String TAG = "EditBirthDayActivity";

    /**
     * Offsets in years added to the current date in initUI, so the picker allows birthdays between
     * 100 and 18 years ago.
     */
    int START_YEAR = -100;
    int END_YEAR = -18;

    @Bind(R.id.bt_back)
    ImageView btBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.birthday_layout)
    LinearLayout birthdayLayout;
    @Bind(R.id.et_age)
    TextView etAge;
    @Bind(R.id.et_constellation)
    TextView etConstellation;

    TimePickerView myTimePicker;

    /**
     * The option lists are loaded by initData; the indexes start at defaults and are replaced only
     * when the stored birthday has all three parts.
     */
    private String[] brithYears, brithMonths, brithDays;
    private int indexY = 0, indexM = 0, indexD = 0;
    /**
     * These fields are shared by the picker callback, setBirthDay and finish(); an empty string
     * means not set. thisYear holds the current year as text and is used for the age.
     */
    private String constellationYear = "", constellationMonth = "", constellationDay = "", selectedDay = "",
            thisYear = "";

    private TextView tv_title;

    private String constellation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must run before initUI, because initUI writes to the bound etAge and
        // etConstellation views.
        setContentRes(R.layout.edit_birthday);
        ButterKnife.bind(this);
        initUI();
    }

    private void initData() {
        brithYears = StringUtils.getDateYears();
        brithMonths = getResources().getStringArray(R.array.month);
        brithDays = getResources().getStringArray(R.array.day);
        // By default the year index points at the last entry and the month and day indexes at the
        // middle of their lists.
        indexY = brithYears.length - 1;
        indexM = brithMonths.length / 2;
        indexD = brithDays.length / 2;
    }

    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.string_title_birthday);
        String birth = App.myVcard.getBirtyday();
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        // This fixed date is used only when no birthday is stored; otherwise it is overwritten
        // below.
        selectedDate.set(1947, Calendar.JANUARY, 23);

        // selectable range: from 100 years ago up to 18 years ago
        Calendar startDay = Calendar.getInstance();
        startDay.add(Calendar.YEAR, START_YEAR);
        Calendar endDay = Calendar.getInstance();
        endDay.add(Calendar.YEAR, END_YEAR);
        if (!TextUtils.isEmpty(birth)) {
            Date tmpDate = StringUtils.getDate(birth);
            selectedDate.setTime(tmpDate);
        }

        // The listener fires when the user confirms a date. It replaces every shared field, so the
        // last confirmed date is the one finish() saves.
        myTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                selectedDay = StringUtils.date2Str(date);
                constellationDay = "" + cal.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH counts from zero, so one is added; a March pick gives "3", with
                // no leading zero.
                constellationMonth = "" + (cal.get(Calendar.MONTH) + 1);
                constellationYear = "" + cal.get(Calendar.YEAR);

                // The age is only the difference between the two year numbers, ignoring month and
                // day. thisYear is set by setBirthDay, which runs before any selection can happen.
                // A text that does not parse counts as 0.
                int age = NumericUtils.parseInt(thisYear, 0) - NumericUtils.parseInt(constellationYear, 0);
                etAge.setText(age + "");

                constellation = ConstellationUtil.calculateConstellation(constellationYear + "-" + constellationMonth + "-" + constellationDay);
                etConstellation.setText(constellation);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)//年月日
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setTitleText(getString(R.string.title_born_day))
                .setTitleColor(getResources().getColor(R.color.common_a3adb8))
                .isCyclic(true)
                .setCancelColor(getResources().getColor(R.color.common_fe6c90))
                .setSubmitColor(getResources().getColor(R.color.common_fe6c90))
                .setDate(selectedDate)
                .setRangDate(startDay, endDay)
                .build();
        // The stored age and constellation fill the views at first; a later pick replaces them.
        String constellations = App.myVcard.getConstellations();

        if (!StringUtil.isEmpty(birth)) {
            // An age is shown only when the stored birthday contains a dash, the separator that
            // setBirthDay also splits on.
            if (birth.indexOf("-") != -1) {
                String age = CalendarUtil.getAge(birth);
                etAge.setText(age);
            }
        }
        if (!StringUtil.isEmpty(constellations)) {

            etConstellation.setText(constellations);
        }
        setBirthDay();
    }

    /**
     * Fills the option lists and records the current year. It moves the indexes and the
     * constellation fields only when the stored birthday splits into year, month and day. Any
     * exception is printed and the rest of the step is skipped.
     */
    private void setBirthDay() {
        initData();
        String bry = "";
        String[] britydays = null;
        try {
            // The slash pattern makes the split below give year, month and day, so the first part
            // is the current year.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            Date now = new Date();
            String today = df.format(now);
            britydays = today.split("/");
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            if (britydays.length == 3) {
                bry = britydays[0];
            }
            String birth = App.myVcard.getBirtyday();
            String yearItem = "", monthItem = "", dayItem = "";
            if (!StringUtil.isEmpty(birth)) {
                String[] birthParts = birth.split("-");
                if (null != birthParts && birthParts.length > 0) {
                    // A birthday with one or two parts fills only the leading items. Four or more
                    // parts match no case, which leaves all three items empty.
                    switch (birthParts.length) {
                        case 1:
                            yearItem = birthParts[0];
                            break;
                        case 2:
                            yearItem = birthParts[0];
                            monthItem = birthParts[1];
                            break;
                        case 3:
                            yearItem = birthParts[0];
                            monthItem = birthParts[1];
                            dayItem = birthParts[2];
                            break;
                    }
                }
            }

            // Indexes and the constellation fields move only when year, month and day are all
            // present, so a default date the user never chose is not saved by finish().
            if (!"".equals(yearItem) && !"".equals(monthItem) && !"".equals(dayItem)) {
                // The values copied into the constellation fields come from the option lists at
                // the found indexes, not from the raw birthday parts.
                indexY = StringUtils.getStringArrayIndex(brithYears, yearItem);
                indexM = StringUtils.getStringArrayIndex(brithMonths, monthItem);
                indexD = StringUtils.getStringArrayIndex(brithDays, dayItem);
                constellationYear = brithYears[indexY];
                constellationMonth = brithMonths[indexM];
                constellationDay = brithDays[indexD];
                constellation = ConstellationUtil.calculateConstellation(constellationYear + "-" + constellationMonth + "-" + constellationDay);
            }
            // Assigned after the lookups, so an exception thrown during them leaves thisYear
            // unchanged.
            thisYear = bry;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void finish() {

        // The constellation fields are set from a stored birthday or a picked date; when set,
        // selectedDay is rebuilt from them here and any picker string is replaced.
        if (!constellationYear.equals("") && !constellationMonth.equals("") && !constellationDay.equals("")) {
            // For example, a pick whose fields are "1990", "3" and "7" gives "1990-3-7", whatever
            // format date2Str produced.
            selectedDay = constellationYear + "-" + constellationMonth + "-" + constellationDay;
        }
        boolean isSetBirthday = false;
        boolean isSetConstellations = false;

        // When nothing was stored and nothing was picked, selectedDay stays empty and the birthday
        // is not written.
        if (!selectedDay.equals("")) {
            App.myVcard.setBirthday(selectedDay);
            isSetBirthday = true;

        }
        if (!constellation.equals("")) {
            App.myVcard.setConstellations(constellation);
            isSetConstellations = true;
        }
        // The broadcast and the event-bus post go out only when both values were written.
        if (isSetBirthday && isSetConstellations) {
            sendBroadcast(new Intent(Events.ACTION_REQUEST_SET_MY_BIRTHDAY));
            // The payload joins the birthday and the constellation with a slash.
            setEventBus(EventBusConstant.AGE_CHANGE, selectedDay + "/" + constellation, null);
        }


        super.finish();
    }

    @Override
    protected void onResume() {
        // The title view is passed to setupView before the superclass resume runs.
        setupView(findViewById(R.id.tv_title));
        super.onResume();
    }

    @OnClick({R.id.bt_back, R.id.birthday_layout, R.id.tv_title})
    public void onClick(View view) {
        // tv_title is bound to this handler but has no case, so a click on the title does nothing.
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.birthday_layout:
                myTimePicker.show();
                break;
        }
    }

    /**
     * A ButterKnife binder that looks up the required views by id and stores them in the target's
     * fields. It routes clicks on the back button, the title and the birthday row to onClick.
     */
    public static class $ViewBinder<T extends EditBirthDayActivity> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
            target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'");
            // The debouncing listener drops a click that follows another too closely, so a double
            // tap does not call finish() or show the picker twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
            target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLayout' and method 'onClick'");
            target.birthdayLayout = finder.castView(view, R.id.birthday_layout, "field 'birthdayLayout'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.et_age, "field 'etAge'");
            target.etAge = finder.castView(view, R.id.et_age, "field 'etAge'");
            view = finder.findRequiredView(source, R.id.et_constellation, "field 'etConstellation'");
            target.etConstellation = finder.castView(view, R.id.et_constellation, "field 'etConstellation'");
        }

        @Override
        public void unbind(T target) {
            // unbind clears only the five bound fields; tv_title and myTimePicker keep their
            // references.
            target.btBack = null;
            target.tvTitle = null;
            target.birthdayLayout = null;
            target.etAge = null;
            target.etConstellation = null;
        }
    }
}
