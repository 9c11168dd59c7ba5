/*
 * Screen that changes the signed-in user's password, sets a first password, or binds a custom
 * account name and password, depending on the "isBind" intent extra and App.isThreeLoginSet.
 * Tapping the confirm icon runs doing(), which validates the fields and sends an in-package
 * broadcast request. It also posts a no-cancel message and a 10-second timeout to mHandler. While
 * the activity is resumed, iReceiver turns result broadcasts into handler messages. Those messages
 * show a toast, clear the pending timeout and finish the screen on success.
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
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.view.ALEditText2;
import com.elvavan.xiaolianai.R;

import net.dalrira.Events;

public class ChanagePwd extends BaseActivity {
    private TextView title;
    private TextView tvUsername, tvId;
    private TextView tvPwd, tvNewPwd;
    private EditText etJid;
    private ALEditText2 edOldPwd, etNewPwd, edConfirmPwd;
    private ImageView btBack, right_iv;
    private TextView tvHint;
    private TextView forgot_password_view;
    /**
     * Read once in onCreate from the launching intent; it decides both the field layout there and
     * which branch doing() takes.
     */
    private boolean isBind = false;
    private final String TAG = "ChangePwd";
    /**
     * A six-character value that passes isStringValid, so doing() rejects it by name as a new
     * password.
     */
    private final String SIMPLE_PWD = "123456";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentRes(R.layout.change_pwd);
        initUI();
        // A missing extra defaults to false, giving the password-change layout.
        isBind = getIntent().getBooleanExtra("isBind", false);
        if (isBind) {
            title.setText(getString(R.string.string_change_pws_bind_username));
            tvId.setText(getString(R.string.string_change_pws_id));
            tvUsername.setText(getString(R.string.string_change_pws_username));
            // In bind mode edOldPwd is repurposed as the new account-name input and edConfirmPwd
            // as its password, which is why doing() reads those two fields in its bind branch.
            edOldPwd.setHint(getString(R.string.string_change_pws_old_hit));
            tvPwd.setText(getString(R.string.string_change_pws_pwd));
            edConfirmPwd.setHint(getString(R.string.string_change_pws_comfig_pws_hit));
            etJid.setText(App.myAccount.getUsername());
            // OR-ing both password variations leaves the visible-password variation bits set, so
            // the typed account name is shown rather than masked.
            edOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            edConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Hidden because the bind request needs only a name and one password; doing() never
            // reads etNewPwd when isBind is true.
            etNewPwd.setVisibility(View.GONE);
            tvNewPwd.setVisibility(View.GONE);
        } else {
            tvId.setText(R.string.string_change_pwd_username);
            // Outside bind mode the read-only name field shows App.myCustomName instead of the
            // account username.
            etJid.setText(App.myCustomName);
            edOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tvHint.setVisibility(View.GONE);
        }
        // This runs after the isBind branch and applies only outside bind mode, so the field that
        // holds the account name stays visible when binding.
        if(!App.isThreeLoginSet && !isBind){
            title.setText(getString(R.string.string_set_pwd));
            // With no password set yet there is no old password to enter, and doing() skips its
            // old-password checks under the same App.isThreeLoginSet condition.
            goneView(edOldPwd);
            goneView(forgot_password_view);
            tvHint.setText(getString(R.string.string_re_set_pwd_from_third_party));
            showView(tvHint);
        }
        // Built here because onResume registers iReceiver with inf, and onCreate runs before the
        // first onResume.
        initIntentFilter();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private IntentFilter inf;

    private void initIntentFilter() {
        // Only these three result actions reach iReceiver, which maps each one to a handler
        // message.
        inf = new IntentFilter();
        inf.addAction(Events.NOTIFY_UI_GET_BIND_CUSTOM_ACCOUNT_RESULT);
        inf.addAction(Events.NOTIFY_UI_CHANGE_PASSWORD_SUCCESS);
        inf.addAction(Events.NOTIFY_UI_CHANGE_PASSWORD_FAIL);
    }

    private void initUI() {
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.string_change_pwd_title);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvNewPwd=(TextView)findViewById(R.id.tv_new_pwd);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvPwd = (TextView) findViewById(R.id.tv_pwd);
        tvHint = (TextView) findViewById(R.id.tv_pwd_hint);

        etJid = (EditText) findViewById(R.id.et_myjid);
        edOldPwd = (ALEditText2) findViewById(R.id.btn_super_function);
        etNewPwd = (ALEditText2) findViewById(R.id.et_newpwd1);
        edConfirmPwd = (ALEditText2) findViewById(R.id.btn_dating_record);
        // The toolbar's right icon acts as the submit button for both modes.
        right_iv = (ImageView) findViewById(R.id.right_iv);
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageResource(R.drawable.toolbar_icon_ok);
        forgot_password_view = (TextView) findViewById(R.id.forgot_password_view);
        forgot_password_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doForgot_password();
            }
        });
        right_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doing();
            }
        });
        btBack = (ImageView) findViewById(R.id.bt_back);

        btBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Touching the container hides the soft keyboard; returning false leaves the touch
        // unconsumed, so child views still get it.
        findViewById(R.id.layout_recharge).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                App.imm.hideSoftInputFromWindow(btBack.getWindowToken(), 0);
                return false;
            }
        });

        String oldPwd = edOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String comPwd = edConfirmPwd.getText().toString();

        edOldPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNewPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edConfirmPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    private void doForgot_password() {
        Intent i = new Intent(this, ForgotPassActivity.class);
        // Marks the forgot-password screen as opened from here through a boolean extra.
        i.putExtra("from",true);
        startMyActivity(i);

    }

    private boolean isStringValid(String data) {
        // Accepts lengths 6 to 16 inclusive: "abc12" (5) fails, a 16-character string passes, 17
        // fails. Callers pass trimmed text, so surrounding spaces don't count.
        int dataLength = data.length();
        if (dataLength < 6 || dataLength > 16)
            return false;

        return true;
    }

    private void doing() {
        if (isBind) {
            // Bind checks run in order name, then password, then network, and each failure shows
            // its own toast without sending anything.
            if (isStringValid(edOldPwd.getText().toString().trim())) {
                if (isStringValid(edConfirmPwd.getText().toString().trim())) {
                    if (App.isNetWorkAviable) {
                        Intent i = new Intent();
                        i.setAction(Events.ACTION_REQUEST_BIND_CUSTOM_ACCOUNT);
                        // Restricting the package keeps the request inside this app, where the
                        // handling receiver listens.
                        i.setPackage(getPackageName());
                        i.putExtra("name", edOldPwd.getText().toString());
                        i.putExtra("pwd", edConfirmPwd.getText().toString());
                        // The no-cancel message is queued first so the progress can't be dismissed
                        // by the user, then the timeout fires after 10 seconds unless a result
                        // message removes it.
                        mHandler.sendEmptyMessage(PROGRESS_NO_CANCEL);
                        mHandler.sendEmptyMessageDelayed(BIND_ACCOUNT_TIMEOUT, 10000);
                        sendBroadcast(i);
                    } else {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_net_exception_tost_msg));
                    }

                } else {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pws_pw_msg));
                }

            } else {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pws_us_msg));
            }
        } else {
            // Old-password checks apply only when a password already exists (App.isThreeLoginSet);
            // otherwise the hidden field is ignored.
            if (edOldPwd.getText().toString().trim().length() == 0&&App.isThreeLoginSet) {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pwd_please_enter_your_pwd));
                edOldPwd.requestFocus();
                return;
            }

            if (!isStringValid(edOldPwd.getText().toString().trim())&&App.isThreeLoginSet) {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pwd_old_pwd_error));
                edOldPwd.requestFocus();
                return;
            }

            // Validation order decides which message appears first: empty, then length, then
            // simplicity, then confirmation. Each failing check focuses the offending field and
            // stops.
            if(etNewPwd.getText().toString().trim().length()==0){
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pwd_please_enter_your_new_pwd));
                etNewPwd.requestFocus();
                return;
            }
            if(!isStringValid(etNewPwd.getText().toString().trim())){
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pwd_new_pwd_error));
                etNewPwd.requestFocus();
                return;
            }

                String newPwd=etNewPwd.getText().toString().trim();
            // Rejects the literal SIMPLE_PWD and any run of one repeated character: "aaaaaa" is
            // rejected, "aaaaab" passes.
            if(newPwd.equals(SIMPLE_PWD)||isSimplePwd(newPwd)){
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_pwd_too_simple));
                etNewPwd.requestFocus();
                return;
            }
            if (edConfirmPwd.getText().toString().trim().length() == 0) {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pwd_please_enter_your_confirm_pwd));
                edConfirmPwd.requestFocus();
                return;
            }
            if (!isStringValid(edConfirmPwd.getText().toString().trim())) {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pwd_confirm_pwd_error));
                edConfirmPwd.requestFocus();
                return;
            }
            // A mismatch shows a toast but moves focus nowhere, unlike the checks above.
            if (!etNewPwd.getText().toString().trim().equals(edConfirmPwd.getText().toString().trim())) {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pwd_new_pwd_not_confirm));
                return;
            }

            // When App.isSendDataEnable() is false, nothing is sent and this method shows no
            // message.
            if (App.isSendDataEnable()) {
                showLoadingProgress();
                Intent i = new Intent();
                i.setAction(Events.ACTION_REQUEST_CHANGE_PASSWORD);
                i.setPackage(getPackageName());
                // The confirm field is sent as the new password; it equals etNewPwd after the
                // trimmed comparison above.
                i.putExtra("pwd", edConfirmPwd.getText().toString().trim());
                // In set-password mode the old field is hidden, so orgPwd carries whatever trimmed
                // text it holds.
                i.putExtra("orgPwd", edOldPwd.getText().toString().trim());
                mHandler.sendEmptyMessage(CHANGE_PWD_NO_CANCEL);
                mHandler.sendEmptyMessageDelayed(CHANGE_PWD_TIMEOUT, 10000);
                sendBroadcast(i);
            }

        }
    }

    private BroadcastReceiver iReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for every delivered action before the action is checked, so any result closes
            // the progress.
            dismissLoadingProgress();
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Events.NOTIFY_UI_GET_BIND_CUSTOM_ACCOUNT_RESULT)) {
                    // A missing "result" extra counts as a failed bind.
                    boolean result = intent.getBooleanExtra("result", false);
                    if (result) {
                        mHandler.sendEmptyMessage(BIND_ACCOUNT_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(BIND_ACCOUNT_FAIL);
                    }
                }else if(action.equals(Events.NOTIFY_UI_CHANGE_PASSWORD_SUCCESS)){
                    mHandler.sendEmptyMessage(CHANGE_PWD_SUCCESS);
                } else if(action.equals(Events.NOTIFY_UI_CHANGE_PASSWORD_FAIL)){
                    mHandler.sendEmptyMessage(CHANGE_PWD_FAIL);
                }
            }
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws if the receiver isn't registered, so the failure is caught
            // and logged instead of crashing onPause.
            unregisterReceiver(iReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        setupView(findViewById(R.id.tv_title));
        super.onResume();
        // Registered on every resume and paired with the unregister in onPause, so results
        // arriving while paused are not received.
        registerReceiver(iReceiver, inf);
    }

    /**
     * Codes 0 to 3 drive the bind flow and 4 to 7 the password change; each must stay distinct for
     * the switch in mHandler.
     */
    private static final int PROGRESS_NO_CANCEL = 0;
    private static final int BIND_ACCOUNT_TIMEOUT = 1;
    private static final int BIND_ACCOUNT_SUCCESS = 2;
    private static final int BIND_ACCOUNT_FAIL = 3;
    private static final int CHANGE_PWD_NO_CANCEL = 4;
    private static final int CHANGE_PWD_TIMEOUT = 5;
    private static final int CHANGE_PWD_SUCCESS = 6;
    private static final int CHANGE_PWD_FAIL = 7;
    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, the main
     * thread, so handleMessage can touch views and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_NO_CANCEL:
                    setLoadingProgressCancelAble(false);
                    break;
                // A timeout only closes the progress and warns; the screen stays open for a retry,
                // and a late result broadcast is still handled.
                case BIND_ACCOUNT_TIMEOUT:
                    dismissLoadingProgress();
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_bind_user_timetout_tips));
                    break;
                case BIND_ACCOUNT_SUCCESS:
                    dismissLoadingProgress();
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_bind_user_success_tips));
                    // Removing the pending timeout before finishing stops a timeout toast from
                    // appearing 10 seconds after a successful bind.
                    mHandler.removeMessages(BIND_ACCOUNT_TIMEOUT);
                    finish();
                    break;
                case BIND_ACCOUNT_FAIL:
                    dismissLoadingProgress();
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_bind_user_repeat_tips));
                    mHandler.removeMessages(BIND_ACCOUNT_TIMEOUT);
                    break;
                case CHANGE_PWD_NO_CANCEL:
                    setLoadingProgressCancelAble(false);
                    break;
                case CHANGE_PWD_TIMEOUT:
                    dismissLoadingProgress();
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pwd_timeout));
                    break;
                case CHANGE_PWD_SUCCESS:
                    dismissLoadingProgress();
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pwd_change_success));
                    // Marks that a password now exists, so the next time this screen opens it asks
                    // for the old password again.
                    App.isThreeLoginSet=true;
                    mHandler.removeMessages(CHANGE_PWD_TIMEOUT);
                    finish();
                    break;
                case CHANGE_PWD_FAIL:
                    dismissLoadingProgress();
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_change_pwd_new_pwd_wrong));
                    // After a failure the screen stays open, and the cleared timeout can't add a
                    // second toast.
                    mHandler.removeMessages(CHANGE_PWD_TIMEOUT);
                    break;

            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 判断密码是否很简单
     */
    private boolean isSimplePwd(String pwd){
        // Compares each character with its neighbour and returns false on the first difference,
        // e.g. "111112" fails at index 4. Strings shorter than two characters return true, but
        // doing() only calls this after the 6 to 16 length check.
        for(int i=0;i<pwd.length()-1;i++){
            if(pwd.charAt(i)!=pwd.charAt(i+1)){
                return false;
            }
        }
        return true;
    }


}
