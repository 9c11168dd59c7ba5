/*
 * Lets the signed-in user bind or change the phone number on their account. The user picks a
 * country code, types a number, requests an SMS verification code, then submits the number and
 * code together. openBindPhone passes the currently bound number, if any, which switches the
 * screen between first binding and changing. Text watchers, the country picker result and a
 * 120-second countdown runnable decide when the get-code and submit buttons are enabled;
 * curCountTime equal to 120 means no countdown is running. Server results arrive through the
 * EventData bus, ALXmppEvent callbacks from BaseActivity and a broadcast receiver that turns its
 * results into mHandler message codes, and finish() releases the receiver and pending messages.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.fragment.my.PhoneResp;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.love.LoveRequest;
import com.elvavan.cnmeach.love.LoverGiftResp;
import com.elvavan.cnmeach.module.weixin.WeixinUtil;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.view.ALEditText2;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;

import net.dalrira.AccountManager;
import net.dalrira.EventBusConstant;
import net.dalrira.Events;
import net.calnovan.ALMissionManager;
import net.calnovan.ALXmppEvent;
import net.calnovan.PhoneAccountProtocolManager;

import sina.WeiboUtils;

public class BindPhoneActivity extends BaseActivity implements OnClickListener {
    public static BindPhoneActivity instance;
    /**
     * Intent extra key holding the currently bound number; onCreate reads it back into bindNum.
     */
    private static final String key_bind_num = "key_bind_num";
    /**
     * Number already bound to the account, or null or empty when there is none; clickYanZM refuses
     * to request a code when the typed number equals it.
     */
    private String bindNum;

    /**
     * Starts this screen from any Context. A null or empty bindNum opens it in first-binding mode,
     * where the bind tip is shown; a non-empty one sets the change title and the change button
     * text.
     */
    public static void openBindPhone(Context context, String bindNum){
        Intent intent = new Intent();
        intent.setClass(context, BindPhoneActivity.class);
        intent.putExtra(key_bind_num, bindNum);
        context.startActivity(intent);
    }

    private Button btDone,next_button;
    private ImageView btBack;
    /**
     * Message codes for mHandler. The receiver and the phone-check callback post these codes
     * instead of touching views directly, and cancelAllPendingMessage clears seven of them.
     */
    private final int START_REGISTER = 0, REGISTER_TIMEOUT = 1,
            REGISTER_SUCCESS = 2, REGISTER_FAIL = 3;
    private final int START_LOGING = 4, LOGIN_TIMEOUT = 5, LOGIN_FAILED = 6, LOGIN_SUCCESS = 7;
    private final int CLOSE_PROGRESS_DIALOG = 8;
    private final int BINDSUCESS=9;
    private final String TAG = "RegisterActivity";

    private TextView title;
    private boolean isLogin = false;
    private ImageView remove_iv;
    private Bitmap bit;
    /**
     * Login-failure reason string that the LOGIN_FAILED case maps to the retry-limit message.
     */
    private final String FAILED_TRY = "retryfailed";

    /**
     * LOGIN_SUCCESS posts BINDSUCESS only when this equals 4.
     */
    private int login_type = 1;
    private String third_part_uid = "";
    private String third_part_nickname = "";
    /*EditText*/
    private ALEditText2 etUsername;
    private RelativeLayout  next_layout;

    /**
     * Submit handler for next_button; all checks before sending happen in doRegister.
     */
    private View.OnClickListener nextOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doRegister();
        }
    };

    /**
     * Released and cleared in finish() when non-null.
     */
    private WeixinUtil mWeixinLoginHandler;

    /**
     * True when a bound number was passed in. It is set once in onCreate, before findViews reads
     * it.
     */
    boolean isBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViews, because findViews chooses the title, the button text and the
        // tip from isBind.
        bindNum = getIntent().getStringExtra(key_bind_num);
        isBind = !TextUtils.isEmpty(bindNum);
        App.loginIsPhone = false;
        setContentRes(R.layout.activity_bind_phone);
        findViews();
        init();
        App.isInLoginActivity = true;
        App.isNetAviable();
        // Registers iReceiver; finish() unregisters it through deleteAllReceiver.
        initReceiver(isLogin);
        initSomeParam();
    }

    @SuppressWarnings("deprecation")
    private void initSomeParam() {
        AccountManager.setDataTransed(false);
    }

    /**
     * Every cleanup step runs inside one try, so an exception skips the remaining steps but
     * super.finish still runs. finish can be reached more than once, from the back button, success
     * paths and a dialog button; deleteAllReceiver absorbs the exception a second unregister
     * throws.
     */
    @Override
    public void finish() {
        try {
            if (mWeixinLoginHandler != null){
                mWeixinLoginHandler.release();
                mWeixinLoginHandler = null;
            }
            // btDone is GONE but still attached, so its window token serves to hide the keyboard.
            App.imm.hideSoftInputFromWindow(btDone.getWindowToken(), 0);
            deleteAllReceiver();
            unregisterOtherAuthReceiver();
            unregisterTencentAuthReceiver();
            cancelAllPendingMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    /**
     * Handles the country picker started with request code 20. The picker signals a choice with
     * result code 20 and a "country" extra holding the name followed by the "+" code. After
     * updating the code and name labels, it re-runs the same enable rules as the text watchers,
     * because a country change can make the current number acceptable or not.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 20) {
            String countryStr = data.getExtras().getString("country");
            getCountryCodeAndName(countryStr);
            String phoneNum = phone_et.getText().toString().trim();
            String yzm = etUsername.getText().toString().trim();
            if (phoneNum.length() > 0) {
                String code = country_code_txt.getText().toString().trim();
                // With "+86" the get-code button is enabled only at exactly 11 characters: 11
                // enables it and 10 disables it. The curCountTime==120 checks leave the button
                // alone while a countdown runs.
                if (!TextUtils.isEmpty(code) && code.equals("+86")) {
                    if(phoneNum.length()== 11){
                        //没倒计时
                        if(curCountTime==120){
                            get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
                            get_yanzm_txt.setEnabled(true);
                        }
                    }else{
                        if(curCountTime==120){
                            get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                            get_yanzm_txt.setEnabled(false);
                        }
                    }
                } else {
                    if(curCountTime==120){
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
                        get_yanzm_txt.setEnabled(true);
                    }
                }

                // The two bounds together mean the code must be exactly six characters for submit
                // to be enabled here.
                if (yzm.length() <= 6 && yzm.length() >= 6) {
                    next_button.setBackgroundResource(R.drawable.shape_red_button_bg);
                    next_button.setEnabled(true);
                }else{
                    next_button.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                    next_button.setEnabled(false);
                }
            }else{
                // An empty number always disables submit, and disables get-code only when no
                // countdown is running.
                if(curCountTime==120){
                    get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                    get_yanzm_txt.setEnabled(false);
                }
                next_button.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                next_button.setEnabled(false);
            }
        }
    }

    private void unregisterOtherAuthReceiver() {

    }

    private void unregisterTencentAuthReceiver() {

    }

    private void init() {
        App.myCustomName = null;
        ALMissionManager.resetXmissionState();
    }

    /**
     * phone_et holds the number without a country code, and country_code_txt holds the code with
     * its "+", e.g. "+86". Every place that builds a full number strips the "+" first.
     */
    private EditText phone_et;
    private TextView country_code_txt, country_txt;
    private TextView get_yanzm_txt;

    /**
     * Binds views and listeners. It depends on isBind already being set, and country_code_txt must
     * be bound before the getCountryCodeAndName call at the end writes into it.
     */
    private void findViews() {
        findViewById(R.id.background).setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);

        phone_et = (EditText) findViewById(R.id.phone_et);
        remove_iv = (ImageView) findViewById(R.id.remove_iv);
        // Clearing the text fires the phone watcher, which hides this icon and disables get-code.
        remove_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                phone_et.setText("");

            }
        });


        // Keeps the clear icon and the get-code button in step with the number field on every
        // edit.
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear icon and disables get-code.
                if(TextUtils.isEmpty(s)) {
                    remove_iv.setVisibility(View.INVISIBLE);
                    get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                    get_yanzm_txt.setEnabled(false);
                }else{
                    remove_iv.setVisibility(View.VISIBLE);
                    // A "+86" number needs 11 digits; any other country code only a number.
                    if(s.length()== 11 || !"+86".equals(country_code_txt.getText().toString().trim())){
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
                        get_yanzm_txt.setEnabled(true);
                    }else{
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                        get_yanzm_txt.setEnabled(false);
                    }
                }
            }
        });

        // Verification-code entry; its watcher drives next_button.
        etUsername = (ALEditText2) findViewById(R.id.et_account);
        /*next图标*/
        next_layout = (RelativeLayout) findViewById(R.id.next_layout);
        btDone = (Button) findViewById(R.id.bt_done);
        btDone.setOnClickListener(this);
        next_button = (Button) findViewById(R.id.next_button);
        tvBindTip = (TextView)findViewById(R.id.tv_bind_tip);
        // Submit starts disabled; the first non-empty text in the code field enables it.
        next_button.setBackgroundResource(R.drawable.login_btn_white);
        next_button.setEnabled(false);
        next_button.setOnClickListener(nextOnClick);
        btBack = (ImageView) findViewById(R.id.bt_back);
        btBack.setOnClickListener(this);

        this.setupView(this.findViewById(R.id.bt_back));

        setLoadingProgressCancelAble(false);

        get_yanzm_txt = (TextView)findViewById(R.id.get_yanzm_txt);
        get_yanzm_txt.setOnClickListener(BindPhoneActivity.this);
        // Get-code starts disabled until the number field passes the watcher rules.
        get_yanzm_txt.setEnabled(false);

        if (isBind){
            title.setText(getString(R.string.string_phone));
            next_button.setText(getString(R.string.sure_to_change));
        }else{
            showView(tvBindTip);
        }
        etUsername.setHint(getString(R.string.TxtEnterPhoneVerifyCode));
        // Each edit runs onTextChanged and then afterTextChanged. The first re-gates get-code
        // through invokeNewUserNameFocusChange. The second re-gates get-code from phone_et and
        // then sets next_button from whether this field is empty, so the later call decides
        // next_button.
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                invokeNewUserNameFocusChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rules as onActivityResult: "+86" needs exactly 11 characters, other codes
                // accept any non-empty number, and nothing changes while the countdown runs.
                String phoneNum = phone_et.getText().toString().trim();
                if (phoneNum.length() > 0) {
                    String code = country_code_txt.getText().toString().trim();
                    if (!TextUtils.isEmpty(code) && code.equals("+86")) {
                        if(phoneNum.length() == 11){
                            //没倒计时
                            if(curCountTime==120) {
                                get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
                                get_yanzm_txt.setEnabled(true);
                            }
                        }else{
                            if(curCountTime==120) {
                                get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                                get_yanzm_txt.setEnabled(false);
                            }
                        }
                    } else {
                        if(curCountTime==120) {
                            get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
                            get_yanzm_txt.setEnabled(true);
                        }
                    }
                }else{
                    if(curCountTime==120) {
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                        get_yanzm_txt.setEnabled(false);
                    }
                }
                // Any non-empty code enables submit here; doRegister then checks only that it is
                // non-empty.
                if (TextUtils.isEmpty(s)) {
                    next_button
                            .setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                    next_button.setEnabled(false);
                } else {
                    next_button.setBackgroundResource(R.drawable.shape_red_button_bg);
                    next_button.setEnabled(true);
                }

            }
        });
        // The done button is hidden and the next layout shown, so submission goes through
        // next_button.
        btDone.setVisibility(View.GONE);
        next_layout.setVisibility(View.VISIBLE);

        etUsername.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.country_layout).setOnClickListener(this);
        country_code_txt = (TextView) findViewById(R.id.country_code_txt);
        country_txt = (TextView) findViewById(R.id.country_txt);
        // Seeds the labels from the device's country. Empty input, or input without "+", ends with
        // both default labels inside getCountryCodeAndName.
        getCountryCodeAndName(APPUtils.GetCountryZipCode());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the background hides the keyboard.
            case R.id.background: {
                try {
                    App.imm.hideSoftInputFromWindow(btDone.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            break;
            case R.id.bt_back: {

                finish();
            }
            break;
            // Starts a new copy of this screen with no bind-number extra, so the copy opens in
            // first-binding mode.
            case R.id.bt_done: {
                Intent i = new Intent();
                i.setClass(this, BindPhoneActivity.class);
                startMyActivity(i);
            }
            break;
            case R.id.get_yanzm_txt:
                clickYanZM();
                break;
            // Request code 20 pairs with the result code 20 that onActivityResult checks.
            case R.id.country_layout:{
                Intent selCountry = new Intent(this,
                        SelectCountryAndNumActivity.class);
                startActivityForResult(selCountry, 20);
            }
            break;
        }
    }

    /**
     * When the network is up, checks in order that a number is entered, that a code is entered and
     * that the number passes the country's format check, stopping with a toast at the first
     * failure. It then joins the country digits and the number: "+86" and an 11-digit number give
     * "86" followed by those digits. It sends the result with the code as a "phone" update and
     * shows progress. The reply is handled in updateUserDetails through MY_TYPE_UPDATE_USER. With
     * no network nothing happens.
     */
    private void doRegister() {
        StringUtils.isNotRealyDevice(this);
        if (App.isNetAviable()) {
            if (phone_et.getText().toString().trim().length() == 0) {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtEnterPhoneFirst));
                phone_et.requestFocus();
            }else{
                String phoneNum = phone_et.getText().toString().trim();
                String yzm = etUsername.getText().toString().trim();
                String code = country_code_txt.getText().toString().trim();
                if (yzm.length() == 0) {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtEnterPhoneVerifyCode));
                } else {
                    // "+86" numbers are checked with isPhoneCorrect; every other code uses
                    // isPhoneHaiWaiCorrect.
                    if (!TextUtils.isEmpty(code) && code.equals("+86")) {
                        if (!StringUtil.isPhoneCorrect(phoneNum)) {
                            MyToastUtil.getInstance().showToastOnCenter(
                                    getString(R.string.TxtEnterCorrectPhoneNumber));
                            etUsername.requestFocus();
                            return;
                        }
                    } else {
                        if (!StringUtil.isPhoneHaiWaiCorrect(phoneNum)) {
                            MyToastUtil.getInstance().showToastOnCenter(
                                    getString(R.string.TxtEnterCorrectPhoneNumber));
                            etUsername.requestFocus();
                            return;
                        }
                    }
                    String phone = country_code_txt.getText().toString().trim();
                    if (phone.contains("+")) {
                        phone = phone.replace("+", "");
                    }
                    phone = phone.trim() + phoneNum;
                    sendUserRequest("phone",phone,yzm,null,null,null,null);
                    // Progress is shown after the request is sent; updateUserDetails dismisses it
                    // on code 201.
                    showLoadingProgress();
                    try {
                        // getCurrentFocus can return null; the resulting exception is caught here
                        // and only skips hiding the keyboard.
                        App.imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Wraps LoveRequest.updateUserInfoByType for the current user's JID, passed through
     * StringUtils.getJidNoMk. The bind fills only key, detail and verify and passes null for the
     * rest.
     */
    private void sendUserRequest(String key,String detail,String verify,String height,String location,String weight,String occupation) {
        LoveRequest.updateUserInfoByType(StringUtils.getJidNoMk(App.myVcard.getJid()),key,detail,verify,height,location,weight,occupation);

    }

    /**
     * Subscribes iReceiver to six actions.
     */
    private void initReceiver(boolean isForLogin) {
        IntentFilter filter = new IntentFilter();

        filter.addAction(Events.NOTIFY_UI_GOTO_HOME_PAGE);
        filter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);
        filter.addAction(Events.NOTIFY_UI_LOGIN_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_VERIFICATION_RESULT);
        filter.addAction(Events.NOTIFY_UI_CHECK_VERIFICATION_RESULT);

        registerReceiver(iReceiver, filter);
    }

    /**
     * Catches the exception unregisterReceiver throws when the receiver is no longer registered,
     * so a repeated finish call doesn't break.
     */
    private void deleteAllReceiver() {
        try {
            unregisterReceiver(iReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. Login and email-validation results are forwarded to mHandler as
     * message codes, while CHECK_VERIFICATION_RESULT is handled in place.
     */
    private BroadcastReceiver iReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Events.NOTIFY_UI_GOTO_HOME_PAGE)) {
                    mHandler.sendEmptyMessage(LOGIN_SUCCESS);
                } else if (action
                        .equals(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT)) {
                    // A missing extra defaults to -1, which matches no case and does nothing; 0
                    // maps to REGISTER_FAIL and 1 to REGISTER_SUCCESS.
                    int result = intent
                            .getIntExtra("result", -1);
                    switch (result) {
                    case 0:
                        mHandler.sendEmptyMessage(REGISTER_FAIL);
                        break;
                    case 1:
                        mHandler.sendEmptyMessage(REGISTER_SUCCESS);
                        break;
                    default:
                        break;
                    }
                } else if (action.equals(Events.NOTIFY_UI_LOGIN_FAILED)) {
                    // The reason string rides in message.obj. A missing extra gives null, which
                    // LOGIN_FAILED reports as a generic no-auth toast.
                    String msg = intent.getStringExtra("msg");
                    Message message = mHandler.obtainMessage();
                    message.what = LOGIN_FAILED;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                } else if (action
                        .equals(Events.NOTIFY_UI_CHECK_VERIFICATION_RESULT)) {
                    dismissLoadingProgress();
                    // Code 200 stores the entry field's text as the vcard email, opens
                    // EnterPersonInfoActivity with third_part_type 1 and reports step "13". A
                    // missing code defaults to 0 and takes the failure branch, which toasts the
                    // "desc" extra and reports step "12".
                    int result = intent.getIntExtra("code", 0);
                    if (result == 200) {
                        App.myVcard.setEmail(etUsername.getText().toString().trim());
                        Intent nextIntent = new Intent();
                        nextIntent.putExtra("third_part_type", 1);
                        nextIntent.setClass(BindPhoneActivity.this, EnterPersonInfoActivity.class);
                        startMyActivity(nextIntent);
                        App.isInLoginActivity = false;
                        updateRegisterStep("email", "13");
                    } else {
                        String desc = intent.getStringExtra("desc");
                        MyToastUtil.getInstance().showToastOnCenter(desc);
                        updateRegisterStep("email", "12");
                    }
                } else if (action.equals(Events.NOTIFY_UI_LOGIN_SUCCESS)) {
                }
            }
        }

    };

    private void showLoginFailDialog(String msg) {
        AlertDialogCreator dialog;
        dialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        dialog.setMessage(msg);
        dialog.showDialog();

    }

    /**
     * Created without a Looper argument, so it uses the looper of the thread building the
     * activity. All view updates from results therefore run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_REGISTER:
                    showLoadingProgress();
                    break;

                case REGISTER_TIMEOUT:
                    dismissLoadingProgress();
                    MyToastUtil.getInstance().showToastOnCenter(
                            getString(R.string.string_regist_time_out));
                    break;

                case REGISTER_SUCCESS:
                    dismissLoadingProgress();
                    // Drops the queued timeout so its toast doesn't appear after success.
                    mHandler.removeMessages(REGISTER_TIMEOUT);
                    /*修改图标状态为默认红色 button_bg*/
                    next_button
                            .setBackgroundResource(R.drawable.shape_red_button_bg);
                    next_button.setEnabled(true);

                    String code = country_code_txt.getText().toString().trim();
                    if (code.contains("+")) {
                        code = code.replace("+", "");
                    }

                    // Resets to 120, so the first tick one second later shows 119 and greys the
                    // button.
                    curCountTime = 120;
                    mHandler.postDelayed(countDownTask, COUNT_DOWN_PERIOD);
                    // The code is requested with the country digits joined to the typed number;
                    // the reply arrives in handleCreatePhoneRegisterVerifyCode.
                    PhoneAccountProtocolManager.getInstance().createPhoneRegisterVerifyCode(code + phone_et.getText().toString().trim());
                    break;

                case START_LOGING:
                    showLoadingProgress();
                    break;

                case LOGIN_TIMEOUT:
                    dismissLoadingProgress();
                    MyToastUtil.getInstance().showToastOnCenter(
                            getString(R.string.string_login_time_out));
                    break;

                case LOGIN_FAILED:
                    dismissLoadingProgress();
                    mHandler.removeMessages(LOGIN_TIMEOUT);

                    // A null reason shows the generic no-auth toast and no dialog.
                    if (msg.obj == null) {
                        MyToastUtil.getInstance()
                        .showToastOnCenter(
                                getString(R.string.string_login_fail_no_auth));
                        break;
                    }

                    String reason = (String) msg.obj;

                    // Only the two forbidden reasons and FAILED_TRY get a dialog; any other reason
                    // shows the generic toast and breaks before showLoginFailDialog.
                    if ("deviceid-forbiddened".equals(reason)
                            || "account-forbiddened".equals(reason)) {
                        reason = getString(R.string.TxtLoginFailForbidened);
                    } else if (FAILED_TRY.equals(reason)) {
                        reason = getString(R.string.string_retry_auth_failed_for_5_times);
                    } else {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_login_fail_no_auth));
                        break;
                    }

                    showLoginFailDialog(reason);
                    break;

                case LOGIN_SUCCESS:
                    dismissLoadingProgress();
                    mHandler.removeMessages(LOGIN_TIMEOUT);

                    try {
                        App.imm.hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // BINDSUCESS is queued behind this message, so it runs after this case has
                    // already called finish, and cancelAllPendingMessage doesn't clear it.
                    if(login_type==4) {
                        Message bindMessage = new Message();
                        bindMessage.what = BINDSUCESS;
                        mHandler.sendMessage(bindMessage);
                    }

                    // When it is not the first use, the user goes to MainActivity with "first"
                    // true. On first use the user goes to GuideActivity if isShowGuideActivity is
                    // set, otherwise to MainActivity with "first" true. Every branch adds
                    // FLAG_ACTIVITY_CLEAR_TOP.
                    Intent goIntent = new Intent();
                    if (!App.isFirstUse) {
                        goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        goIntent.setClass(BindPhoneActivity.this, MainActivity.class);
                        goIntent.putExtra("first", true);
                    } else {
                        if (App.isShowGuideActivity) {
                            goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            goIntent.setClass(BindPhoneActivity.this, GuideActivity.class);
                        } else {
                            goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            goIntent.setClass(BindPhoneActivity.this, MainActivity.class);
                            goIntent.putExtra("first", true);
                        }
                    }
                    startMyActivity(goIntent);
                    App.isInLoginActivity = false;
                    finish();
                    break;
                case CLOSE_PROGRESS_DIALOG:
                    dismissLoadingProgress();
                    // Also clears the queued messages listed in cancelAllPendingMessage.
                    cancelAllPendingMessage();
                    break;
                case BINDSUCESS:
                    WeiboUtils.getInstance().sendBindWeiboBrocast(BindPhoneActivity.this,third_part_uid,third_part_nickname);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Removes queued messages for seven of the codes; finish and CLOSE_PROGRESS_DIALOG call it.
     */
    private void cancelAllPendingMessage() {
        mHandler.removeMessages(REGISTER_TIMEOUT);
        mHandler.removeMessages(LOGIN_TIMEOUT);
        mHandler.removeMessages(START_REGISTER);
        mHandler.removeMessages(REGISTER_SUCCESS);
        mHandler.removeMessages(START_LOGING);
        mHandler.removeMessages(LOGIN_FAILED);
        mHandler.removeMessages(LOGIN_SUCCESS);
    }

    /**
     * Views of the check-code popup, filled by loadCheckCodePopView; code keeps the last submitted
     * text.
     */
    Button btn_submit;
    EditText editText;
    RelativeLayout layout1;
    RelativeLayout layout2;
    RelativeLayout layout3;
    PopupWindow popupWindow;
    TextView titleTxt;
    TextView tv_check_code;
    TextView tv_checking;
    String code = "";

    /**
     * Asks for a code check by broadcasting ACTION_REQUEST_CHECK_CODE_REGISTER_INFO with the code
     * in the "code" extra.
     */
    public void sendCheckInviteCode(String code){
        Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_CODE_REGISTER_INFO);
        intent.putExtra("code", code);
        sendBroadcast(intent);
    }
    /*check code*/
    public View loadCheckCodePopView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the caller hosts the returned root view.
        View checkCodeView = inflater.inflate(R.layout.new_register_check_code,null);
        titleTxt = (TextView)checkCodeView.findViewById(R.id.check_code_title);
        layout1 = (RelativeLayout)checkCodeView.findViewById(R.id.write_code_layout);
        layout2 = (RelativeLayout)checkCodeView.findViewById(R.id.is_checking_layout);
        layout3 = (RelativeLayout)checkCodeView.findViewById(R.id.check_result_layout);
        editText = (EditText)checkCodeView.findViewById(R.id.ed_checkCode);
        tv_check_code = (TextView)checkCodeView.findViewById(R.id.tv_check_code);
        tv_checking = (TextView)checkCodeView.findViewById(R.id.tv_checking);
        btn_submit = (Button)checkCodeView.findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry only shows a bottom toast. A non-empty entry is broadcast, and
                // the popup switches from the entry layout to the checking layout, echoing the
                // code.
                code = editText.getText().toString();
                if (!StringUtil.isEmpty(code)){
                    sendCheckInviteCode(editText.getText().toString());
                    titleTxt.setText(getString(R.string.string_is_check_code));
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                    tv_check_code.setText(editText.getText().toString());
                }else{
                    MyToastUtil.getInstance().showToastOnButtom(getString(R.string.string_is_check_code_is_null));
                }
            }
        });
        return checkCodeView;
    }
    /*check code*/
    private boolean isPhoneRegister = true,isJumpTo = false,canRegister = false;

    private TextView tvBindTip;

    /**
     * Recycles and drops bit if one is held, then re-gates get-code from the code field's text and
     * the country code using the watchers' rules. afterTextChanged runs after this on the same
     * edit, so its next_button choice replaces the one made here.
     */
    private void invokeNewUserNameFocusChange() {
        if (bit != null) {
            bit.recycle();
            bit = null;
        }
        String phoneNum = etUsername.getText().toString().trim();
        if (phoneNum.length() > 0) {
            String code = country_code_txt.getText().toString().trim();
            if (!TextUtils.isEmpty(code) && code.equals("+86")) {
                if(phoneNum.length() == 11){
                    if(curCountTime==120) {
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
                        get_yanzm_txt.setEnabled(true);
                    }
                }else{
                    if(curCountTime==120) {
                        get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                        get_yanzm_txt.setEnabled(false);
                    }
                }
            } else {
                if(curCountTime==120) {
                    get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_bg);
                    get_yanzm_txt.setEnabled(true);
                }
            }
        }else{
            if(curCountTime==120) {
                get_yanzm_txt.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
                get_yanzm_txt.setEnabled(false);
            }
            next_button.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
            next_button.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms handleCreatePhoneRegisterVerifyCode each time the screen returns to the front.
        isJumpTo = false;
    }

    @Override
    public void handleCreatePhoneRegisterVerifyCode(ALXmppEvent event) {
        super.handleCreatePhoneRegisterVerifyCode(event);
        if(!isJumpTo) {
            int result = event.getResponseCode();
            dismissLoadingProgress();;
            switch (result) {
                case 0:
                    isJumpTo = true;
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

    /**
     * Posted once per second on mHandler; each run decrements curCountTime and reposts itself
     * until the count reaches 0. Starting from 120, the first run shows 119, and the 120th run
     * about 120 seconds later restores the get-code label and enables it. At 0 no repost happens
     * and curCountTime stays 0, so the watchers' ==120 checks stay false until the next reset.
     */
    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            curCountTime--;
            if (curCountTime != 0) {
                mHandler.postDelayed(this,
                        COUNT_DOWN_PERIOD);
                showText(get_yanzm_txt,
                        getString(R.string.String_TxtWaitingPhoneRegisterCodeHint, ("" + curCountTime)));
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
     * COUNT_DOWN_PERIOD is the tick length in milliseconds; MAX_COUNT_DOWN_TIME is the number of
     * ticks.
     */
    private final int COUNT_DOWN_PERIOD = 1000, MAX_COUNT_DOWN_TIME = 120;
    /**
     * The watchers read curCountTime==120 as "no countdown running"; it leaves 120 on the first
     * tick.
     */
    private int curCountTime = MAX_COUNT_DOWN_TIME;

    @Override
    public void handleCheckPhoneExistResult(ALXmppEvent event) {
        super.handleCheckPhoneExistResult(event);
        int result = event.getResponseCode();
        /*验证返回值*/
        canRegister = event.getBoolean();
        switch (result) {
            case 0:
                if(canRegister){//允许注册
                    mHandler.sendEmptyMessage(REGISTER_SUCCESS);
                    MyToastUtil.getInstance().showToastOnCenter(
                            getString(R.string.register_verify_code));
                }else{
                    mHandler.removeMessages(REGISTER_TIMEOUT);
                    showPhoneRegisterDialog(getString(R.string.TxtPhoneHasBeenRegister));
                    updateRegisterStep("mobile", "10");
                }
                break;
            default:
                mHandler.removeMessages(REGISTER_TIMEOUT);
                showPhoneRegisterDialog(getString(R.string.TxtEnterCorrectPhoneNumber));
                updateRegisterStep("mobile", "10");
                break;
        }
    }

    /**
     * 提示
     *
     * @param string
     */
    private void showPhoneRegisterDialog(String string) {
        // Replaces the dialog held in mDialogCreator with a new one-button dialog.
        mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        mDialogCreator.setMessage(string);
        mDialogCreator.showDialog();
    }


    /**
     * Splits a "name+code" string at the first "+": the code keeps its "+" and the name is
     * everything before it. Empty input keeps both defaults. Input without "+" makes substring get
     * index -1 and throw, and the catch restores both defaults.
     */
    private void getCountryCodeAndName(String stringExtra) {
        String code = getString(R.string.all_country_default_code);
        String countryStr = getString(R.string.all_country_default_name);
        try{
            if(!TextUtils.isEmpty(stringExtra)){
                if(stringExtra.trim().indexOf("+")!=-1){
                    code = stringExtra.substring(stringExtra.trim().indexOf("+"));
                }
                countryStr = stringExtra.substring(0,stringExtra.trim().indexOf("+"));
            }
        }catch (Exception e){
            code = getString(R.string.all_country_default_code);
            countryStr = getString(R.string.all_country_default_name);
        }
        country_code_txt.setText(code);
        country_txt.setText(countryStr);
    }

    /**
     * Requests an SMS code for the typed number. In change mode the already-bound number is
     * rejected with a "not changed" toast, and an empty number gets the invalid-number toast.
     * getCodeDetails, reached through PHONE_TYPE_VERIFICATION_CODE events, starts the countdown on
     * code 200.
     */
    private void clickYanZM() {
        String phoneNum = phone_et.getText().toString().trim();
        // bindNum is compared with the raw typed number, without country digits.
        if (isBind && phoneNum.equals(bindNum)){
            MyToastUtil.getInstance().showCenterToastOnCenter(
                    getString(R.string.phone_not_change));
        }else if (phoneNum.length() > 0) {
            String code = country_code_txt.getText().toString().trim();
            // "+86" numbers must pass isPhoneCorrect before a code is requested; any other
            // country code requests one directly.
            if (!TextUtils.isEmpty(code) && code.equals("+86")) {//中国大陆

                if (!StringUtil.isPhoneCorrect(phoneNum)) {
                    MyToastUtil.getInstance().showCenterToastOnCenter(
                            getString(R.string.TxtEnterCorrectPhoneNumber));
                } else {
                    // "+86" numbers are sent without country digits.
                    LoveRequest.sendVerificationCode(phoneNum);

                }
            } else {
                // Outside China the number goes with its country digits, the form the bind sends.
                LoveRequest.sendVerificationCode(code.replace("+", "").trim() + phoneNum);
            }
        } else {

            MyToastUtil.getInstance().showCenterToastOnCenter(
                    getString(R.string.TxtEnterCorrectPhoneNumber));
        }
    }

    @Override
    public void onMessageEvent(EventData event) {
        super.onMessageEvent(event);
        switch (event.getType()) {
            case PHONE_TYPE_VERIFICATION_CODE:
                getCodeDetails(event);
                break;
            case MY_TYPE_UPDATE_USER:
                updateUserDetails(event);
                break;
        }
    }

    /**
     * Handles the result of the "phone" update sent by doRegister. Code 200 stores the typed
     * number, without country digits, as the vcard phone, posts BIND_PHONE_CESSUSS with it and
     * finishes. Code 201 dismisses progress and shows the bind error. Null data or any other code
     * does nothing.
     */
    private void updateUserDetails(EventData t) {
        PhoneResp editData = (PhoneResp)t.getData();
        if(editData!=null){
            if (t.getCode() == 200) {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_bind_phone_suc));
                App.myVcard.setPhone(phone_et.getText().toString().trim());
                setEventBus(EventBusConstant.BIND_PHONE_CESSUSS, phone_et.getText().toString(), null);
                finish();
            }else if (t.getCode() == 201) {
                dismissLoadingProgress();
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_phone_bind_error));
            }
        }

    }


    /**
     * Reads the send result from the LoverGiftResp code rather than the event code. 200 restarts
     * the countdown and toasts success, 203, 602 and 604 each toast a fixed message, and other
     * codes are ignored.
     */
    private void getCodeDetails(EventData t){
        LoverGiftResp loverGiftResp = (LoverGiftResp)t.getData();
        if(loverGiftResp.getCode()==200){
            // Like REGISTER_SUCCESS, this path resets curCountTime before posting the tick, so
            // each run starts from the full count.
            curCountTime = MAX_COUNT_DOWN_TIME;
            // Removing before posting keeps a single tick chain, so repeated sends don't make the
            // count drop twice a second.
            mHandler.removeCallbacks(this.countDownTask);
            mHandler.postDelayed(this.countDownTask, COUNT_DOWN_PERIOD);
            MyToastUtil.getInstance().showToastOnCenter("发送成功");
        }else if(loverGiftResp.getCode()==203){
            MyToastUtil.getInstance().showToastOnCenter("请输入正确的手机号");
        }else if(loverGiftResp.getCode()==602){
            MyToastUtil.getInstance().showToastOnCenter("手机号已被其他用户绑定");
        }else if (loverGiftResp.getCode()==604){
            MyToastUtil.getInstance().showToastOnCenter("今天验证码发送次数上限");
        }
    }

    @Override
    public void handleCheckVerifyCodeResult(ALXmppEvent event) {
        super.handleCheckVerifyCodeResult(event);
        dismissLoadingProgress();
        if (event.getResponseCode() == 0) {
            Intent i = new Intent(this, CreatePwdActivity.class);
            String phone = country_code_txt.getText().toString().trim();
            if (phone.contains("+")) {
                phone = phone.replace("+", "");
            }
            phone = phone.trim() + etUsername.getText().toString().trim();
            i.putExtra("phone", phone);
            i.putExtra("code", etUsername.getText().toString().trim());
            startMyActivity(i);
        } else {
            String msg = getString(R.string.TxtEnterCorrectPhoneNumber);
            boolean finishOnClose = false;
            switch (event.getResponseCode()){
                case 509:
                    msg = getString(R.string.TxtPhoneVerifyCodeError);
                    break;
                case 852:
                    msg = getString(R.string.TxtPhoneVerifyCodeError2);
                    finishOnClose = true;
                    break;
                case 855:
                    msg = getString(R.string.TxtPhoneVerifyCodeError3);
                    break;
            }
            showPhoneRegisterDialog(msg,finishOnClose);
            updateRegisterStep("mobile", "16");
        }
    }

    /**
     * Only when finishOnClose is set can the dialog not be dismissed by back, and only then does its button
     * end the activity.
     */
    private void showPhoneRegisterDialog(String string, final boolean finishOnClose) {
        mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        mDialogCreator.setMessage(string);
        if(finishOnClose){
            mDialogCreator.setCancelable(false);
        }
        mDialogCreator.setCenterKeyListener(new AlOnClickListener() {
            @Override
            public void onClick() {
                if(finishOnClose){
                    finish();
                }
            }
        });
        mDialogCreator.showDialog();
    }

    /**
     * Dismisses progress, then maps the code from getIntData to a toast: 508, 509, 510, 511 and
     * 855 each have their own message, 0 is success and anything else gets the generic bind error.
     * On success the vcard phone comes from getStrData1, while the bus event carries the typed
     * text, and the activity finishes.
     */
    @Override
    public void handleBindPhoneStatus(ALXmppEvent event) {
        super.handleBindPhoneStatus(event);
        dismissLoadingProgress();
        int code = event.getIntData();
        String phone = event.getStrData1();
        if (code == 508) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_bind_phone_err508));
        }else if (code == 509) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_bind_phone_err509));
        }else if (code == 510) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_bind_phone_err510));
        }else if (code == 511) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_bind_phone_err511));
        }else if (code == 855) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_bind_phone_err855));
        }else if (code == 0) {//成功
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_bind_phone_suc));
            App.myVcard.setPhone(phone);
            setEventBus(EventBusConstant.BIND_PHONE_CESSUSS, phone_et.getText().toString(), null);
            finish();
        }else {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_phone_bind_error));
        }


    }
}
