/*
 * Drives a combined sign-in and phone-registration screen, and the boolean "isLogin" intent extra
 * decides which rows initViews shows. Password sign-in, verification-code requests and third-party
 * sign-in are sent out as broadcasts or PhoneAccountProtocolManager calls. The answers come back
 * through two BroadcastReceivers and the ALXmppEvent handlers overridden from BaseActivity. A
 * delayed stateRetry message on uiHandler limits how long the loading progress stays up, and the
 * result receivers remove it as soon as an answer arrives. Flags such as codeCheckRequested and
 * loginSucceeded let a page act only on answers it is waiting for, and finish tears down the
 * receivers, the Weixin helper and the queued messages.
 */
package com.elvavan.cnmeach.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.module.weixin.WeixinUtil;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.view.ALEditText2;
import com.elvavan.cnmeach.weiboshare.ThirdPartFactory;

import java.util.Calendar;
import java.util.Date;

import net.dalrira.AccountManager;
import net.dalrira.Events;
import net.dalrira.OrganizationInfor;
import net.dalrira.User;
import net.dalrira.WebPageConfig;
import net.calnovan.ALMissionManager;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;
import net.calnovan.PhoneAccountProtocolManager;

import org.json.JSONObject;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import sina.MySinaWeibo;

import tencent.ITencent;
import com.elvavan.xiaolianai.R;

/**
 * Single activity for both modes; instance points at the live page between onCreate and finish so
 * other code can reach it, and is reset to null in finish.
 */
public class PageLogin extends BaseActivity implements View.OnClickListener {
	ALEditText2 phoneInput, passwordInput, confirmPasswordInput;
	EditText registerPhoneInput;
	TextView countryCodeText, sendCodeButton;
	private Button secondaryButton, loginButton;
	Button nextButton;
	private TextView submitButton, forgotPasswordText, headerText, agreementText,
			countryNameText, hintText, titleText;

	private RelativeLayout thirdPartLayout;
	RelativeLayout loginModeRow;
	private RelativeLayout loginRow;
	private RelativeLayout registerRow;
	private RelativeLayout accountRow;
	ImageView errorIcon;
	ImageView passwordEyeIcon, clearPhoneButton;
	private ImageView hintIcon;
	private ImageView loginTabIcon;
	private ImageView registerTabIcon;
	private WeixinUtil weixinLogin;
	private EditText captchaInput;
	ImageView captchaIcon;
	CheckBox passwordVisibleCheck;
	PopupWindow popupWindow;
	RelativeLayout popupRowOne, popupRowTwo, popupRowThree;
	private long lastClickTime;
	public static PageLogin instance;
	/**
	 * Read from the "isLogin" extra in onCreate before initViews, which branches on it; false when
	 * the extra is absent, as for pages opened from the login_button click.
	 */
	boolean isLoginMode = false;
	private String lastInput = "";
	private Date lastSentDate = null;
	private String lastPhone = "";
	/**
	 * Rejected as a password by both attemptPasswordLogin and registerWithPhone, alongside
	 * passwords made of one repeated character.
	 */
	private final String fixedPassword = "123456";
	ITencent tencentLogin;
	/**
	 * Chooses between phone and email handling in validatePhoneInput, attemptPasswordLogin,
	 * requestCodeIfValid and setupLoginMode; it starts true and the shown code never changes it.
	 */
	boolean isPhoneMode = true;
	private MySinaWeibo sinaLogin;
	/**
	 * Set on the first successful verify-code reply so later replies are ignored; onResume clears
	 * it each time the page comes back to the front.
	 */
	private boolean loginSucceeded = false;
	private final String retryFailedKey = "retryfailed";
	private boolean hasPendingRetry = false;
	String pendingAccount = "";
	boolean codeRequested = false;
	/**
	 * Raised just before registerWithPhone asks for a code check and lowered by the first
	 * handleCheckVerifyCodeResult call, so only the page that asked reacts to the answer.
	 */
	boolean codeCheckRequested = false;
	boolean captchaNeeded = false;
	private String thirdPartyToken = "";
	/**
	 * Passed along with the Sina uid to broadcastThirdPartyLogin; goToNextStep takes its
	 * direct-registration branch only when this equals 6.
	 */
	int thirdPartyType = 1;
	String thirdPartyUid = "", thirdPartyNickname = "", thirdPartyGender = "",
			thirdPartyAvatar = "";
	String pendingCode = "";
	boolean firstLaunch = true;
	/**
	 * The state constants serve as Message.what codes on uiHandler; handleMessage acts only on
	 * stateRetry, and cancelPendingMessages removes seven of them.
	 */
	private final int stateIdle = 0;
	private final int stateCodeSent = 1;
	private final int stateVerifying = 2;
	private final int stateRegistering = 3;
	private final int stateTimeout = 4;
	private final int stateRetry = 5;
	private final int stateWaitingReply = 6;
	private final int stateLoggedOut = 7;
	private final int stateResend = 8;
	private final int stateError = 9;
	private final int tickIntervalMs = 1000;
	private final int countdownTotal = 120;
	/**
	 * Compared with 120 before the send-code button is re-enabled or disabled, so its look is only
	 * changed while this still holds its starting value.
	 */
	int countdownSeconds = 120;
	private final String logTag = "PageLogin";
	Bitmap captchaBitmap;
	boolean thirdPartyRegistered = false;
	User currentUser;
	String inputCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity is set up first, then the layout, then the mode flag, and only then the
		// views, because initViews reads isLoginMode to pick rows and texts.
		super.onCreate(savedInstanceState);
		App.registerActivity(this, logTag);
		setContentRes(R.layout.page_login);
		isLoginMode = getIntent().getBooleanExtra("isLogin", false);
		initViews();
		initAppState();
		App.isInLoginActivity = true;
		App.isNetAviable();
		instance = this;
		// The result receiver is registered here and unregistered in finish, so it listens for the
		// whole life of the page.
		registerResultReceiver(isLoginMode);
		clearLoginCache();
		// Sign-in and registration go through the service's Events.ACTION_* receiver.
		startService(new Intent(this, TalreraService.class));
	}

	/**
	 * Nothing to clear here: the service keeps no login cache of its own, a failed login already
	 * cleans its state (handleLoginFailEvent) and a new login replaces it.
	 */
	private void clearLoginCache() {
	}

	@Override
	public void finish() {
		// Every cleanup step shares one try block: an exception skips the steps after it but
		// super.finish below is still reached, so the page always closes.
		try {
			instance = null;
			// The Weixin helper is released and dropped so a later startWeixinLogin on another
			// page starts from a fresh WeixinUtil.
			if (weixinLogin != null) {
				weixinLogin.release();
				weixinLogin = null;
			}
			App.imm.hideSoftInputFromWindow(loginButton.getWindowToken(), 0);
			unregisterResultReceiver();
			// eventReceiver is only registered by the third-party clicks; if it never was,
			// unregisterReceiver throws and the catch inside unregisterEventReceiver swallows it.
			unregisterEventReceiver();
			clearPendingState();
			// Removes queued uiHandler messages so a delayed stateRetry cannot reach the handler
			// after the page has gone.
			cancelPendingMessages();

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both SDK helpers get every result first; they are null until their login was started, so
		// an unused provider is skipped.
		if (sinaLogin != null)
			sinaLogin.handleActivityResult(requestCode, resultCode, data);
		if (tencentLogin != null)
			tencentLogin.authorizeCallBack(requestCode, resultCode, data);
		// Result code 20 is the answer from SelectCountryAndNumActivity, started from the
		// country_code_layout click with request code 0; its "country" extra holds the name
		// followed by the "+code".
		if (resultCode == 20) {
			String country = data.getExtras().getString("country");
			applyCountryCode(country);
			// Despite the local names, code is the registration phone number and password is the
			// phoneInput text; both only drive which buttons are enabled.
			String code = registerPhoneInput.getText().toString().trim();
			String password = phoneInput.getText().toString().trim();
			if (code.length() > 0) {
				String countryCode = countryCodeText.getText().toString().trim();
				// With "+86" the send-code button needs exactly 11 digits, so 10 digits disable it
				// and 11 enable it; any other country code enables it for any non-empty number.
				if (!TextUtils.isEmpty(countryCode) && countryCode.equals("+86")) {
					if (code.length() == 11) {
						if (countdownSeconds == 120) {
							sendCodeButton.setBackgroundResource(R.drawable.send_code_button_enabled);
							sendCodeButton.setEnabled(true);
						}
					} else {
						if (countdownSeconds == 120) {
							sendCodeButton.setBackgroundResource(R.drawable.send_code_button_disabled);
							sendCodeButton.setEnabled(false);
						}
					}
				} else {
					if (countdownSeconds == 120) {
						sendCodeButton.setBackgroundResource(R.drawable.send_code_button_enabled);
						sendCodeButton.setEnabled(true);
					}
				}
				// nextButton follows the phoneInput text alone here: empty disables it, anything
				// else enables it.
				if (password.length() <= 0) {
					nextButton.setBackgroundResource(R.drawable.send_code_button_disabled);
					nextButton.setEnabled(false);
				} else {
					nextButton.setBackgroundResource(R.drawable.send_code_button_enabled);
					nextButton.setEnabled(true);
				}
			} else {
				// An empty phone number disables both buttons, the send-code button only while
				// countdownSeconds is still 120.
				if (countdownSeconds == 120) {
					sendCodeButton.setBackgroundResource(R.drawable.send_code_button_disabled);
					sendCodeButton.setEnabled(false);
				}
				nextButton.setBackgroundResource(R.drawable.send_code_button_disabled);
				nextButton.setEnabled(false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the front re-arms handleCreatePhoneRegisterVerifyCode so a new
		// verify-code reply is acted on again.
		loginSucceeded = false;
	}

	@Override
	public void handleCreatePhoneRegisterVerifyCode(ALXmppEvent event) {
		super.handleCreatePhoneRegisterVerifyCode(event);
		// Once a reply with code 0 has set loginSucceeded, later replies fall through untouched
		// until onResume clears the flag.
		if (!loginSucceeded) {
			int errorCode = event.getResponseCode();
			dismissLoadingProgress();
			// Code 0 shows a toast and records step "14"; codes 508, 510, 851 and 852 each show
			// their own error dialog and record step "15"; any other code only closes the
			// progress.
			switch (errorCode) {
				case 0: {
					loginSucceeded = true;
					MyToastUtil.getInstance().showToastOnCenter(
							getString(R.string.login_succeeded));
					updateRegisterStep("mobile", "14");
					break;
				}
				case 508: {
					showErrorDialog(getString(R.string.register_error_508));
					updateRegisterStep("mobile", "15");
					break;
				}
				case 510: {
					showErrorDialog(getString(R.string.register_error_510));
					updateRegisterStep("mobile", "15");
					break;
				}
				case 852: {
					showErrorDialog(getString(R.string.register_error_852));
					updateRegisterStep("mobile", "15");
					break;
				}
				case 851: {
					showErrorDialog(getString(R.string.register_error_851));
					updateRegisterStep("mobile", "15");
					break;
				}
				default: {
					break;
				}
			}
		}
	}

	private void registerEventReceiver() {
		try {
			// Unregisters first so that repeated third-party clicks never stack a second
			// registration of the same receiver; the exception thrown when it was not registered
			// is caught.
			unregisterReceiver(eventReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Either a failed login or a third-party login result reaches eventReceiver, which stops
		// the retry timer and closes the progress.
		IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_LOGIN_FAILED);
		filter.addAction(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT);
		registerReceiver(eventReceiver, filter);
	}

	private void unregisterEventReceiver() {
		try {
			unregisterReceiver(eventReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clearPendingState() {
	}

	private void initAppState() {
		// Run once from onCreate before the receivers are set up.
		ALMissionManager.resetXmissionState();
	}

	private void initViews() {
		// Views are looked up and wired before the mode branch further down, which needs them all
		// to exist.
		findViewById(R.id.agreement_link).setOnClickListener(this);
		findViewById(R.id.hide_keyboard_area).setOnClickListener(this);
		headerText = (TextView) this.findViewById(R.id.header_text);
		phoneInput = (ALEditText2) this.findViewById(R.id.phone_input);
		passwordInput = (ALEditText2) this.findViewById(R.id.password_input);
		captchaInput = (EditText) this.findViewById(R.id.captcha_input);
		captchaIcon = (ImageView) this.findViewById(R.id.captcha_icon);
		captchaIcon.setOnClickListener(this);
		registerPhoneInput = (EditText) this.findViewById(R.id.register_phone_input);
		// The clear-phone button shows only while the registration number field holds text.
		registerPhoneInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (registerPhoneInput.length() > 0) {
					clearPhoneButton.setVisibility(View.VISIBLE);
				} else {
					clearPhoneButton.setVisibility(View.INVISIBLE);
				}
			}
		});
		// The watcher above refers to clearPhoneButton, which is looked up only here; that is fine
		// because the watcher runs only after the user types.
		clearPhoneButton = (ImageView) this.findViewById(R.id.clear_phone_button);
		clearPhoneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				registerPhoneInput.setText("");
			}
		});
		thirdPartLayout = (RelativeLayout) this
				.findViewById(R.id.third_part_layout);
		thirdPartLayout.setOnClickListener(thirdPartyRowClick);
		accountRow = (RelativeLayout) findViewById(R.id.account_row);
		loginModeRow = (RelativeLayout) this.findViewById(R.id.login_mode_row);
		errorIcon = (ImageView) this.findViewById(R.id.error_icon);
		registerRow = (RelativeLayout) this
				.findViewById(R.id.register_row);
		titleText = (TextView) this.findViewById(R.id.title_text);
		loginRow = (RelativeLayout) this
				.findViewById(R.id.login_row);
		loginButton = (Button) this.findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
		nextButton = (Button) this.findViewById(R.id.next_button);
		nextButton.setEnabled(false);
		nextButton.setOnClickListener(nextClickListener);
		secondaryButton = (Button) this.findViewById(R.id.secondary_button);
		secondaryButton.setOnClickListener(this);
		hintText = (TextView) this.findViewById(R.id.hint_text);
		hintIcon = (ImageView) this.findViewById(R.id.hint_icon_2);
		passwordVisibleCheck = (CheckBox) this.findViewById(R.id.password_visible_check);
		passwordEyeIcon = (ImageView) this.findViewById(R.id.password_eye_icon);
		loginTabIcon = (ImageView) this.findViewById(R.id.login_tab_icon);
		registerTabIcon = (ImageView) this.findViewById(R.id.register_tab_icon);
		submitButton = (Button) this.findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		passwordVisibleCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Switches the confirm-password field between visible and masked text; the
						// selection is then moved to the end so the cursor does not jump after the
						// input type changes.
						if (isChecked) {
							confirmPasswordInput
									.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
											| InputType.TYPE_CLASS_TEXT);
						} else {
							confirmPasswordInput
									.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
											| InputType.TYPE_CLASS_TEXT);
						}
						confirmPasswordInput
								.setSelection(confirmPasswordInput
										.getText().length());
					}
				});
		passwordEyeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggling the checkbox fires the listener above, so the eye icon and the checkbox
				// always leave the field in the same state.
				if (passwordVisibleCheck.isChecked()) {
					passwordVisibleCheck.setChecked(false);
				} else {
					passwordVisibleCheck.setChecked(true);
				}
			}
		});
		forgotPasswordText = (TextView) this.findViewById(R.id.forgot_password_text);
		forgotPasswordText.setOnClickListener(this);
		agreementText = (TextView) this.findViewById(R.id.agreement_text);
		// The back button (R.id.secondary_button) is handled in onClick; the loading dialog is not cancelable.
		sendCodeButton = (TextView) this.findViewById(R.id.send_code_button);
		sendCodeButton.setOnClickListener(this);
		sendCodeButton.setEnabled(false);
		confirmPasswordInput = (ALEditText2) findViewById(R.id.confirm_password_input);
		findViewById(R.id.qq_login_button).setOnClickListener(this);
		// Login mode hides the login, register, mode and third-party rows and the agreement text;
		// registration mode shows the login row and agreement link and hides the social sign-in
		// items.
		if (isLoginMode) {
			loginRow.setVisibility(View.GONE);
			titleText.setText(R.string.register_title);
			thirdPartLayout.setVisibility(View.GONE);
			registerRow.setVisibility(View.GONE);
			goneView(loginModeRow);
			loginButton.setText(R.string.login_button);
			loginTabIcon.setBackgroundResource(R.drawable.login_tab_icon_login);
			registerTabIcon.setBackgroundResource(R.drawable.register_tab_icon);
			agreementText.setVisibility(View.GONE);
		} else {
			// Registration mode: the focus and text listeners below are attached only on this
			// branch.
			headerText.setText(getString(R.string.login_button));
			if (!isPhoneMode) {
				loginTabIcon.setBackgroundResource(R.drawable.login_tab_icon_email);
			} else {
				loginTabIcon.setBackgroundResource(R.drawable.login_tab_icon_phone);
			}
			titleText.setText(R.string.login_title);
			passwordInput.setHint(R.string.login_password_hint);
			// Leaving the password, captcha or confirm-password field hides the soft keyboard.
			passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						StringUtils.hideSoftKeyboard(PageLogin.this);
					}
				}

			});
			captchaInput
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (!hasFocus) {
								StringUtils.hideSoftKeyboard(PageLogin.this);
							}
						}

					});
			confirmPasswordInput
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (!hasFocus) {
								StringUtils.hideSoftKeyboard(PageLogin.this);
							}
						}

					});
			phoneInput.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// Recomputed on every keystroke in the confirm field: nextButton is enabled only when
			// the registration number, the phoneInput text and the confirm password are all
			// non-empty after trimming.
			confirmPasswordInput.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					String phone = registerPhoneInput.getText().toString()
							.trim();
					String captcha = phoneInput.getText().toString().trim();
					String pwd = confirmPasswordInput.getText().toString()
							.trim();
					if (phone.length() > 0 && captcha.length() > 0
							&& pwd.length() > 0) {
						nextButton
								.setBackgroundResource(R.drawable.send_code_button_enabled);
						nextButton.setEnabled(true);
					} else {
						nextButton.setBackgroundResource(R.drawable.send_code_button_disabled);
						nextButton.setEnabled(false);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// login_button is kept in the layout but not shown in this mode.
			loginButton.setVisibility(View.INVISIBLE);
			loginRow.setVisibility(View.VISIBLE);
			forgotPasswordText.setVisibility(View.GONE);
			findViewById(R.id.sina_login_item).setVisibility(View.GONE);
			findViewById(R.id.third_login_item).setVisibility(View.GONE);
			findViewById(R.id.qq_login_item).setVisibility(View.GONE);
			findViewById(R.id.third_login_divider).setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			// Turns the agreement HTML into clickable links without underlines.
			setupAgreementText();
			goneView(loginModeRow);
			setupLoginMode();
		}
		// Hidden on every platform.
		findViewById(R.id.login_decor_left).setVisibility(View.INVISIBLE);
		findViewById(R.id.login_decor_right).setVisibility(View.INVISIBLE);
		inVisibleView(R.id.third_login_divider);
		findViewById(R.id.placeholder_button_a).setOnClickListener(this);
		findViewById(R.id.placeholder_button_b).setOnClickListener(this);
		findViewById(R.id.sina_login_item).setOnClickListener(this);
		findViewById(R.id.qq_login_item).setOnClickListener(this);
		findViewById(R.id.third_login_item).setOnClickListener(this);
		// Tapping any of these three fields puts the cursor at the end of its text.
		phoneInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phoneInput.setSelection(phoneInput.getText().toString()
						.length());
			}
		});
		passwordInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				passwordInput.setSelection(passwordInput.getText().toString()
						.length());
			}
		});
		captchaInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				captchaInput.setSelection(captchaInput.getText().toString()
						.length());
			}
		});
		// The Weixin item starts hidden and is shown only in login mode and only when the package
		// name matches the one checked here; the Weixin layout needs the package check alone.
		hideView(R.id.third_login_item);
		if ("com.elvavan.cnmeach".equals(getPackageName()) && isLoginMode)
			showView(R.id.third_login_item);
		findViewById(R.id.third_login_layout).setOnClickListener(this);
		findViewById(R.id.qq_login_icon).setOnClickListener(this);
		findViewById(R.id.sina_login_icon).setOnClickListener(this);
		hideView(R.id.third_login_layout);
		if ("com.elvavan.cnmeach".equals(getPackageName()))
			showView(R.id.third_login_layout);
		findViewById(R.id.country_code_layout).setOnClickListener(this);
		countryCodeText = (TextView) findViewById(R.id.country_code_text);
		countryNameText = (TextView) findViewById(R.id.country_name_text);
		// Restores the last used country from settings as name plus code; with nothing saved the
		// empty string leads applyCountryCode to its defaults.
		applyCountryCode(App.settings.getString("lastLoginCountyName", "") + App.settings.getString("lastLoginCountyCode", ""));
	}

	/**
	 * Returns true when the input is rejected and false when it passes, so callers go on only on
	 * false; each rejection shows a toast and the error icon.
	 */
	private boolean validatePhoneInput() {
		boolean hasInput = false;
		// An empty field gets a toast worded for email or for phone; a non-empty field must pass
		// StringUtil.isValidEmail or isValidPhone for the current mode.
		if (phoneInput.getText().toString().trim().length() == 0) {
			if (!isPhoneMode)
				MyToastUtil
						.getInstance()
						.showToastOnCenter(getString(R.string.email_empty));
			else
				MyToastUtil.getInstance().showToastOnCenter(getString(R.string.login_phone_empty));
			errorIcon.setImageResource(R.drawable.login_error_icon);
			showView(errorIcon);
			return true;
		} else {
			if (!isPhoneMode) {
				if (!StringUtil.isValidEmail(phoneInput.getText().toString().trim())) {
					MyToastUtil
							.getInstance()
							.showToastOnCenter(getString(R.string.email_invalid));
					errorIcon.setImageResource(R.drawable.login_error_icon);
					showView(errorIcon);
					return true;
				}
			} else {
				if (!StringUtil.isValidPhone(phoneInput.getText().toString().trim())) {
					MyToastUtil.getInstance().showToastOnCenter(getString(R.string.register_error_510));
					errorIcon.setImageResource(R.drawable.login_error_icon);
					showView(errorIcon);
					return true;
				}
			}
		}
		return hasInput;
	}

	private void attemptPasswordLogin() {
		// Checks run in order: identifier, empty password, fewer than 6 characters, then "123456"
		// or one repeated character; only a password past all four gets a request sent.
		if (!validatePhoneInput()) {
			if (passwordInput.getText().toString().trim().length() == 0) {
				MyToastUtil.getInstance().showToastOnCenter(getString(R.string.password_empty));
			} else if (passwordInput.getText().toString().trim().length() < 6) {
				MyToastUtil.getInstance().showToastOnCenter(
						getString(R.string.password_too_short));
			} else {
				String pwd = passwordInput.getText().toString().trim();
				if (pwd.equals(fixedPassword) || isRepeatedDigits(pwd)) {
					MyToastUtil.getInstance()
							.showToastOnCenter(getString(R.string.password_too_simple));
				} else {
					// Email mode asks for an email check by broadcast; phone mode asks
					// PhoneAccountProtocolManager for a verify code for the raw phoneInput text,
					// with no country prefix added.
					if (!isPhoneMode) {
						Intent intent = new Intent();
						intent.setAction(Events.ACTION_REQUEST_CHECK_EMAIL_VALIDATION);
						intent.putExtra("email", phoneInput.getText()
								.toString().trim());
						sendBroadcast(intent);
					} else {
						PhoneAccountProtocolManager.getInstance().createPhoneRegisterVerifyCode(
								phoneInput.getText().toString().trim());
					}
				}
			}
		}
	}

	private void setupAgreementText() {
		// Html.fromHtml gives the links as URLSpans, which stripLinkUnderlines then swaps.
		agreementText.setText(Html.fromHtml(getString(R.string.agreement_text)));
		// Setting a movement method makes the TextView store its text as a Spannable, which is
		// what lets stripLinkUnderlines cast getText() safely, so this call must come first.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		stripLinkUnderlines(agreementText);
	}

	private void stripLinkUnderlines(TextView textView) {
		// Spans are read and replaced in place over the same text, so each link keeps its range
		// and its URL.
		Spannable s = (Spannable) textView.getText();
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
		for (URLSpan span : spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			s.removeSpan(span);
			// The replacement keeps the URL and click behaviour but draws without an underline;
			// the transparent background span below covers the same range.
			span = new URLSpanNoUnderline(span.getURL());
			s.setSpan(span, start, end, 0);
			BackgroundColorSpan uSpan = new BackgroundColorSpan(
					android.graphics.Color.TRANSPARENT);
			s.setSpan(uSpan, start, end, 0);
		}
		// Setting the text again makes the TextView pick up the swapped spans.
		textView.setText(s);
	}

	final void openAgreement() {
		Intent intent = new Intent();
		intent.setClass(PageLogin.this, WebViewActivity.class);
		WebPageConfig config = new WebPageConfig();
		config.setTitle((getString(R.string.user_agreement_title)));
		// The agreement page address is the configured base with the current language appended,
		// and WebViewActivity receives it inside a WebPageConfig extra.
		config.setUrl(App.mVersionConfig.USING_AGREEMENT + App.getCurrentLanguage());
		intent.putExtra("config", config);
		startMyActivity(intent);
	}

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		// ignore clicks within 3 seconds of the last handled one
		if ((currentTime - lastClickTime) >= 3000) {
			lastClickTime = currentTime;
			switch (v.getId()) {
				case R.id.secondary_button: {
					finish();
					break;
				}
				case R.id.login_button: {
					// Opens another PageLogin without the "isLogin" extra, so the new page starts
					// with isLoginMode false.
					Intent registerIntent = new Intent();
					registerIntent.setClass(this, PageLogin.class);
					startMyActivity(registerIntent);
					break;
				}
				case R.id.country_code_layout: {
					Intent intent = new Intent(PageLogin.this,
							SelectCountryAndNumActivity.class);
					// The answer comes back to onActivityResult with result code 20.
					startActivityForResult(intent, 0);
					break;
				}
				case R.id.forgot_password_text: {
					UmengUtils.markEvent(PageLogin.this, "CLICK_FIND_PASSWORD",
							new String[] { "\u52a8\u4f5c" }, new String[] { "\u70b9\u51fb" });
					openForgotPassword();
					break;
				}
				case R.id.submit_button: {
					loginWithPassword();
					break;
				}
				case R.id.third_login_layout: {
					// These three third-party entries register eventReceiver before starting their
					// SDK, so its failure or result broadcast can stop the retry timer; the three
					// *_login_item entries start the same SDKs without registering it.
					registerEventReceiver();
					startWeixinLogin();
					updateRegisterStep("weixin", "0");
					break;
				}
				case R.id.qq_login_icon:
				case R.id.qq_login_button: {
					registerEventReceiver();
					loginWithQQ();
					updateRegisterStep("qq", "0");
					break;
				}
				case R.id.sina_login_icon: {
					registerEventReceiver();
					loginWithSina();
					updateRegisterStep("sina", "0");
					break;
				}
				case R.id.hide_keyboard_area: {
					try {
						App.imm.hideSoftInputFromWindow(loginButton.getWindowToken(), 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				case R.id.send_code_button: {
					this.sendVerifyCode();
					break;
				}
				case R.id.captcha_icon: {
					UmengUtils.markEvent(PageLogin.this, "REGISTER_CLICK_VERIFY_CODE",
							null, null);
					// Asks for a new captcha by broadcast; the reply arrives at resultReceiver as
					// NOTIFY_UI_GET_VERIFICATION_RESULT, which closes the progress.
					this.sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_VERIFICATION));
					break;
				}
				case R.id.agreement_link: {
					openAgreement();
					break;
				}
				case R.id.placeholder_button_a: {
					onPlaceholderClickA();
					break;
				}
				case R.id.placeholder_button_b: {
					onPlaceholderClickB();
					break;
				}
				case R.id.third_login_item: {
					startWeixinLogin();
					break;
				}
				case R.id.qq_login_item: {
					loginWithQQ();
					break;
				}
				case R.id.sina_login_item: {
					loginWithSina();
					break;
				}
				default: {
					break;
				}
			}
		}
	}

	private void openForgotPassword() {
		Intent intent = new Intent(PageLogin.this, ForgotPassActivity.class);
		startMyActivity(intent);
	}

	private void loginWithPassword() {
		StringUtils.hideSoftKeyboard(
				PageLogin.this);
		// Does nothing at all when App.isNetAviable returns false; otherwise checks the
		// identifier, then an empty password, then one shorter than 6 characters, and focuses the
		// first failing field.
		if (App.isNetAviable()) {
			if (phoneInput.getText().toString().trim().length() == 0) {
				MyToastUtil.getInstance().showToastOnCenter(getString(R.string.email_empty));
				phoneInput.requestFocus();
			} else if (passwordInput.getText().toString().trim().length() == 0) {
				MyToastUtil.getInstance().showToastOnCenter(getString(R.string.password_empty));
				passwordInput.requestFocus();
			} else if (passwordInput.getText().toString().trim().length() < 6) {
				MyToastUtil.getInstance().showToastOnCenter(
						getString(R.string.password_too_short));
				passwordInput.requestFocus();
			} else {
				// Starts a fresh profile in App.myVcard before the login request so the answer
				// fills an empty User.
				App.myVcard = new User();
				// a new sign-in by the user, as EnterPersonInfoActivity.doRegister: no logoff pending
				App.isAlreadyLogoff = false;
				App.loginType = 1;
				Intent intent = new Intent();
				intent.setAction(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT);
				// Limiting the broadcast to this package keeps the name and password inside the
				// app.
				intent.setPackage(getPackageName());
				intent.putExtra("name", phoneInput.getText().toString().trim());
				intent.putExtra("pwd", passwordInput.getText().toString()
						.trim());
				sendBroadcast(intent);
				// App.loginType is 1 while the broadcast is sent and 55 from then on, along with
				// the country code and name used for this attempt.
				App.loginType = 55;
				App.loginCoutryCode = countryCodeText.getText().toString().trim();
				App.loginCoutryName = countryNameText.getText().toString().trim();
				showLoadingProgress();
				// stateTimeout falls to the handler's default branch; the stateRetry posted 15
				// seconds later closes the progress unless a login-success or login-failed answer
				// removes it first.
				uiHandler.sendEmptyMessage(stateTimeout);
				uiHandler.sendEmptyMessageDelayed(stateRetry, 15000);
				try {
					// getCurrentFocus can be null when no view has focus; the catch keeps that
					// from stopping the login.
					App.imm
							.hideSoftInputFromWindow(
									getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	final void registerWithPhone() {
		StringUtils.hideSoftKeyboard(
				PageLogin.this);
		// Like loginWithPassword, nothing happens when App.isNetAviable returns false.
		if (App.isNetAviable()) {
			if (registerPhoneInput.getText().toString().trim().length() == 0) {
				MyToastUtil.getInstance().showToastOnCenter(
						getString(R.string.login_phone_empty));
				registerPhoneInput.requestFocus();
			} else {
				String phoneAccount = registerPhoneInput.getText().toString()
						.trim();
				// The text in phoneInput is taken as the verification code on this path.
				String captcha = phoneInput.getText().toString().trim();
				String countryCode = countryCodeText.getText().toString().trim();
				if (captcha.length() == 0) {
					MyToastUtil.getInstance().showToastOnCenter(getString(R.string.login_code_empty));
					phoneInput.requestFocus();
				} else {
					// "+86" numbers must pass isValidChinaMobile; others need only isValidPhone; a
					// failure toasts, focuses the number field and stops.
					if (!TextUtils.isEmpty(countryCode)
							&& countryCode.equals("+86")) {
						if (!StringUtil.isValidChinaMobile(phoneAccount)) {
							MyToastUtil.getInstance().showToastOnCenter(getString(R.string.register_error_510));
							registerPhoneInput.requestFocus();
							return;
						}
					} else {
						if (!StringUtil.isValidPhone(phoneAccount)) {
							MyToastUtil.getInstance().showToastOnCenter(getString(R.string.register_error_510));
							registerPhoneInput.requestFocus();
							return;
						}
					}
					// The confirm password goes through the same three checks as in
					// attemptPasswordLogin: empty, shorter than 6, then "123456" or one repeated
					// character.
					if (confirmPasswordInput.getText().toString().trim()
							.length() == 0) {
						MyToastUtil.getInstance().showToastOnCenter(getString(R.string.password_empty));
						confirmPasswordInput.requestFocus();
					} else if (confirmPasswordInput.getText().toString().trim()
							.length() < 6) {
						MyToastUtil.getInstance().showToastOnCenter(
								getString(R.string.password_too_short));
						confirmPasswordInput.requestFocus();
					} else {
						if (confirmPasswordInput.getText().toString().trim()
								.equals(fixedPassword)
								|| isRepeatedDigits(confirmPasswordInput
										.getText().toString().trim())) {
							MyToastUtil.getInstance().showToastOnCenter(
									getString(R.string.password_too_simple));
							confirmPasswordInput.requestFocus();
						} else {
							// The account is the country code without "+" followed by the number,
							// so "+44" and "7700" give "447700", the same form sendVerifyCode
							// requested the code for.
							String account = countryCodeText.getText()
									.toString().trim();
							if (account.contains("+"))
								account = account.replace("+", "");
							account = account.trim();
							account = account + phoneAccount;
							// Set before the request so that handleCheckVerifyCodeResult accepts
							// the reply this call produces.
							codeCheckRequested = true;
							PhoneAccountProtocolManager.getInstance().resetCheckVerifyCode(account, captcha, true);
							showLoadingProgress();
							try {
								App.imm
										.hideSoftInputFromWindow(
												getCurrentFocus()
														.getWindowToken(), 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The isLogin argument does not affect the filter; both modes listen for the same six actions.
	 */
	private void registerResultReceiver(boolean isLogin) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GOTO_HOME_PAGE);
		filter.addAction(Events.NOTIFY_UI_LOGIN_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);
		filter.addAction(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
		filter.addAction(Events.NOTIFY_UI_GET_VERIFICATION_RESULT);
		filter.addAction(Events.NOTIFY_UI_CHECK_VERIFICATION_RESULT);
		registerReceiver(resultReceiver, filter);
	}

	private void unregisterResultReceiver() {
		try {
			unregisterReceiver(resultReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Of the six actions listened for, three are handled here and the rest are received
			// without effect.
			String action = intent.getAction();
			if (Events.NOTIFY_UI_GET_VERIFICATION_RESULT.equals(action)) {
				dismissLoadingProgress();
			} else if (Events.NOTIFY_UI_GOTO_HOME_PAGE.equals(action)) {
				// Signed in and the profile is loaded: on to the main tabs (or the guide on first use).
				uiHandler.removeMessages(stateRetry);
				// Signing in ends the retry timer, then opens GuideActivity on the first run when
				// the guide is enabled and MainActivity otherwise; CLEAR_TOP removes activities
				// above the target.
				dismissLoadingProgress();
				Intent home = new Intent();
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (App.isFirstUse && App.isShowGuideActivity) {
					home.setClass(PageLogin.this, GuideActivity.class);
				} else {
					home.setClass(PageLogin.this, MainActivity.class);
				}
				startMyActivity(home);
				// Cleared before finish, matching the true set in onCreate.
				App.isInLoginActivity = false;
				finish();
			} else if (Events.NOTIFY_UI_LOGIN_FAILED.equals(action)) {
				// A failure stops the retry timer and shows the service's "msg" extra as a toast
				// only when it is non-empty.
				uiHandler.removeMessages(stateRetry);
				dismissLoadingProgress();
				String msg = intent.getStringExtra("msg");
				if (!TextUtils.isEmpty(msg))
					MyToastUtil.getInstance().showToastOnCenter(msg);
			}
		}
	};

	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Posted with a delay by loginWithPassword (15 s) and broadcastThirdPartyLogin (30
				// s); arriving means no answer came in time, so the progress is closed.
				case stateRetry: {
					dismissLoadingProgress();
					break;
				}
				default: {
					break;
				}
			}
		}
	};

	private void showAlert(String content) {
		AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(PageLogin.this,
				false);
		creator.setMessage(content);
		creator.showDialog();
	}

	/**
	 * Removes seven of the state codes; codes not listed here stay queued if any were posted.
	 */
	final void cancelPendingMessages() {
		uiHandler.removeMessages(stateCodeSent);
		uiHandler.removeMessages(stateRetry);
		uiHandler.removeMessages(stateIdle);
		uiHandler.removeMessages(stateVerifying);
		uiHandler.removeMessages(stateTimeout);
		uiHandler.removeMessages(stateWaitingReply);
		uiHandler.removeMessages(stateLoggedOut);
	}

	/**
	 * stateTimeout is handled as a no-op; the 30-second stateRetry closes the progress if no
	 * answer arrives before then.
	 */
	public void broadcastThirdPartyLogin(int type, String uid) {
		uiHandler.sendEmptyMessage(stateTimeout);
		uiHandler.sendEmptyMessageDelayed(stateRetry, 30000);
		Intent intent = new Intent(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
		intent.putExtra("third_part_type", type);
		intent.putExtra("third_part_uid", uid);
		sendBroadcast(intent);
	}

	private void onPlaceholderClickA() {
	}

	private void loginWithQQ() {
		// The listener is both attached and passed to login; a successful login goes on to
		// fetchThirdPartyUserInfo from doComplete.
		tencentLogin = ThirdPartFactory.getTencentInstance(this);
		tencentLogin.setOnAuthEventListener(tencentAuthListener);
		tencentLogin.login(this, "all", tencentAuthListener);
	}

	/**
	 * Receives the answer of getUserInfo; only a failure is acted on, recorded as qq step "17".
	 */
	private ITencent.OnAuthEventListener tencentUserInfoListener = new ITencent.OnAuthEventListener() {

		@Override
		public void onAuthSuccess() {
		}

		@Override
		public void doComplete(JSONObject values, Object state) {
		}

		@Override
		public void onAuthFailed(int errCode, String message) {
			updateRegisterStep("qq", "17");
		}

		@Override
		public void onCancel() {
		}
	};

	private ITencent.OnAuthEventListener tencentAuthListener = new ITencent.OnAuthEventListener() {

		@Override
		public void onAuthSuccess() {
		}

		@Override
		public void doComplete(JSONObject values, Object state) {
			// A null result is dropped; any non-null one leads to the user-info request.
			if (values != null) {
				fetchThirdPartyUserInfo();
			}
		}

		@Override
		public void onAuthFailed(int errCode, String message) {
			// Failure and cancel record the same qq step "17".
			updateRegisterStep("qq", "17");
		}

		@Override
		public void onCancel() {
			updateRegisterStep("qq", "17");
		}
	};

	final void fetchThirdPartyUserInfo() {
		// Needs tencentLogin set by loginWithQQ, which is the only path to this call in the shown
		// code.
		tencentLogin.getUserInfo(this, "get_simple_userinfo", false,
				tencentUserInfoListener);
	}

	private void onPlaceholderClickB() {
	}

	private void loginWithSina() {
		sinaLogin = new MySinaWeibo(this);
		sinaLogin.authorize(new MySinaWeibo.OnWeiboAuthListener() {
			@Override
			public void onTokenReceived(Oauth2AccessToken accessToken) {
				// The uid from the Weibo token is kept in thirdPartyUid and sent with
				// thirdPartyType to request the third-party login.
				String localUid = accessToken.getUid();
				thirdPartyUid = localUid;
				broadcastThirdPartyLogin(thirdPartyType, localUid);
			}

			@Override
			public void onAuthCancelled() {
			}

			@Override
			public void onAuthSuccess(com.sina.weibo.sdk.openapi.models.User user) {
			}

			@Override
			public void onAuthFailed() {
				// A failed authorization removes both timer messages, since no login request was
				// sent.
				uiHandler.removeMessages(stateRetry);
				uiHandler.removeMessages(stateTimeout);
			}
		});
	}

	// true when every character equals the one after it
	private boolean isRepeatedDigits(String s) {
		// Compares each character with the next: "111111" returns true and "111112" returns false
		// at the fifth character; an empty string returns true because the loop never runs.
		for (int i = 0; i < s.length(); i++) {
			if (i != s.length() - 1 && s.charAt(i) != s.charAt(i + 1)) {
				return false;
			}
		}
		return true;
	}

	public void requestCodeCheck(String action) {
		// The value is sent under the "code" extra of the register-info check broadcast.
		Intent mIntent = new Intent(Events.ACTION_REQUEST_CHECK_CODE_REGISTER_INFO);
		mIntent.putExtra("code", action);
		sendBroadcast(mIntent);
	}

	TextView popupTitle, popupMessage, popupSubtitle;
	EditText popupCodeInput;
	Button popupConfirmButton;

	public View createCodePopupView() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is built each time this is called, and the popup fields are replaced by the new
		// instance's views.
		View view = inflater.inflate(R.layout.page_login_country_item, null);
		popupTitle = (TextView) view.findViewById(R.id.popup_title);
		popupRowOne = (RelativeLayout) view.findViewById(R.id.popup_row_one);
		popupRowTwo = (RelativeLayout) view.findViewById(R.id.popup_row_two);
		popupRowThree = (RelativeLayout) view
				.findViewById(R.id.popup_row_three);
		popupCodeInput = (EditText) view.findViewById(R.id.popup_code_input);
		popupMessage = (TextView) view.findViewById(R.id.popup_message);
		popupSubtitle = (TextView) view.findViewById(R.id.popup_subtitle);
		popupConfirmButton = (Button) view.findViewById(R.id.popup_confirm_button);
		popupConfirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A stored pendingCode takes priority: it is checked and the typed text goes on to
				// goToNextStep as the password; without one, a non-empty typed code is checked;
				// both empty does nothing.
				String code = popupCodeInput.getText().toString();
				if (!TextUtils.isEmpty(pendingCode)) {
					requestCodeCheck(pendingCode);
					goToNextStep(code);
				} else if (!TextUtils.isEmpty(code)) {
					requestCodeCheck(code);
				}
			}
		});
		return view;
	}

	private void goToNextStep(String pwd) {
		// Any type but 6 carries the third-party data to EnterPersonInfoActivity; type 6 registers
		// straight away by broadcast.
		if (thirdPartyType != 6) {
			Intent intent = new Intent();
			intent.setClass(PageLogin.this, EnterPersonInfoActivity.class);
			intent.putExtra("third_part_type", thirdPartyType);
			intent.putExtra("third_part_token", thirdPartyToken);
			intent.putExtra("third_part_uid", thirdPartyUid);
			intent.putExtra("third_part_nickname", thirdPartyNickname);
			intent.putExtra("third_part_gender", thirdPartyGender);
			intent.putExtra("register_pwd", pwd);
			startMyActivity(intent);
		} else {
			if (pwd != null)
				App.myVcard.setPwd(pwd);
			thirdPartyRegistered = true;
			// currentUser must already be set on this branch, as its jid and password are copied
			// into App.myVcard.
			App.myVcard.setJid(currentUser.getJid());
			App.myVcard.setPwd(currentUser.getPwd());
			// The birthday is today minus 17 years, written year-month-day without zero padding;
			// Calendar months start at 0, so month index 2 and day 5 end in "-3-5".
			String birthDate = Calendar.getInstance().get(Calendar.YEAR) - 17
					+ "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1)
					+ "-" + Calendar.getInstance().get(Calendar.DATE);
			App.myVcard.setBirthday(birthDate);
			Intent thirdPartIntent = new Intent(Events.ACTION_REQUEST_REGISTER_NEW_ACCOUNT);
			thirdPartIntent.putExtra("login_type", 6);
			thirdPartIntent.putExtra("third_part_uid", thirdPartyUid);
			// App.loginType is set to 6 before the registration broadcast goes out.
			App.loginType = 6;
			sendBroadcast(thirdPartIntent);
		}
	}

	public void startWeixinLogin() {
		// Any earlier helper is released so only one WeixinUtil with its callback is alive at a
		// time.
		if (weixinLogin != null) {
			weixinLogin.release();
			weixinLogin = null;
		}
		// The application context is given to WeixinUtil, while login below receives this
		// activity.
		weixinLogin = new WeixinUtil(getApplicationContext());
		weixinLogin.setLoginCallback(weixinCallback);
		weixinLogin.login(PageLogin.this);
	}

	private void requestCodeIfValid(boolean doVerified) {
		// When the flag is false or the page is closing, codeRequested is cleared and nothing is
		// sent.
		if (doVerified && !isFinishing()) {
			// Same request as attemptPasswordLogin but without the password checks, and
			// codeRequested is set when a request goes out.
			if (!validatePhoneInput()) {
				codeRequested = true;
				if (!isPhoneMode) {
					Intent intent = new Intent();
					intent.setAction(Events.ACTION_REQUEST_CHECK_EMAIL_VALIDATION);
					intent.putExtra("email", phoneInput.getText().toString()
							.trim());
					sendBroadcast(intent);
				} else {
					PhoneAccountProtocolManager.getInstance().createPhoneRegisterVerifyCode(
							phoneInput.getText().toString().trim());
				}
			}
		} else {
			codeRequested = false;
		}
	}

	private void onCaptchaChecked(boolean verified) {
		// With a captcha required, the password login goes ahead only when no captcha bitmap is
		// held; without one it goes ahead directly.
		if (verified && !isFinishing()) {
			if (captchaNeeded) {
				if (captchaBitmap == null) {
					attemptPasswordLogin();
				}
			} else {
				attemptPasswordLogin();
			}
		}
	}

	private void onDialogDismissed(boolean requestAgain) {
		if (requestAgain && !isFinishing()) {

		}
	}

	final void resetInputs() {
		captchaNeeded = false;
		// The bitmap is recycled before being dropped so its pixel memory is freed at once.
		if (captchaBitmap != null) {
			captchaBitmap.recycle();
			captchaBitmap = null;
		}
		captchaInput.setText("");
		goneView(errorIcon);
		String code = phoneInput.getText().toString().trim();
		String pwd = confirmPasswordInput.getText().toString().trim();
		// Same enable and disable rules as onActivityResult: "+86" needs 11 characters, other
		// codes any; nextButton here depends on the confirm password instead.
		if (code.length() > 0) {
			String countryCode = countryCodeText.getText().toString().trim();
			if (!TextUtils.isEmpty(countryCode) && countryCode.equals("+86")) {
				if (code.length() == 11) {
					if (countdownSeconds == 120) {
						sendCodeButton.setBackgroundResource(R.drawable.send_code_button_enabled);
						sendCodeButton.setEnabled(true);
					}
				} else {
					if (countdownSeconds == 120) {
						sendCodeButton.setBackgroundResource(R.drawable.send_code_button_disabled);
						sendCodeButton.setEnabled(false);
					}
				}
			} else {
				if (countdownSeconds == 120) {
					sendCodeButton.setBackgroundResource(R.drawable.send_code_button_enabled);
					sendCodeButton.setEnabled(true);
				}
			}
			if (pwd.length() <= 0) {
				nextButton.setBackgroundResource(R.drawable.send_code_button_disabled);
				nextButton.setEnabled(false);
			} else {
				nextButton.setBackgroundResource(R.drawable.send_code_button_enabled);
				nextButton.setEnabled(true);
			}
		} else {
			if (countdownSeconds == 120) {
				sendCodeButton.setBackgroundResource(R.drawable.send_code_button_disabled);
				sendCodeButton.setEnabled(false);
			}
			nextButton.setBackgroundResource(R.drawable.send_code_button_disabled);
			nextButton.setEnabled(false);
		}
	}

	private void setupLoginMode() {
		// Both branches clear the identifier and password fields and set the switch text to the
		// other mode; the phone branch also hides the mode row.
		if (!isPhoneMode) {
			loginTabIcon.setBackgroundResource(R.drawable.login_tab_icon_email);
			phoneInput.setHint(R.string.login_email_hint);
			((TextView) findViewById(R.id.switch_login_mode_text)).setText(R.string.login_switch_to_phone);
			headerText.setText(R.string.login_button);
			phoneInput.setText("");
			passwordInput.setText("");
		} else {
			loginTabIcon.setBackgroundResource(R.drawable.login_tab_icon_phone);
			phoneInput.setText("");
			hideView(R.id.login_mode_row);
			headerText.setText(R.string.login_button);
			((TextView) findViewById(R.id.switch_login_mode_text)).setText(R.string.login_switch_to_email);
			passwordInput.setText("");
		}
	}

	public void onWeiboBindResult(ALXmppEvent event) {
		int resultCode = event.getResponseCode();
		// 801 and any unknown code show the same toast; only 0 marks Weibo as bound and stores the
		// nickname and uid.
		if (resultCode == 801) {
			MyToastUtil.getInstance().showToastOnCenter(getString(R.string.weibo_bound_elsewhere));
		} else if (resultCode == 0) {
			App.myVcard.setWeiBoIsBind(1);
			App.myVcard.setWeibo_nick(thirdPartyNickname);
			App.myVcard.setWeibo_uid(thirdPartyUid);
			MyToastUtil.getInstance().showToastOnCenter(getString(R.string.weibo_bind_done));
		} else {
			MyToastUtil.getInstance().showToastOnCenter(getString(R.string.weibo_bound_elsewhere));
		}
	}

	private void applyCountryCode(String countryiInfo) {
		// Defaults apply when the input is empty or parsing throws.
		String countryCode = getString(R.string.default_country_code);
		String countryName = getString(R.string.default_country_name);
		try {
			// 已选择的国家
			if (!TextUtils.isEmpty(countryiInfo)) {
				// The code is the text from "+" to the end and the name the text before it, so
				// "France+33" splits into "+33" and "France"; with no "+", substring(0, -1) throws
				// and the catch restores both defaults.
				if (countryiInfo.trim().indexOf("+") != -1) {
					countryCode = countryiInfo.substring(countryiInfo.trim()
							.indexOf("+"));
				}
				countryName = countryiInfo.substring(0, countryiInfo.trim()
						.indexOf("+"));
			}
		} catch (Exception e) {
			countryCode = getString(R.string.default_country_code);
			countryName = getString(R.string.default_country_name);
		}
		countryCodeText.setText(countryCode);
		countryNameText.setText(countryName);
	}

	private void sendVerifyCode() {
		String registerNumber = registerPhoneInput.getText().toString()
				.trim();
		// An empty number only shows a toast; nothing is requested.
		if (registerNumber.length() > 0) {
			String code = countryCodeText.getText().toString().trim();
			// "+86" numbers must pass the China-mobile check before a code is requested; any other
			// country code requests one directly.
			if (!TextUtils.isEmpty(code) && code.equals("+86")) {
				if (!StringUtil.isValidChinaMobile(registerNumber)) {
					MyToastUtil
							.getInstance()
							.showToastOnCenter(getString(R.string.register_error_510));
				} else {
					// Country digits and number, the form registerWithPhone checks the code under.
					PhoneAccountProtocolManager.getInstance().createPhoneRegisterVerifyCode(
							code.replace("+", "").trim() + registerNumber);
				}
			} else {
				// Other country codes request a code for the country digits followed by the
				// number, with no further check.
				PhoneAccountProtocolManager.getInstance().createPhoneRegisterVerifyCode(
						code.replace("+", "").trim() + registerNumber);
			}
		} else {
			MyToastUtil.getInstance().showToastOnCenter(registerNumber);
		}
	}

	@Override
	public void handleCheckVerifyCodeResult(ALXmppEvent event) {
		// The superclass handler runs first even when this page did not ask.
		super.handleCheckVerifyCodeResult(event);
		// the login page under the register page hears the answer too: only the page that asked acts
		if (!codeCheckRequested)
			return;
		codeCheckRequested = false;
		dismissLoadingProgress();
		// Success opens EnterPersonInfoActivity with the full number, the code typed in phoneInput
		// and the confirm password, then records mobile step "13".
		if (event.getResponseCode() == 0) {
			Intent registerIntent = new Intent(this,
					EnterPersonInfoActivity.class);
			String code = countryCodeText.getText().toString().trim();
			String contactInfo = (code.contains("+") ? code.replace("+", "")
					: code).trim()
					+ registerPhoneInput.getText().toString().trim();
			String pwd = confirmPasswordInput.getText().toString().trim();
			registerIntent.putExtra("phone", contactInfo);
			registerIntent.putExtra("code", phoneInput.getText().toString().trim());
			registerIntent.putExtra("pwd", pwd);
			startMyActivity(registerIntent);
			updateRegisterStep("mobile", "13");
		} else {
			// Unknown codes keep the default message; 509, 852 and 855 get their own, and only 852
			// also asks for the code field to be cleared.
			String message = getString(R.string.register_error_510);
			boolean clearInput = false;
			switch (event.getResponseCode()) {
				case 509: {
					message = getString(R.string.code_error_509);
					break;
				}
				case 852: {
					message = getString(R.string.code_error_852);
					clearInput = true;
					break;
				}
				case 855: {
					message = getString(R.string.code_error_855);
					break;
				}
				default: {
					break;
				}
			}
			showResultDialog(message, clearInput);
			updateRegisterStep("mobile", "16");
		}
	}

	/**
	 * mDialogCreator is held by BaseActivity; each call replaces it with a new dialog.
	 */
	private void showResultDialog(String content, final boolean clearInput) {
		mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(PageLogin.this,
				false);
		mDialogCreator.setMessage(content);
		// A dialog that will clear input cannot be cancelled, so its button is the only way out.
		if (clearInput)
			mDialogCreator.setCancelable(false);
		mDialogCreator.setPostiveButtonListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clearing the code field and posting stateLoggedOut happen before the dialog is
				// dismissed.
				if (clearInput) {
					phoneInput.setText("");
					uiHandler.sendEmptyMessage(stateLoggedOut);
				}
				if (dialog != null)
					dialog.dismiss();
			}
		});
		mDialogCreator.showDialog();
	}

	private void showErrorDialog(String message) {
		View view = getLayoutInflater().inflate(R.layout.page_login_dialog,
				null);
		AlertDialogCreator creator = AlertDialogCreator.createTwoButtonWithCustomViewDialog(this,
				false, view);
		// All three views are looked up under the same id, so the message and both listeners land
		// on one TextView.
		TextView textView = (TextView) view
				.findViewById(R.id.popup_text);
		TextView button1 = (TextView) view
				.findViewById(R.id.popup_text);
		TextView button2 = (TextView) view
				.findViewById(R.id.popup_text);
		textView.setText(message);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});
		creator.showDialog();
	}

	private void showConfirmDialog(String content) {
		final Dialog alertDialog = new Dialog(PageLogin.this);
		// Showing first creates the window, which setContentView and the attribute changes below
		// then use.
		alertDialog.show();
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.setContentView(R.layout.page_login_dialog);
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		alertDialog.getWindow().setGravity(Gravity.CENTER);
		// The dialog spans the full width, is as tall as its content and sits centered on a
		// transparent background.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		alertDialog.getWindow().setAttributes(lp);
		Button cancelButton = (Button) alertDialog.getWindow().findViewById(R.id.cancel_button);
		Button confirmButton = (Button) alertDialog.getWindow().findViewById(R.id.confirm_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm button starts the Weixin login and leaves this dialog open.
				startWeixinLogin();
			}
		});

	}

	private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both actions in the filter, a failed login and a third-party result, are handled
			// alike.
			uiHandler.removeMessages(stateRetry);
			dismissLoadingProgress();
		}
	};

	private View.OnClickListener thirdPartyRowClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same entry as the Weixin clicks in onClick, but it bypasses the 3-second click
			// filter and does not register eventReceiver.
			startWeixinLogin();
		}
	};

	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The next button's listener is set apart from onClick, so it is not subject to the
			// 3-second click filter.
			registerWithPhone();
		}
	};

	private WeixinUtil.WeixinLoginCallback weixinCallback = new WeixinUtil.WeixinLoginCallback() {
		@Override
		public void onLoginSuccess(String uid) {
		}

		@Override
		public void onLoginFailed(String message) {
			// A failed Weixin login records weixin step "17"; a success is not acted on here.
			updateRegisterStep("weixin", "17");
		}
	};

	boolean captchaFilled = true;

	Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			// Posts stateCodeSent, which handleMessage treats with its default branch.
			uiHandler.sendEmptyMessage(stateCodeSent);
		}
	};

	private class URLSpanNoUnderline extends URLSpan {

		/**
		 * Keeps the URL so a click still opens the link through URLSpan's normal behavior.
		 */
		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The base class sets link color and underline first; turning the underline off
			// afterwards keeps the color and drops the underline.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}

	}

}
