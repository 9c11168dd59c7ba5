/*
 * Edits the user's height and weight with a two-column picker; the screen does its work only when
 * started with the "type" extra "height". initData builds the height and weight lists, initUI
 * shows the stored pair and builds the picker, and the picker's selection callback sets height,
 * weight and heightWeightText. finish() writes those fields to App.myVcard, broadcasts a save
 * request and posts the combined text on the event bus whenever heightWeightText is non-empty.
 * Views and clicks are wired by ButterKnife through the nested view binder.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.pickerview.OptionsPickerView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.EventBusConstant;
import net.dalrira.Events;

public class EditPersonalInfoActivity extends BaseActivity {
    private String TAG = "EditPersonalInfoActivity";
    @Bind(R.id.bt_back)
    ImageView btBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_wh_value)
    TextView tvWhValue;
    @Bind(R.id.rl_select)
    RelativeLayout rlSelect;
    private String type;
    private String heightWeightText;
    private String height, weight;

    /**
     * Second-column data for the picker: one entry per height, each entry being the same
     * weightList object.
     */
    private ArrayList<ArrayList<String>> weightShowList;
    private ArrayList<String> heightList;
    private ArrayList<String> weightList;
    OptionsPickerView pvOptions;
    private String curStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentRes(R.layout.edit_personal_info);
        ButterKnife.bind(this);
        initData();
        initUI();
    }


    private void initData() {
        // type comes from the launching Intent; each later branch compares it with "height".
        type = getIntent().getStringExtra("type");
        if (type.equals("height")) {
            weightList = new ArrayList<String>();
            // Bounds give 30kg to 79kg inclusive, 50 entries.
            for (int i = 30; i < 80; i++) {
                weightList.add(i + "kg");
            }

            heightList = new ArrayList<String>();
            weightShowList = new ArrayList<ArrayList<String>>();

            // 140 to 200 inclusive gives 61 heights; weightList is added once per height, so every
            // height row offers the same weights.
            for (int i = 140; i < 201; i++) {
                heightList.add(i + "cm");
                weightShowList.add(weightList);
            }
        }
    }

    private void initUI() {
        if (type.equals("height")) {
            tvTitle.setText(getResources().getString(R.string.string_height_weight));
            String height = App.myVcard.getHeight();

            if (!StringUtil.isEmpty(height)) {
                String weight = App.myVcard.getWeight();

                // Stored values may lack units; appending them matches the picker's "Ncm"/"Nkg"
                // format, e.g. stored 170 and 60 display as 170cm/60kg.
                if (!height.contains("cm")) {
                    height = height + "cm";
                }

                if (!weight.contains("kg")) {
                    weight = weight + "kg";
                }

                // heightWeightText set here makes finish() pass its check, yet height and weight
                // fields stay null until the picker is used, so those nulls are what get saved.
                heightWeightText = height + "/" + weight;
                tvWhValue.setText(heightWeightText);
            }
        }
        // In the callback options1 indexes heightList and options2 indexes weightList; since each
        // second-column list is weightList itself, weightList.get(options2) is the weight shown.
        // The builder sets a first-column default, then setPicker loads the data.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                heightWeightText = heightList.get(options1) + "/" + weightList.get(options2);
                height = heightList.get(options1);
                weight = weightList.get(options2);
                tvWhValue.setText(heightWeightText);
            }
        })

                .setTitleText(getString(R.string.string_height_weight))
                .setTitleColor(getResources().getColor(R.color.common_a3adb8))
                .setContentTextSize(20)
                .setSelectOptions(0, 1)
                .setCyclic(false, true, true)
                .setCancelColor(getResources().getColor(R.color.common_fe6c90))
                .setSubmitColor(getResources().getColor(R.color.common_fe6c90))
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();
        pvOptions.setPicker(heightList, weightShowList);
        // This later call sets the initial picker position; height index 32 is 140+32 = 172cm.
        pvOptions.setSelectOptions(32, 62);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Saving needs a height/weight text, which comes either from the stored profile in initUI
        // or from a picker selection.
        if (!TextUtils.isEmpty(heightWeightText) && !TextUtils.equals(heightWeightText, "")) {
            if (type.equals("height")) {
                App.myVcard.setHeight(height);
                App.myVcard.setWeight(weight);

                sendBroadcast(new Intent(
                        Events.ACTION_REQUEST_SET_MY_HEIGHT));
                // The event carries the combined "height/weight" text, e.g. "172cm/60kg", rather
                // than the separate fields.
                setEventBus(EventBusConstant.HEIGHT_CHANGE,heightWeightText,null);
            }

        }
        super.finish();

    }

    @Override
    protected void onResume() {
        setupView(findViewById(R.id.tv_title));
        super.onResume();
    }

    /**
     * ButterKnife routes both bound ids here; back goes through finish() so it saves, and
     * rl_select opens the picker built in initUI.
     */
    @OnClick({R.id.bt_back, R.id.rl_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.rl_select:
                pvOptions.show();
                break;
        }
    }

    /**
     * Binder that resolves each bound id in source, casts it into the matching target field, and
     * attaches a DebouncingOnClickListener that forwards to onClick for bt_back and rl_select.
     */
    public static class $ViewBinder<T extends EditPersonalInfoActivity>
            implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(ButterKnife.Finder finder, T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
            target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
            view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
            target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
            view = finder.findRequiredView(source, R.id.tv_wh_value, "field 'tvWhValue'");
            target.tvWhValue = finder.castView(view, R.id.tv_wh_value, "field 'tvWhValue'");
            view = finder.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onClick'");
            target.rlSelect = finder.castView(view, R.id.rl_select, "field 'rlSelect'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }

        /**
         * Clears the view fields so the activity no longer references the views.
         */
        @Override
        public void unbind(T target) {
            target.btBack = null;
            target.tvTitle = null;
            target.tvName = null;
            target.tvWhValue = null;
            target.rlSelect = null;
        }
    }
}
