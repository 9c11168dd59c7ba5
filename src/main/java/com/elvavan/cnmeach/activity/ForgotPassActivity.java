/*
 * Runs the first step of a password reset. The send button asks PhoneAccountProtocolManager for a
 * reset code for the prefixed number, and handleCreatePhoneResetVerifyCode closes the loading
 * dialog and shows the outcome in a toast. The next button forwards the prefixed number and the
 * typed code to ResetPasswordActivity and closes this screen. No code is checked against the
 * server on this screen.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;

import net.calnovan.ALXmppEvent;
import net.calnovan.PhoneAccountProtocolManager;

/**
 * Forgotten password, first step: the phone number gets a reset code
 * (jabber:iq:registercheck:createpasswdverifycode); number and code then go to
 * ResetPasswordActivity for the new password.
 */
public class ForgotPassActivity extends TitleBarActivity {

	/** Country digits put before the number, as the phone registration does. */
	private static final String COUNTRY_CODE = "86";

	private EditText phoneInput, codeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.activity_forgot_pass);
		setCenterTextViewMessage(R.string.string_forgot_password);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);
		phoneInput = (EditText) findViewById(R.id.et_forgot_phone);
		codeInput = (EditText) findViewById(R.id.et_forgot_code);
		findViewById(R.id.btn_forgot_send_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneInput.getText().toString().trim();
				// An empty number shows a prompt and skips the request, so no loading dialog is
				// left open.
				if (TextUtils.isEmpty(phone)) {
					MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_input_phone));
					return;
				}
				showLoadingProgress();
				// The number goes out with the prefix: typed 1234 is sent as "861234". The next
				// button passes the same form on.
				PhoneAccountProtocolManager.getInstance().createPhoneResetPwdVerifyCode(COUNTRY_CODE + phone);
			}
		});
		findViewById(R.id.btn_forgot_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneInput.getText().toString().trim();
				String code = codeInput.getText().toString().trim();
				// Unlike the send button, this button returns silently without a toast when a
				// field is empty.
				if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
					return;
				}
				Intent intent = new Intent(ForgotPassActivity.this, ResetPasswordActivity.class);
				intent.putExtra(ResetPasswordActivity.PHONE_NUM, COUNTRY_CODE + phone);
				intent.putExtra(ResetPasswordActivity.VERIFY_CODE, code);
				startMyActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void handleCreatePhoneResetVerifyCode(ALXmppEvent event) {
		// super runs first so the base class's handling is kept. Response code 0 counts as sent,
		// and any other code counts as failure.
		super.handleCreatePhoneResetVerifyCode(event);
		dismissLoadingProgress();
		if (event.getResponseCode() == 0) {
			MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_verify_code_sent));
		} else {
			MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_verify_code_send_fail));
		}
	}
}
