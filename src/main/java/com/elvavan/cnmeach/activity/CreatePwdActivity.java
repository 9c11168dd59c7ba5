/*
 * Collects a new password during phone registration, using the phone and code passed in the
 * launching Intent. The next button checks the trimmed input: it must be non-empty, at least six
 * characters, not "123456", and not one repeated character. Only then does it send the phone and
 * code through PhoneAccountProtocolManager.resetCheckVerifyCode. The result arrives in
 * handleCheckVerifyCodeResult: code 0 forwards phone, code and password to
 * EnterPersonInfoActivity, and any other code shows a one-button dialog. Both branches record a
 * register step.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.view.ALEditText2;
import com.elvavan.xiaolianai.R;

import net.calnovan.ALXmppEvent;
import net.calnovan.PhoneAccountProtocolManager;

public class CreatePwdActivity extends TitleBarActivity {

    private final String TAG = "CreatePwdActivity";
    private final String SIMPLE_PWD = "123456";
    private ALEditText2 et_pwd;
    private String phone = "";
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when an extra is absent, which replaces the "" defaults; the
        // values are passed on unchanged.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        // setupView inflates the layout and then runs initUi, so et_pwd is assigned before any
        // click can reach the listener.
        setupView(null);
        requestActivityData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        destroyBitmapDrawable();
        super.onDestroy();
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setSligConfig(SligConfig.NON);
        setCenterTextViewMessage(getString(R.string.string_create_new_pwd));
        hideRightButton(true);
        setTitleBarActivityContentView(R.layout.create_pwd_layout);
        initUi();
    }

    private void initUi() {
        et_pwd = (ALEditText2) findViewById(R.id.et_pwd);
        findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each check reads and trims the field again, and they run in order, so an empty
                // entry gets the "enter password" toast rather than the "too short" one.
                if (et_pwd.getText().toString().trim().length() == 0) {
                    MyToastUtil.getInstance().showToastOnCenter(CreatePwdActivity.this.getString(R.string.string_please_enter_password));
                    et_pwd.requestFocus();
                } else if (et_pwd.getText().toString().trim().length() < 6) {
                    MyToastUtil.getInstance().showToastOnCenter(CreatePwdActivity.this.getString(R.string.string_password_too_short));
                    et_pwd.requestFocus();
                } else if (et_pwd.getText().toString().trim().equals(SIMPLE_PWD) || isSimplePwd(et_pwd.getText().toString().trim())) {
                    MyToastUtil.getInstance().showToastOnCenter(CreatePwdActivity.this.getString(R.string.string_pwd_too_simple));
                    et_pwd.requestFocus();
                } else {
                    // The password itself is not sent here; it is read from et_pwd again once the
                    // result succeeds.
                    PhoneAccountProtocolManager.getInstance().resetCheckVerifyCode(phone, code, true);
                }
            }
        });
    }

    // True when every character of the password is the same.
    private boolean isSimplePwd(String pwd) {
        boolean equals = true;
        for (int i = 0; i < pwd.length(); i++) {
            // Reaching the last index means every adjacent pair matched, and stopping here keeps
            // charAt(i + 1) in range. An empty string never enters the loop and also yields true.
            if (i == pwd.length() - 1) {
                equals = true;
                break;
            }
            char char1 = pwd.charAt(i);
            char char2 = pwd.charAt(i + 1);
            if (char1 != char2) {
                equals = false;
                break;
            }
        }
        return equals;
    }

    @Override
    protected void requestActivityData() {
        super.requestActivityData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        v.getId();
    }

    @Override
    public void handleCheckVerifyCodeResult(ALXmppEvent event) {
        super.handleCheckVerifyCodeResult(event);
        dismissLoadingProgress();
        // The forwarded password is the trimmed field text at the time the result arrives, so any
        // edit made after the click is what gets passed on.
        if (event.getResponseCode() == 0) {
            Intent ints = new Intent(this, EnterPersonInfoActivity.class);
            ints.putExtra("phone", phone);
            ints.putExtra("code", code);
            ints.putExtra("pwd", et_pwd.getText().toString().trim());
            startMyActivity(ints);
            updateRegisterStep("mobile", "13");
        } else {
            // Default message for any nonzero code not listed in the switch.
            String msg = getString(R.string.TxtEnterCorrectPhoneNumber);
            boolean isFinishRequest = false;
            switch (event.getResponseCode()) {
                case 509:
                    msg = getString(R.string.TxtPhoneVerifyCodeError);
                    break;
                case 852:
                    msg = getString(R.string.TxtPhoneVerifyCodeError2);
                    // 852 is the only code that sets isFinishRequest.
                    isFinishRequest = true;
                    break;
                case 855:
                    msg = getString(R.string.TxtPhoneVerifyCodeError3);
                    break;
            }
            showPhoneRegisterDialog(msg, isFinishRequest);
            updateRegisterStep("mobile", "16");
        }
    }

    /**
     * When isFinishRequest is true, the dialog cannot be cancelled and its button finishes this
     * activity. Otherwise the listener does nothing, so the user stays here to retry.
     */
    private void showPhoneRegisterDialog(String msg, final boolean isFinishRequest) {
        mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        mDialogCreator.setMessage(msg);
        if (isFinishRequest) mDialogCreator.setCancelable(false);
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
