/*
 * Lets the user set a new password after phone verification, using the phone number and verify
 * code passed in as intent extras. The next button turns on only when both password fields hold
 * text. Two text watchers share the topIsNull flag, so each knows whether the first field is
 * filled. Tapping next checks the length and that the fields match, then sends the reset request
 * through PhoneAccountProtocolManager. The answer arrives later in handleResetPhonePwdResult,
 * which either finishes with result 1001 or shows a one-button error dialog.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.util.android.keyboard.ALKeyBoardManager;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;

import net.calnovan.ALXmppEvent;
import net.calnovan.PhoneAccountProtocolManager;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = ResetPasswordActivity.class.getSimpleName();
	
	/**
	 * 电话号码
	 */
	public static final String PHONE_NUM = "PHONE_NUM";
	
	/**
	 * 验证码
	 */
	public static final String VERIFY_CODE = "VERIFY_CODE";
	
	private ImageButton view_back;
	private EditText new_password_tv1;
	private EditText new_password_tv2;
	private Button next_button;
	
	/**
	 * Both stay null if the matching extra is missing, and they are passed to resetPhonePassword
	 * as they are.
	 */
	private String verifyCode;
	private String phoneNum;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUI, because initUI looks up every view by id.
		setContentRes(R.layout.activity_reset_password);
		initUI();
		initData();
	}
	
	private void initData() {
		Intent intent = getIntent();
		if (intent.hasExtra(VERIFY_CODE)) {
			verifyCode = intent.getStringExtra(VERIFY_CODE);
		}
		if (intent.hasExtra(PHONE_NUM)) {
			phoneNum = intent.getStringExtra(PHONE_NUM);
		}
	}

	private void initUI() {
		view_back = (ImageButton) findViewById(R.id.iv_back);
		new_password_tv1 = (EditText) findViewById(R.id.new_password_tv1);
		new_password_tv2 = (EditText) findViewById(R.id.new_password_tv2);
		next_button = (Button) findViewById(R.id.next_button);
		
		view_back.setOnClickListener(this);
		next_button.setOnClickListener(this);
		
		// Both fields start empty, so the button starts disabled, which matches topIsNull starting
		// as true.
		next_button.setEnabled(false);
		next_button.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
		
		new_password_tv1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString().trim();
				if (TextUtils.isEmpty(string)) {
					topIsNull = true;
				} else {
					topIsNull = false;
				}
				// The button is enabled only when both trimmed fields are non-empty; for example,
				// "abc" above and "   " below keeps it disabled.
				boolean enable = !topIsNull && !TextUtils.isEmpty(new_password_tv2.getText().toString().trim());
				next_button.setEnabled(enable);
				next_button.setBackgroundResource(enable ? R.drawable.shape_red_button_bg : R.drawable.shape_red_button_unclickable_bg);
			}
		});
		
		new_password_tv2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				String textPassword = s.toString().trim();
				if (TextUtils.isEmpty(textPassword)) {
					next_button.setEnabled(false);
					next_button.setBackgroundResource(R.drawable.shape_red_button_unclickable_bg);
				} else {
					// If the first field is empty, the button is left as it is; the first watcher
					// or initUI has already disabled it.
					if (!topIsNull) {
						next_button.setEnabled(true);
						next_button.setBackgroundResource(R.drawable.shape_red_button_bg);
					}
				}
			}
		});
		
	}
    /**
     * This is true while the first field is blank after trimming, and only the first field's
     * watcher writes it.
     */
    private boolean topIsNull = true;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.next_button:
			resetPassword();
			break;

		default:
			break;
		}
	}

	/**
	 * 描述：重置密码
	 */
	private void resetPassword() {
		String newPassword1 = new_password_tv1.getText().toString().trim();
		String newPassword2 = new_password_tv2.getText().toString().trim();
		// Blank fields return silently with no toast.
		if (TextUtils.isEmpty(newPassword1) || TextUtils.isEmpty(newPassword2)) {
			return;
		}
		// The minimum is six characters after trimming, so "12345" shows a toast and moves focus
		// back to the first field.
		if (newPassword1.length() < 6) {
			MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_password_too_short));
			new_password_tv1.requestFocus();
			return;
		}
		// Both values are trimmed before comparing, so "abcdef " and "abcdef" count as equal.
		if (!newPassword1.equals(newPassword2)) {
			MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pwd_new_pwd_not_confirm));
			return;
		}
		
		// With no network nothing happens: there is no toast and no request.
		if (App.isNetAviable()) {
			ALKeyBoardManager.dismissKeyBoard(this);
			// The loading indicator opened here is closed in handleResetPhonePwdResult when the
			// response arrives.
			showLoadingProgress();
			PhoneAccountProtocolManager.getInstance().resetPhonePassword(phoneNum, verifyCode, newPassword1);
		}
	}
	
	/**
	 * 描述：处理重置密码结果
	 */
	@Override
	public void handleResetPhonePwdResult(ALXmppEvent event) {
		super.handleResetPhonePwdResult(event);
		dismissLoadingProgress();
		
		// Only response code 0 is treated as success.
		if (0 == event.getResponseCode()) {
			MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pwd_change_success));
			setResult(1001);
			finish();
		} else {
			// This is the message for every non-zero code; only 509 replaces it with the
			// verify-code error text.
			String message = getString(R.string.TxtEnterCorrectPhoneNumber); 
			switch (event.getResponseCode()) {
			case 509:
				message = getString(R.string.TxtPhoneVerifyCodeError);
				break;

			default:
				break;
			}
			showPhoneRegisterDialog(message, false);
		}
	}
	
	
	/**
	 * The only caller here passes false, so the dialog stays cancelable and its button never
	 * finishes the activity.
	 */
	private void showPhoneRegisterDialog(String message, final boolean isFinishRequest) {

		mDialogCreator = AlertDialogCreator
				.createOneButtonNormalDialog(this,false);
        mDialogCreator.setMessage(message);

        mDialogCreator = AlertDialogCreator
				.createOneButtonNormalDialog(this, false);
        mDialogCreator.setMessage(message);

		// When finishing is requested, the dialog cannot be cancelled, and its button press is the
		// only way out, which calls finish.
		if (isFinishRequest)
			mDialogCreator.setCancelable(false);
		mDialogCreator.setCenterKeyListener(new AlOnClickListener() {
			@Override
			public void onClick() {
				if (isFinishRequest)
					finish();
			}
		});
		mDialogCreator.showDialog();
    }

}
