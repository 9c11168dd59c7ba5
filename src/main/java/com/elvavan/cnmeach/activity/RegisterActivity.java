/*
 * Drives phone-number sign-up: the user picks a country code, enters a number, asks for a
 * verification code, then fills the code and password fields before moving on to the profile
 * screen. A tap on get_yanzm_txt runs an existence check through PhoneAccountProtocolManager. A
 * positive answer is posted to mHandler as REGISTER_SUCCESS, which starts a 120-second countdown
 * on countDownTask and requests the code. next_button runs doRegister, which validates the inputs
 * and sends the check request; success arrives through handleCheckVerifyCodeResult or the
 * broadcast receiver, and either one opens EnterPersonInfoActivity. Text watchers and
 * onActivityResult recompute which button is enabled, and several of them consult the shared
 * curCountTime so they leave get_yanzm_txt alone while a countdown runs.
 */
package com.elvavan.cnmeach.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.view.ALEditText2;
import com.elvavan.xiaolianai.R;

import net.dalrira.AccountManager;
import net.dalrira.Events;
import net.dalrira.WebPageConfig;
import net.calnovan.ALMissionManager;
import net.calnovan.ALXmppEvent;
import net.calnovan.PhoneAccountProtocolManager;

/**
 * Registered as the click listener for the back button, country row, code button and agreement
 * text; onClick dispatches on the view id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for mHandler. REGISTER_SUCCESS is posted both by the email-validation
     * broadcast and by a positive phone-existence check.
     */
    private final int REGISTER_SUCCESS = 2;
    private final int REGISTER_FAIL = 3;
    private final int START_LOGING = 4;
    private final int LOGIN_TIMEOUT = 5;
    private final int CLOSE_PROGRESS_DIALOG = 8;
    PopupWindow popupWindow;
    /**
     * Parts of the invite-code popup; they stay null until loadCheckCodePopView inflates it.
     */
    RelativeLayout layout1;
    RelativeLayout layout2;
    RelativeLayout layout3;
    TextView titleTxt;
    TextView tv_check_code;
    TextView tv_checking;
    Button btn_submit;
    /**
     * Last invite code typed into the popup, stored untrimmed as entered.
     */
    String code = "";
    EditText editText;
    private final String TAG = "RegisterActivity";
    /**
     * doRegister rejects a password equal to this string, in addition to the ones isSimplePwd
     * flags.
     */
    private final String SIMPLE_PWD = "123456";
    private String inviteCode = "";
    private RelativeLayout next_layout;
    private ALEditText2 etUsername;
    private ALEditText2 phone_et;
    private ImageView btBack;
    private Button next_button;
    private TextView country_code_txt;
    private TextView title;
    private ALEditText2 et_yzm;
    /**
     * Set to this screen in onCreate and reset to null in finish.
     */
    public static RegisterActivity instance;
    /**
     * The REGISTER_SUCCESS branch of mHandler requests a code only while this is false;
     * invokeConfirmPwdFocusChange sets and clears it.
     */
    private boolean isPwdFocus = false;
    private TextView get_yanzm_txt;
    /**
     * Delay in milliseconds between countdown ticks.
     */
    private final int COUNT_DOWN_PERIOD = 1000;
    // 120秒倒计时
    private final int MAX_COUNT_DOWN_TIME = 120;
    /**
     * Seconds left on the code countdown. It starts at MAX_COUNT_DOWN_TIME and stays at 0 once a
     * countdown ends, so the guarded button updates are skipped until REGISTER_SUCCESS resets it.
     */
    private int curCountTime = MAX_COUNT_DOWN_TIME;
    /**
     * Time of the last accepted click, used for the 3-second debounce in onClick; it starts at 0,
     * so the first click always passes.
     */
    private long preTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.loginIsPhone = false;
        setContentRes(R.layout.activity_register);

        findViews();
        init();
        App.isInLoginActivity = true;
        App.isNetAviable();
        instance = this;

        initReceiver();
        initSomeParam();
    }

    private void initSomeParam() {
        AccountManager.setDataTransed(false);
    }

    @Override
    public void finish() {
        try {
            instance = null;
            deleteAllReceiver();
            cancelAllPendingMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 20) {
            String countryStr = data.getExtras().getString("country");
            getCountryCodeAndName(countryStr);

            String phoneNum = phone_et.getText().toString().trim();
            String yzmStr = etUsername.getText().toString().trim();
            if (phoneNum.length() > 0) {
                String code = country_code_txt.getText().toString().trim();
                // A "+86" number needs exactly 11 characters to enable the code button, so 10
                // characters leave it disabled; any other country code enables it for any
                // non-empty number.
                if (!TextUtils.isEmpty(code) && code.equals("+86")) {
                    if (phoneNum.length() == 11) {
                        // get_yanzm_txt is only touched while curCountTime equals
                        // MAX_COUNT_DOWN_TIME, so a running countdown keeps control of the button.
                        if (curCountTime == MAX_COUNT_DOWN_TIME) {
                            get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
                            get_yanzm_txt.setEnabled(true);
                        }
                    } else {
                        if (curCountTime == MAX_COUNT_DOWN_TIME) {
                            get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                            get_yanzm_txt.setEnabled(false);
                        }
                    }
                } else {
                    if (curCountTime == MAX_COUNT_DOWN_TIME) {
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
                        get_yanzm_txt.setEnabled(true);
                    }
                }

                // Here next_button follows etUsername alone: it is enabled once that field holds
                // any non-blank text.
                if (yzmStr.length() <= 0) {
                    next_button.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                    next_button.setEnabled(false);
                } else {
                    next_button.setBackgroundResource(R.drawable.shape_red_button_bg);
                    next_button.setEnabled(true);
                }
            } else {
                if (curCountTime == MAX_COUNT_DOWN_TIME) {
                    get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                    get_yanzm_txt.setEnabled(false);
                }

                next_button.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                next_button.setEnabled(false);

            }

        }
    }

    /**
     * Clears App.myCustomName and resets mission state before the user starts registering.
     */
    private void init() {
        App.myCustomName = null;
        ALMissionManager.resetXmissionState();
    }

    /**
     * Link span drawn without an underline in the common_ff7573 colour; a click opens the usage
     * agreement rather than the span's own URL.
     */
    private class URLSpanNoUnderline extends URLSpan {
        private String url = null;

        public URLSpanNoUnderline(String url) {
            super(url);
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(R.color.common_ff7573));
        }

        @Override
        public void onClick(View widget) {
            // The URL only gates the click; its value is not used for navigation.
            if (null != url) {
                UmengUtils.markEvent(RegisterActivity.this, "VIEW_INSTRUCTION", null, null);
                gotoUseProtocolActivity();
            }
        }
    }

    /**
     * Binds every view and listener; changeRegisterType runs before country_code_txt is looked up,
     * which the watchers tolerate as explained there.
     */
    private void findViews() {
        findViewById(R.id.deal_content_tv).setOnClickListener(this);
        findViewById(R.id.background).setOnClickListener(this);

        title = (TextView) findViewById(com.yalantis.ucrop.R.id.tv_title);
        etUsername = (ALEditText2) findViewById(R.id.et_account);
        phone_et = (ALEditText2) findViewById(R.id.phone_et);
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button needs 11 characters for a "+86" number and any number for other
                // country codes. This watcher does not consult curCountTime.
                if (TextUtils.isEmpty(s)) {
                    get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                    get_yanzm_txt.setEnabled(false);
                } else {
                    // With "+86", 10 characters disable the button and 11 enable it; with "+1", a
                    // single digit already enables it.
                    if (s.length() == 11 || !"+86".equals(country_code_txt.getText().toString().trim())) {
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
                        get_yanzm_txt.setEnabled(true);
                    } else {
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                        get_yanzm_txt.setEnabled(false);
                    }
                }
            }
        });
        next_layout = (RelativeLayout) findViewById(R.id.next_layout);
        next_button = (Button) findViewById(R.id.next_button);
        // Both action buttons start disabled until the watchers see enough input.
        next_button.setEnabled(false);
        next_button.setOnClickListener(nextOnClick);
        btBack = (ImageView) findViewById(R.id.bt_back);
        btBack.setOnClickListener(this);
        setupView(findViewById(R.id.bt_back));
        setLoadingProgressCancelAble(false);
        get_yanzm_txt = (TextView) findViewById(R.id.get_yanzm_txt);
        get_yanzm_txt.setOnClickListener(this);
        get_yanzm_txt.setEnabled(false);
        et_yzm = (ALEditText2) findViewById(R.id.et_yzm);
        title.setText(getString(R.string.string_get_account_register));

        et_yzm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                invokeVerificationFocusChangeNew(hasFocus);
            }
        });
        // onTextChanged applies invokeNewUserNameFocusChange first; afterTextChanged then
        // overwrites both buttons, so its rules win.
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                invokeNewUserNameFocusChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = phone_et.getText().toString().trim();
                String yzmStr = etUsername.getText().toString().trim();
                // With a number present, the two buttons are set opposite each other without
                // checking curCountTime: an empty etUsername enables get_yanzm_txt and disables
                // next_button, and any text does the reverse.
                if (phoneNum.length() > 0) {
                    if (TextUtils.isEmpty(yzmStr)) {
                        next_button.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                        next_button.setEnabled(false);
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
                        get_yanzm_txt.setEnabled(true);
                    } else {
                        next_button.setBackgroundResource(R.drawable.shape_red_button_bg);
                        next_button.setEnabled(true);
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                        get_yanzm_txt.setEnabled(false);
                    }
                } else {
                    if (curCountTime == MAX_COUNT_DOWN_TIME) {
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                        get_yanzm_txt.setEnabled(false);
                    }
                    next_button.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                    next_button.setEnabled(false);
                }

            }
        });
        // As with etUsername, afterTextChanged overrides the next_button choice made by the shared
        // helper.
        et_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                invokeNewUserNameFocusChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String yzmStr = et_yzm.getText().toString().trim();
                String phoneNum = etUsername.getText().toString().trim();
                // Every nested branch enables next_button, so the outcome depends only on et_yzm
                // and etUsername both being non-blank.
                if (!TextUtils.isEmpty(yzmStr) && !TextUtils.isEmpty(phoneNum)) {
                    if (phoneNum.length() > 0) {
                        String code = country_code_txt.getText().toString().trim();
                        if (!TextUtils.isEmpty(code) && code.equals("+86")) {
                            if (phoneNum.length() == 11) {
                                next_button.setBackgroundResource(R.drawable.shape_red_button_bg);
                                next_button.setEnabled(true);
                            } else {
                                next_button.setBackgroundResource(R.drawable.shape_red_button_bg);
                                next_button.setEnabled(true);
                            }
                        } else {
                            next_button.setBackgroundResource(R.drawable.shape_red_button_bg);
                            next_button.setEnabled(true);
                        }
                    }
                } else {
                    next_button.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                    next_button.setEnabled(false);
                }

            }
        });

        next_layout.setVisibility(View.VISIBLE);
        // Runs before country_code_txt is bound. Clearing etUsername fires its watchers with an
        // empty field, so they take the branches that never read the country code.
        changeRegisterType();
        findViewById(R.id.country_layout).setOnClickListener(this);
        country_code_txt = (TextView) findViewById(R.id.country_code_txt);
        // Seeds the code from APPUtils.GetCountryZipCode(); getCountryCodeAndName falls back to
        // the default resource code when parsing fails.
        getCountryCodeAndName(APPUtils.GetCountryZipCode());
    }

    /**
     * Returns true when there is an error. A blank etUsername, or one that fails
     * isPhoneHaiWaiCorrect, shows a toast and returns true.
     */
    private boolean checkFormat() {
        boolean hasError = true;

        if (etUsername.getText().toString().trim().length() == 0) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtEnterPhoneFirst));
        } else if (!StringUtil.isPhoneHaiWaiCorrect(etUsername.getText().toString().trim())) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtEnterCorrectPhoneNumber));
        } else {
            hasError = false;
        }
        return hasError;
    }

    /**
     * Opens WebViewActivity with a WebPageConfig whose URL is USING_AGREEMENT followed by
     * App.getCurrentLanguage().
     */
    private void gotoUseProtocolActivity() {
        Intent intent = new Intent();
        intent.setClass(RegisterActivity.this, WebViewActivity.class);
        WebPageConfig config = new WebPageConfig();
        config.setTitle(getString(R.string.string_use_protocol));
        config.setUrl(App.mVersionConfig.USING_AGREEMENT + App.getCurrentLanguage());
        intent.putExtra("config", config);
        startMyActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Every click, back included, is dropped if it comes less than 3000 ms after the last
        // accepted one. For example, after an accepted tap at 10000 ms, a tap at 12500 is ignored
        // and one at 13000 is handled.
        long curTime = System.currentTimeMillis();
        if (curTime - preTime >= 3000) {
            preTime = curTime;
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.country_layout:
                    Intent intent = new Intent(this, SelectCountryAndNumActivity.class);
                    // Request code 20 pairs with the resultCode 20 check in onActivityResult.
                    startActivityForResult(intent, 20);
                    break;
                case R.id.get_yanzm_txt:
                    clickYanZM();
                    break;
                case R.id.deal_content_tv:
                    gotoUseProtocolActivity();
                    break;
            }
        }
    }

    private View.OnClickListener nextOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click event is logged even when doRegister stops early on a validation failure.
            doRegister();
            UmengUtils.markEvent(RegisterActivity.this, "REGISTE_CLICK_NEXT", null, null);
        }
    };

    /**
     * Validates in order: network, phone, the code in etUsername, the phone format for the chosen
     * country, then the et_yzm password. It stops at the first failure with a toast and focuses
     * the offending field. On success it sends the combined number and code to
     * resetCheckVerifyCode and shows a progress dialog that the result handlers dismiss.
     */
    private void doRegister() {
        // Both branches return silently when App.isNetAviable() reports no network.
        if (StringUtils.isNotRealyDevice(RegisterActivity.this)) {
            if (!App.isNetAviable()) {
                return;
            }
        } else if (!App.isNetAviable()) {
            return;
        }

        if (phone_et.getText().toString().trim().length() == 0) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtEnterPhoneFirst));
            phone_et.requestFocus();
        } else {
            String phoneNum = phone_et.getText().toString().trim();
            String yzmStr = etUsername.getText().toString().trim();

            String code = country_code_txt.getText().toString().trim();
            if (yzmStr.length() == 0) {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtEnterPhoneVerifyCode));
                etUsername.requestFocus();
            } else {
                // "+86" numbers are checked with isPhoneCorrect; every other code uses
                // isPhoneHaiWaiCorrect.
                if (!TextUtils.isEmpty(code) && code.equals("+86")) {
                    if (!StringUtil.isPhoneCorrect(phoneNum)) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtEnterCorrectPhoneNumber));
                        phone_et.requestFocus();
                        return;
                    }
                } else {
                    if (!StringUtil.isPhoneHaiWaiCorrect(phoneNum)) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtEnterCorrectPhoneNumber));
                        phone_et.requestFocus();
                        return;
                    }
                }
                if (et_yzm.getText().toString().trim().length() == 0) {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_please_enter_password));
                    et_yzm.requestFocus();
                } else if (et_yzm.getText().toString().trim().length() < 6) {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_password_too_short));
                    et_yzm.requestFocus();
                } else if (et_yzm.getText().toString().trim().equals(SIMPLE_PWD) || isSimplePwd(et_yzm.getText().toString().trim())) {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_pwd_too_simple));
                    et_yzm.requestFocus();
                } else {

                    // Builds the full number by stripping '+' from the code label and prefixing
                    // it, so "+1" and "12345" give "112345".
                    String phone = country_code_txt.getText().toString().trim();
                    if (phone.contains("+")) {
                        phone = phone.replace("+", "");
                    }
                    phone = phone.trim() + phoneNum;
                    PhoneAccountProtocolManager.getInstance().resetCheckVerifyCode(phone, yzmStr, true);
                    showLoadingProgress();
                    try {
                        // getCurrentFocus() can return null; the try keeps that from throwing
                        // after the request has already been sent.
                        App.imm.hideSoftInputFromWindow(RegisterActivity.this.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void initReceiver() {
        // Listens for three result actions; iReceiver stays registered until finish removes it.
        final IntentFilter inf = new IntentFilter();
        inf.addAction(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
        inf.addAction(Events.NOTIFY_UI_GET_VERIFICATION_RESULT);
        inf.addAction(Events.NOTIFY_UI_CHECK_VERIFICATION_RESULT);
        registerReceiver(iReceiver, inf);
    }

    private void deleteAllReceiver() {
        // unregisterReceiver throws if the receiver is no longer registered, for example when
        // finish runs a second time; the catch absorbs that.
        try {
            unregisterReceiver(iReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver iReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT)) {
                    // A missing extra yields -1, which matches neither case and is ignored.
                    // Results 0 and 1 are forwarded to mHandler so the UI work runs on its looper.
                    int result = intent.getIntExtra("result", -1);
                    switch (result) {
                        case 0:
                            mHandler.sendEmptyMessage(REGISTER_FAIL);
                            break;
                        case 1:
                            mHandler.sendEmptyMessage(REGISTER_SUCCESS);
                            break;
                    }
                } else if (action.equals(Events.NOTIFY_UI_GET_VERIFICATION_RESULT)) {
                } else if (action.equals(Events.NOTIFY_UI_CHECK_VERIFICATION_RESULT)) {
                    dismissLoadingProgress();
                    // Only 200 counts as success here; the code field's text is stored as the
                    // vCard email before EnterPersonInfoActivity is opened.
                    int code = intent.getIntExtra("code", 0);
                    if (code == 200) {
                        App.myVcard.setEmail(etUsername.getText().toString().trim());
                        Intent i = new Intent();
                        i.putExtra("third_part_type", 1);
                        i.putExtra("inviteCode", inviteCode);
                        i.setClass(RegisterActivity.this, EnterPersonInfoActivity.class);
                        startMyActivity(i);
                        App.isInLoginActivity = false;
                        updateRegisterStep("email", "13");
                    } else {
                        // Failures show the "desc" extra sent with the broadcast as a toast.
                        String desc = intent.getStringExtra("desc");
                        MyToastUtil.getInstance().showToastOnCenter(desc);

                        updateRegisterStep("email", "12");
                    }
                }
            }
        }
    };

    private void showLoginFailDialog(String reason) {
        // Shows the reason in a one-button dialog built by AlertDialogCreator.
        AlertDialogCreator dialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        dialog.setMessage(reason);
        dialog.showDialog();
    }

    /**
     * Built while the activity is constructed, so it uses that thread's looper; the messages and
     * countDownTask run on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REGISTER_SUCCESS:
                    dismissLoadingProgress();
                    // A code is requested only when isPwdFocus is false. The countdown restarts
                    // from 120 at the same moment, and removeCallbacks runs first so two tick
                    // chains never overlap.
                    if (!isPwdFocus) {
                        String countryCode = country_code_txt.getText().toString().trim();
                        if (countryCode.contains("+")) {
                            countryCode = countryCode.replace("+", "");
                        }
                        curCountTime = MAX_COUNT_DOWN_TIME;
                        mHandler.removeCallbacks(countDownTask);
                        mHandler.postDelayed(countDownTask, COUNT_DOWN_PERIOD);
                        // Requests the code for the '+'-stripped country code followed by
                        // phone_et's number; the answer comes back in
                        // handleCreatePhoneRegisterVerifyCode.
                        PhoneAccountProtocolManager.getInstance().createPhoneRegisterVerifyCode(countryCode + phone_et.getText().toString().trim());
                    }
                    break;
                // Reached from the email-validation broadcast when it reports result 0.
                case REGISTER_FAIL:
                    dismissLoadingProgress();
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_email_address_unavailable));
                    updateRegisterStep("email", "11");
                    break;
                case START_LOGING:
                    showLoadingProgress();
                    break;
                case LOGIN_TIMEOUT:
                    dismissLoadingProgress();
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_login_time_out));
                    break;
                case CLOSE_PROGRESS_DIALOG:
                    // Dismisses the dialog and also drops any queued timeout, success and start
                    // messages.
                    dismissLoadingProgress();
                    cancelAllPendingMessage();
                    break;
            }
        }

    };

    /**
     * Removes queued messages by their what code; the countdown ticks are posted as callbacks and
     * are reset by removeCallbacks in the REGISTER_SUCCESS branch.
     */
    private void cancelAllPendingMessage() {
        // 取消超时消息
        mHandler.removeMessages(LOGIN_TIMEOUT);
        mHandler.removeMessages(REGISTER_SUCCESS);
        mHandler.removeMessages(START_LOGING);
    }

    /**
     * Returns true when every character equals its neighbour. "777777" reaches the last index and
     * returns true, while "777778" returns false at index 4; an empty or one-character string also
     * returns true.
     */
    private boolean isSimplePwd(String pwd) {

        for (int i = 0; i < pwd.length(); i++) {
            if (i == pwd.length() - 1) {
                return true;
            }

            if (pwd.charAt(i) != pwd.charAt(i + 1)) {
                return false;
            }
        }
        return true;
    }

    public void sendCheckInviteCode(String code) {
        // Sends the invite code in the "code" extra of an ACTION_REQUEST_CHECK_CODE_REGISTER_INFO
        // broadcast.
        Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_CODE_REGISTER_INFO);
        intent.putExtra("code", code);
        sendBroadcast(intent);

    }

    /**
     * Inflates the invite-code popup and binds its fields. Submitting a non-empty code sends it
     * and swaps the entry layout for the checking layout, which shows the code; an empty code only
     * shows a bottom toast.
     */
    public View loadCheckCodePopView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.new_register_check_code, null);

        titleTxt = (TextView) view.findViewById(R.id.check_code_title);
        layout1 = (RelativeLayout) view.findViewById(R.id.write_code_layout);
        layout2 = (RelativeLayout) view.findViewById(R.id.is_checking_layout);
        layout3 = (RelativeLayout) view.findViewById(R.id.check_result_layout);

        editText = (EditText) view.findViewById(R.id.ed_checkCode);
        tv_check_code = (TextView) view.findViewById(R.id.tv_check_code);
        tv_checking = (TextView) view.findViewById(R.id.tv_checking);

        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = editText.getText().toString();
                if (!StringUtil.isEmpty(code)) {
                    sendCheckInviteCode(editText.getText().toString());
                    titleTxt.setText(getString(R.string.string_is_check_code));
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                    tv_check_code.setText(editText.getText().toString());
                } else {
                    MyToastUtil.getInstance().showToastOnButtom(getString(R.string.string_is_check_code_is_null));
                }
            }
        });
        return view;
    }

    /**
     * On focus, and only when checkFormat reports no error, sets isPwdFocus and asks whether
     * etUsername's number exists. Losing focus clears the flag, so a later positive check can
     * request a code again.
     */
    private void invokeConfirmPwdFocusChange(boolean hasFocus) {
        if (hasFocus && !isFinishing()) {
            boolean errorFlag = checkFormat();
            if (!errorFlag) {
                isPwdFocus = true;
                PhoneAccountProtocolManager.getInstance().checkPhoneExist(etUsername.getText().toString().trim());
            }
        } else {
            isPwdFocus = false;
        }
    }

    private void invokeVerificationFocusChangeNew(boolean hasFocus) {
        if (hasFocus && !isFinishing()) {
        }
    }

    /**
     * Recomputes both buttons with etUsername as the number and et_yzm as the second field. The
     * code button follows the same "+86"/11-character rule as onActivityResult, but only while
     * curCountTime is at MAX_COUNT_DOWN_TIME; next_button is enabled when both fields are
     * non-blank.
     */
    private void invokeNewUserNameFocusChange() {
        String phoneNum = etUsername.getText().toString().trim();
        String yzmStr = et_yzm.getText().toString().trim();
        if (phoneNum.length() > 0) {
            String code = country_code_txt.getText().toString().trim();
            if (!TextUtils.isEmpty(code) && code.equals("+86")) {
                if (phoneNum.length() == 11) {
                    if (curCountTime == MAX_COUNT_DOWN_TIME) {
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
                        get_yanzm_txt.setEnabled(true);
                    }
                } else {
                    if (curCountTime == MAX_COUNT_DOWN_TIME) {
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                        get_yanzm_txt.setEnabled(false);
                    }
                }
            } else {
                if (curCountTime == MAX_COUNT_DOWN_TIME) {
                    get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
                    get_yanzm_txt.setEnabled(true);
                }
            }
            if (yzmStr.length() <= 0) {
                next_button.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                next_button.setEnabled(false);
            } else {
                next_button.setBackgroundResource(R.drawable.shape_red_button_bg);
                next_button.setEnabled(true);
            }
        } else {
            if (curCountTime == MAX_COUNT_DOWN_TIME) {
                get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                get_yanzm_txt.setEnabled(false);
            }
            next_button.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
            next_button.setEnabled(false);
        }
    }

    /**
     * Set once a code request succeeds, so that later create-code events are ignored; onResume
     * clears it.
     */
    private boolean isJumpTo = false;

    @Override
    protected void onResume() {
        super.onResume();
        isJumpTo = false;
    }

    @Override
    public void handleCreatePhoneRegisterVerifyCode(final ALXmppEvent event) {
        super.handleCreatePhoneRegisterVerifyCode(event);
        if (!isJumpTo) {
            int result = event.getResponseCode();
            dismissLoadingProgress();
            switch (result) {
                case 0:
                    isJumpTo = true;
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.register_verify_code));
                    updateRegisterStep("mobile", "14");
                    break;
                case 508:
                    showPhoneRegisterDialog(getString(R.string.TxtPhoneHasBeenRegister));
                    updateRegisterStep("mobile", "15");
                    break;
                case 510:
                    showPhoneRegisterDialog(getString(R.string.TxtEnterCorrectPhoneNumber));
                    updateRegisterStep("mobile", "15");
                    break;
                case 851:
                    showPhoneRegisterDialog(getString(R.string.TxtPhoneDeviceRegisterLimit));
                    updateRegisterStep("mobile", "15");
                    break;
                case 852:
                    showPhoneRegisterDialog(getString(R.string.TxtPhoneNumberRegisterLimit));
                    updateRegisterStep("mobile", "15");
                    break;
            }
        }
    }

    @Override
    public void handleCheckPhoneExistResult(final ALXmppEvent event) {
        super.handleCheckPhoneExistResult(event);
        int result = event.getResponseCode();

        canRegister = event.getBoolean();
        switch (result) {
            case 0:
                if (canRegister) {
                    mHandler.sendEmptyMessage(REGISTER_SUCCESS);
                } else {
                    updateRegisterStep("mobile", "10");
                    showRegisteredPhoneNum(getString(R.string.TxtPhoneHasBeenRegister));
                }
                break;
            default:
                showPhoneRegisterDialog(getString(R.string.TxtEnterCorrectPhoneNumber));
                updateRegisterStep("mobile", "10");
                break;
        }
    }

    /**
     * Builds a full-width, centred plain Dialog from dialog_registered_phone. Cancel only
     * dismisses it; the login button opens PageLogin with isLogin set to true and closes this
     * screen.
     */
    private void showRegisteredPhoneNum(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));                    // 这句设置了dialog的背景为透明色，不是遮罩的颜色
        dialog.setContentView(R.layout.dialog_registered_phone);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        Button dialog_cancel = (Button) dialog.getWindow().findViewById(R.id.dialog_cancel);
        Button dialog_login_btn = (Button) dialog.getWindow().findViewById(R.id.dialog_login_btn);

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, PageLogin.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Two-button dialog over a dialog_registered_phone view, with the message placed in
     * dialog_content. Cancel calls dialogDismiss; login opens PageLogin and finishes this screen.
     */
    private void showPhoneRegisterDialog(String message) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_registered_phone, null);

        AlertDialogCreator mDialogCreator = AlertDialogCreator.createTwoButtonWithCustomViewDialog(this, false, dialogView);
        TextView dialog_content = (TextView) dialogView.findViewById(R.id.dialog_content);
        TextView dialog_cancel = (TextView) dialogView.findViewById(R.id.dialog_cancel);
        TextView dialog_login_btn = (TextView) dialogView.findViewById(R.id.dialog_login_btn);

        dialog_content.setText(message);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();

            }
        });
        dialog_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, PageLogin.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                finish();
            }
        });

        mDialogCreator.showDialog();
    }

    private void changeRegisterType() {
        etUsername.setText("");
        title.setText(R.string.string_get_account_register);
    }

    /**
     * Splits a picker string at its '+', so "Name+44" gives code "+44" and name "Name". Without a
     * '+', substring(0, -1) throws and the catch restores the defaults; an empty input keeps the
     * defaults without throwing. Only the code reaches country_code_txt.
     */
    private void getCountryCodeAndName(String countryZipCode) {
        String code = getString(R.string.all_country_default_code);
        String name = getString(R.string.all_country_default_name);
        try {
            if (!TextUtils.isEmpty(countryZipCode)) {
                if (countryZipCode.trim().indexOf("+") != -1) {
                    code = countryZipCode.substring(countryZipCode.trim().indexOf("+"));
                }
                name = countryZipCode.substring(0, countryZipCode.trim().indexOf("+"));
            }
        } catch (Exception e) {
            code = getString(R.string.all_country_default_code);
            name = getString(R.string.all_country_default_name);
        }

        country_code_txt.setText(code);
    }

    /**
     * The existence check is sent with phone_et's number and no country code; the answer arrives
     * in handleCheckPhoneExistResult.
     */
    private void clickYanZM() {
        String phoneNum = phone_et.getText().toString().trim();
        // "+86" numbers must pass isPhoneCorrect before the existence check; other country codes
        // go to it directly.
        if (phoneNum.length() > 0) {
            String code = country_code_txt.getText().toString().trim();
            if (!TextUtils.isEmpty(code) && code.equals("+86")) {
                if (!StringUtil.isPhoneCorrect(phoneNum)) {
                    MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.TxtEnterCorrectPhoneNumber));
                } else {
                    PhoneAccountProtocolManager.getInstance().checkPhoneExist(phoneNum);
                }
            } else {
                PhoneAccountProtocolManager.getInstance().checkPhoneExist(phoneNum);
            }
        } else {
            MyToastUtil.getInstance().showCenterToastOnCenter(phoneNum);
        }
    }

    /**
     * Each tick decrements curCountTime. While it is non-zero, the task reposts itself after
     * COUNT_DOWN_PERIOD and shows the seconds left on a disabled button. Started at 120, it shows
     * 119 after one second and re-enables the button on the 120th tick, about two minutes later.
     */
    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            curCountTime--;
            if (curCountTime != 0) {
                mHandler.postDelayed(countDownTask, COUNT_DOWN_PERIOD);
                showText(get_yanzm_txt, getString(R.string.String_TxtWaitingPhoneRegisterCodeHint, "" + curCountTime));
                get_yanzm_txt.setEnabled(false);
                get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
            } else {
                showText(get_yanzm_txt, getString(R.string.string_get_yanzm));
                get_yanzm_txt.setEnabled(true);
                get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
            }
        }
    };
    /**
     * Latest answer from handleCheckPhoneExistResult on whether the number can be registered.
     */
    private boolean canRegister = false;

    @Override
    public void handleCheckVerifyCodeResult(ALXmppEvent event) {
        super.handleCheckVerifyCodeResult(event);
        dismissLoadingProgress();
        if (event.getResponseCode() == 0) {
            Intent i = new Intent(this, EnterPersonInfoActivity.class);
            String phone = country_code_txt.getText().toString().trim();
            if (phone.contains("+")) {
                phone = phone.replace("+", "");
            }
            phone = phone.trim() + phone_et.getText().toString().trim();
            String password = et_yzm.getText().toString().trim();
            i.putExtra("phone", phone);
            i.putExtra("code", etUsername.getText().toString().trim());
            i.putExtra("pwd", password);
            startMyActivity(i);
            updateRegisterStep("mobile", "13");
        } else {

            String message = getString(R.string.TxtEnterCorrectPhoneNumber);
            boolean isFinishRequest = false;
            switch (event.getResponseCode()) {
                case 509:
                    message = getString(R.string.TxtPhoneVerifyCodeError);
                    break;
                case 852:
                    message = getString(R.string.TxtPhoneVerifyCodeError2);
                    isFinishRequest = true;
                    break;
                case 855:
                    message = getString(R.string.TxtPhoneVerifyCodeError3);
                    break;
            }
            showPhoneRegisterDialog(message, isFinishRequest);

            updateRegisterStep("mobile", "16");
        }
    }

    /**
     * When isFinishRequest is set, the dialog cannot be cancelled and its button closes this
     * screen; otherwise the listener adds no action of its own.
     */
    private void showPhoneRegisterDialog(String message, final boolean isFinishRequest) {
        mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        mDialogCreator.setMessage(message);
        if (isFinishRequest) {
            mDialogCreator.setCancelable(false);
        }
        mDialogCreator.setCenterKeyListener(new AlOnClickListener() {
            @Override
            public void onClick() {
                if (isFinishRequest) {
                    finish();
                }
            }
        });

        mDialogCreator.showDialog();
    }

}
