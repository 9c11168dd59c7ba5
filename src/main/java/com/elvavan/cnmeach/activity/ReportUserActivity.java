/*
 * Lets the user report another user: pick a reason from the report_type string array in a picker,
 * type a comment, and commit. The commit sends a report broadcast carrying the target jid, the
 * chosen reason, the trimmed comment, the forshow flag and, when a msgid was passed, that message
 * id. handleReportEvent shows a toast through handler for known response codes and then closes the
 * screen. A receiver for ACTION_PAGE_OPENED, registered in onCreate and removed in finish, hides
 * the soft keyboard while this screen is open.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Events;
import net.calnovan.ALXmppEvent;

/**
 * 举报页面
 */
public class ReportUserActivity extends TitleBarActivity {

    private final String TAG = "ReportUserActivity";
    private String jid;
    /**
     * reasonArr and reasonList hold the same entries in the same order, so the picker index stored
     * in selectPos also indexes reasonArr.
     */
    private String[] reasonArr = null;

    private ArrayList<String> reasonList = null;
    private EditText mEt;
    private View mSp;
    private TextView tvCommit;
    /**
     * Untrimmed length from afterTextChanged, and 0 blocks sending; for example, typing two spaces
     * gives inputLength 2, which passes the check, yet the comment sent is "".
     */
    private int inputLength;
    /**
     * Defaults to 0, so the first reason is sent if the picker is never used.
     */
    private int selectPos = 0;
    private boolean forshow = false;
    private String msgid;
    private String msgtype;

    private OptionsPickerView pvOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reasonArr = getResources().getStringArray(R.array.report_type);
        reasonList = new ArrayList<String>();
        for (String reasonStr : reasonArr) {
            reasonList.add(reasonStr);
        }
        jid = getIntent().getStringExtra("jid");
        // Defaults to false when absent and is passed unchanged into the report broadcast.
        forshow = getIntent().getBooleanExtra("forshow", false);
        msgid = getIntent().getStringExtra("msgid");
        msgtype = getIntent().getStringExtra("msgtype");
        initUI();
        initBroadCast();
    }

    @Override
    protected void onResume() {
        // setupView is called again on every resume with the layout's own back button.
        setupView(findViewById(R.id.iv_back));
        super.onResume();
    }

    private void initUI() {
        setSligConfig(SligConfig.NON);
        setTitleBarActivityContentView(R.layout.report_user);
        // The title bar is hidden, and the layout's iv_back view acts as the back control through
        // onClick.
        hideTitleBar();
        mSp = findViewById(R.id.spinner);
        mEt = (EditText) findViewById(R.id.etContent);
        tvCommit = (TextView) findViewById(R.id.bt_commit);
        tvCommit.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        mSp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pvOptions.show();
            }
        });

        mEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputLength = s.length();
                // The commit text uses common_fe6c90 when there is input and common_99a3af when
                // empty; this only changes color, and the click stays active either way.
                tvCommit.setTextColor(inputLength > 0 ? getResources().getColor(R.color.common_fe6c90) : getResources().getColor(R.color.common_99a3af));
            }
        });
        setupView(findViewById(R.id.iv_back));

        //选项选择器初始化
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectPos = options1;
                updateSelectReson();
            }
        })
                .setTitleText(getString(R.string.string_report_reason))
                .setTitleColor(getResources().getColor(R.color.common_a3adb8))
                .setContentTextSize(20)
                .setSelectOptions(0, 1)
                .setCyclic(false, true, true)
                .setCancelColor(getResources().getColor(R.color.common_fe6c90))
                .setSubmitColor(getResources().getColor(R.color.common_fe6c90))
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();
        pvOptions.setPicker(reasonList);
    }

    private void sendReportMessage() {
        // The network is checked before the comment, so offline with an empty comment shows only
        // the network toast.
        if (!App.isNetWorkAviable) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_net_exception_tost_msg));
        } else if (inputLength == 0) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.txt_need_report_reason));
        } else {
            Intent i = new Intent(Events.ACTION_REQUEST_REPORT_USER);
            i.putExtra("jid", jid);
            i.putExtra("reason", reasonArr[selectPos]);
            i.putExtra("forshow", forshow);
            i.putExtra("comment", mEt.getText().toString().trim());
            if (!TextUtils.isEmpty(msgid)) {
                i.putExtra("msgid", msgid);
                // When a msgid was passed it is attached, with msgtype fixed at "2".
                i.putExtra("msgtype", "2");
            }
            // Nothing closes the screen here; it closes when handleReportEvent receives the
            // response.
            sendBroadcast(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                sendReportMessage();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the looper of the thread that creates the activity; it shows msg.obj as a centered
     * toast for handleReportEvent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyToastUtil.getInstance().showToastOnCenter(msg.obj.toString());
        }
    };

    @Override
    public void finish() {
        super.finish();
        // The receiver is removed after super.finish; an exception, such as for a receiver that is
        // no longer registered, is logged.
        try {
            unregisterReceiver(onReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.ACTION_PAGE_OPENED);
        registerReceiver(onReceiver, filter);
    }

    private BroadcastReceiver onReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Events.ACTION_PAGE_OPENED)) {
                try {
                    // When no view has focus, getCurrentFocus() returns null, and the resulting
                    // exception is caught and logged.
                    App.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void updateSelectReson() {
        showText(R.id.reason, reasonArr[selectPos]);
    }

    @Override
    public void handleReportEvent(final ALXmppEvent event) {
        super.handleReportEvent(event);
        // Code 0 shows the success toast and 101 shows the re-report toast; any other code shows
        // no toast, and the screen finishes in every case.
        if (event.getResponseCode() == 0) {
            Message message = handler.obtainMessage();
            message.obj = getString(R.string.string_report_msg);
            handler.sendMessage(message);
        } else if (event.getResponseCode() == 101) {
            Message message = handler.obtainMessage();
            message.obj = getString(R.string.string_re_report_toast);
            handler.sendMessage(message);
        }
        finish();
    }

}
