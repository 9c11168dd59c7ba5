/*
 * Collects a new account's profile: nickname, sex, birthday and a required avatar. It then asks a
 * broadcast-driven backend to register the account and reacts to the result broadcasts. onCreate
 * must first read the launch extras, then bind the views, then register the receiver, because
 * later steps depend on the earlier ones. The avatar moves from camera or gallery, through a
 * square crop, to an upload request, and the receiver swaps in the server file ids when the upload
 * succeeds. Registration runs only after local checks pass, and the receiver shows error codes,
 * logs step progress and on success routes to the guide or main screen.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.util.android.FileUtils;
import com.elvavan.cnmeach.util.BitmapUtil;
import com.elvavan.cnmeach.util.ConstellationUtil;
import com.elvavan.cnmeach.util.MediaHelper;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.cnmeach.view.ALEditText2;
import com.elvavan.xiaolianai.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.dalrira.AccountManager;
import net.dalrira.Events;
import net.dalrira.Photo;
import net.dalrira.User;

public class EnterPersonInfoActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = EnterPersonInfoActivity.class.getSimpleName();
    /**
     * Static handle to the running screen, set at the end of onCreate so that other code can reach
     * it; it is never cleared here.
     */
    public static EnterPersonInfoActivity instance = null;

    /**
     * Visible only for third-party logins (third_part_type other than 1); its checked state is
     * copied into isShareFacebook.
     */
    private CheckBox share_btn;
    /**
     * 添加头像功能是否已经点击过
     */
    private boolean isSetAvatar;

    private ALEditText2 etNick;
    private View add_touxiang_layout;
    private ArrayList<Photo> Photos;
    private TextView et_birthday;
    private Button btDone;
    private ImageView btBack;
    private RelativeLayout birthday_layout;
    private ImageView add_touxiang_icon;
    private RadioGroup sex_group;
    EditText editText;
    /**
     * Latches after the first avatar upload success, so the reward branch runs at most once per
     * screen instance.
     */
    private boolean isShowUploadIconReward = false;
    /**
     * Starts true and follows the share checkbox; doRegister copies it to the app-wide flag only
     * for a third-party login that has a non-empty token.
     */
    public boolean isShareFacebook = true;
    /**
     * Login type from the launch intent, defaulting to 1; 1 takes the ordinary path, and any other
     * value switches on the share checkbox, the preset nickname and the extra uid sent with the
     * register request.
     */
    private int third_part_type = 1;
    private String third_part_token = "";
    private String third_part_uid = "";
    private String third_part_nickname = "";
    private String third_part_avatar_path = "";
    private String register_pwd = "";
    /**
     * Birth date parts as unpadded decimal strings, filled by the date picker; the receiver uses
     * birthyear being empty to decide whether to carry the birthday over.
     */
    private String birthyear = "", birthmonth = "", birthday = "";
    /**
     * Year offsets from today for the picker range: start is 100 years back and end is 18 years
     * back. On a date in 2024 the earliest choosable year is 1924 and the latest is 2006.
     */
    int START_YEAR = -100, END_YEAR = -18;
    private boolean isSdCardExist = false;
    String code = "";
    private String email = "";
    private String password = "";
    private String phone;
    private String verifyCode;
    /**
     * True when a non-empty phone extra was passed; it chooses "mobile" over "email" in every step
     * log and supplies the phone, password and verification code.
     */
    private boolean isPhoneRegister = false;
    TimePickerView myTimePicker;
    /**
     * Holds the cropped avatar between the crop result and the upload-success broadcast; it is
     * nulled once its file ids are applied.
     */
    private Photo tempPhoto;
    /**
     * Makes the "sex cannot be changed" toast show only on the first sex selection.
     */
    private boolean isShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: getintentData sets third_part_type, which findViews reads, and
        // initDefualtData writes into etNick, which findViews binds.
        super.onCreate(savedInstanceState);
        setContentRes(R.layout.enter_person_info1);
        isSdCardExist = MediaHelper.sdcardExist();
        getintentData();
        findViews();
        findNewViews();
        init();
        initDefualtData();
        instance = this;
    }

    private void findNewViews() {
        sex_group = (RadioGroup) findViewById(R.id.sex_group);

        sex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Hides the keyboard on every sex change, but toasts only once because isShow is
                // cleared after the first toast.
                APPUtils.hideKeyboard(EnterPersonInfoActivity.this);

                if (isShow) {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.sex_can_not_update));
                    isShow = false;
                }
            }
        });

        /** 时间控件 */

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDay = Calendar.getInstance();
        // The range is computed from the current clock once, when the screen is created, not when
        // the picker is shown.
        startDay.add(Calendar.YEAR, START_YEAR);
        Calendar endDay = Calendar.getInstance();
        endDay.add(Calendar.YEAR, END_YEAR);
        myTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar selectCal = Calendar.getInstance();
                selectCal.setTime(date);
                // Calendar.MONTH is zero-based, hence the +1. Choosing 5 March 1990 gives birthday
                // "5", birthmonth "3", birthyear "1990" and the text "1990-3-5", with no zero
                // padding.
                birthday = "" + selectCal.get(Calendar.DATE);
                birthmonth = "" + (selectCal.get(Calendar.MONTH) + 1);
                birthyear = "" + selectCal.get(Calendar.YEAR);
                String brith = birthyear + "-" + birthmonth + "-" + birthday;
                et_birthday.setText(brith);
                // The zodiac sign is derived from the same unpadded date string and stored on the
                // shared profile together with the birthday.
                String constellation = ConstellationUtil.calculateConstellation(birthyear + "-" + birthmonth + "-" + birthday);
                App.myVcard.setBirthday(brith);
                App.myVcard.setConstellations(constellation);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setTitleText(getString(R.string.title_born_day))
                .setTitleColor(getResources().getColor(R.color.common_a3adb8))
                .isCyclic(true)
                .setDate(Calendar.getInstance())
                .setCancelColor(getResources().getColor(R.color.common_fe6c90))
                .setSubmitColor(getResources().getColor(R.color.common_fe6c90))
                .setDate(selectedDate)
                .setRangDate(startDay, endDay)
                .build();

    }

    /**
     * Value pair passed as Message.obj to iconHanlder: a local image path and the view id from the
     * download broadcast.
     */
    private class IconContent {
        private String path;
        private String viewId;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getViewId() {
            return viewId;
        }

        public void setViewId(String viewId) {
            this.viewId = viewId;
        }
    }

    /*******
     * 注册弹窗相关
     ********/
    RelativeLayout layout1;
    RelativeLayout layout2;
    RelativeLayout layout3;
    TextView tv_check_code;
    TextView tv_checking;
    TextView titleTxt;
    Button btn_submit;
    PopupWindow popupWindow;

    /**
     * Fire-and-forget request; the answer comes back as NOTIFY_UI_CHECK_CODE_REGISTER_INFO in
     * iReceiver with a "result" int.
     */
    public void sendCheckInviteCode(String code) {
        Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_CODE_REGISTER_INFO);
        intent.putExtra("code", code);
        sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Makes sure the icon directory exists before any crop is asked to save into it.
        File myImageDir = new File(App.ICON_PATH);
        if (!myImageDir.exists()) {
            myImageDir.mkdirs();
        }
        if (requestCode == 2) {// 照相
            if (resultCode == RESULT_OK) {
                isSetAvatar = true;
                // The camera result carries no data, so the image location is taken from the URI
                // that MediaHelper stored before it launched the camera.
                Uri uri = MediaHelper.tmpuri;

                if (uri != null) {
                    Intent cropIntent = new Intent(this, CropImage.class);
                    // Both branches ask the crop screen for a 1:1 image scaled to 640x640, saved
                    // to a file rather than returned as data.
                    cropIntent.putExtra("aspectX", 1);
                    cropIntent.putExtra("aspectY", 1);
                    cropIntent.putExtra("outputX", 640);
                    cropIntent.putExtra("outputY", 640);
                    cropIntent.putExtra("return-data", false);

                    String filePath = uri.getPath();
                    // The crop output keeps the camera file's name but is placed under
                    // App.ICON_PATH.
                    cropIntent.putExtra("save_path", new File(App.ICON_PATH + "/" + new File(filePath).getName()).getPath());
                    cropIntent.putExtra("image-path", filePath);
                    cropIntent.putExtra("scale", true);
                    startActivityForResult(cropIntent, MediaHelper.CUT_PHOTO_REQUEST_CODE);
                }

            }
        } else if (requestCode == 3) {// 相册
            if (resultCode == RESULT_OK && intent != null) {
                isSetAvatar = true;
                Uri uri = intent.getData();

                if (uri != null) {

                    String filePath = null;
                    // Prefers the resolved file path for content URIs and falls back to the raw
                    // URI path when none can be resolved.
                    if (com.elvavan.cnmeach.util.FileUtil.getFilePathByUri(uri) != null) {
                        filePath = com.elvavan.cnmeach.util.FileUtil.getFilePathByUri(uri);
                    } else {
                        // uri转file
                        filePath = uri.getPath();
                    }

                    Intent cropIntent = new Intent(this, CropImage.class);
                    cropIntent.putExtra("aspectX", 1);
                    cropIntent.putExtra("aspectY", 1);
                    cropIntent.putExtra("outputX", 640);
                    cropIntent.putExtra("outputY", 640);
                    cropIntent.putExtra("return-data", false);

                    // Gallery crops are named by the current time in milliseconds, so repeated
                    // picks write separate files.
                    File f = new File(App.ICON_PATH + "/" + System.currentTimeMillis());

                    cropIntent.putExtra("image-path", filePath);
                    cropIntent.putExtra("save_path", f.getPath());
                    cropIntent.putExtra("scale", true);
                    startActivityForResult(cropIntent, MediaHelper.CUT_PHOTO_REQUEST_CODE);
                }
            }
        } else if (requestCode == MediaHelper.CUT_PHOTO_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                isSetAvatar = true;
                // The crop screen returns the saved file path in the result intent's action
                // string.
                String filePath = intent.getAction();
                if (filePath != null) {
                    File newFile = new File(filePath);

                    if (newFile.exists()) {
                        Photo p = new Photo();
                        p.setPicPath(newFile.getAbsolutePath());
                        p.setThumbnailPath(newFile.getAbsolutePath());
                        // Kept even when offline, so the avatar counts as chosen, but the upload
                        // and the progress dialog start only when the network is up.
                        tempPhoto = p;
                        if (App.isNetAviable()) {
                            filePath = newFile.getAbsolutePath();
                            Intent upIntent = new Intent(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
                            upIntent.putExtra("path", filePath);
                            upIntent.putExtra("name",
                                    filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()));
                            sendBroadcast(upIntent);
                            showLoadingProgress();
                        }
                    }
                }
            }
        }

    }

    private void findViews() {
        etNick = (ALEditText2) findViewById(R.id.et_nickname);
        etNick.setOnClickListener(this);
        birthday_layout = (RelativeLayout) findViewById(R.id.birthday_layout);
        et_birthday = (TextView) findViewById(R.id.et_birthday);

        share_btn = (CheckBox) findViewById(R.id.share_btn);
        add_touxiang_layout = findViewById(R.id.add_touxiang_layout);
        add_touxiang_layout.setOnClickListener(this);
        add_touxiang_icon = (ImageView) findViewById(R.id.add_touxiang_icon);
        add_touxiang_icon.setOnClickListener(this);
        btDone = (Button) findViewById(R.id.next_button);
        btDone.setOnClickListener(this);
        btBack = (ImageView) findViewById(R.id.bt_back);
        btBack.setOnClickListener(this);

        birthday_layout.setOnClickListener(this);
        // Loading dialogs shown from this screen cannot be dismissed by the user.
        setupView(findViewById(R.id.bt_done));

        setLoadingProgressCancelAble(false);

        share_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isShareFacebook = isChecked;
            }
        });

        if (third_part_type != 1) {
            String text = "";
            // Type 4 and type 5 each pick a share label; any other non-1 type shows the checkbox
            // with empty text.
            switch (third_part_type) {
                case 4:
                    text = getString(R.string.string_register_share_sina);
                    break;
                case 5:
                    text = getString(R.string.string_register_share_tencent);
                    break;
                default:
                    break;
            }

            share_btn.setText(text);
            share_btn.setVisibility(View.VISIBLE);
        } else {
            share_btn.setVisibility(View.GONE);
        }

        // Without external storage, a built-in drawable replaces the avatar icon's background.
        if (!isSdCardExist) {
            add_touxiang_icon.setBackgroundResource(R.drawable.yuanliangwo);
        }

    }

    /**
     * Builds the invite-code popup content and stores its sub-views in fields, which iReceiver
     * later updates when the check result arrives; it must run before that result arrives.
     */
    public View loadCheckCodePopView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.new_register_check_code, null);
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
                // Empty codes never reach the server. A non-empty code switches the popup from the
                // input layout to the "checking" layout and echoes the code.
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

    private void init() {

        // One receiver covers validation errors, registration success, navigation, upload success
        // and invite-code results.
        IntentFilter inf = new IntentFilter(
                Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
        inf.addAction(Events.NOTIFY_UI_GOTO_HOME_PAGE);
        inf.addAction(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
        inf.addAction(Events.NOTIFY_UI_REGISTER_SUCCESS);
        inf.addAction(Events.NOTIFY_UI_CHECK_CODE_REGISTER_INFO);
        // The high priority together with abortBroadcast in the upload-success branch lets this
        // screen consume that broadcast ahead of lower-priority receivers when it is delivered in
        // order.
        inf.setPriority(1000);

        registerReceiver(iReceiver, inf);

        // Photos aliases the shared profile's list, so clearing or adding here changes App.myVcard
        // directly until the profile object is replaced.
        Photos = App.myVcard.getPhotos();

    }

    @Override
    public void finish() {
        // unregisterReceiver throws if the receiver is already unregistered, so a second finish is
        // caught here instead of crashing.
        try {
            unregisterReceiver(iReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    private BroadcastReceiver iReceiver = new BroadcastReceiver() {
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT)) {
                    dismissLoadingProgress();
                    // A missing result reads as -1, which falls to the default dialog with that
                    // number.
                    int result = intent.getIntExtra("result", -1);
                    @SuppressWarnings("unchecked")
                    ArrayList<User> accounts = (ArrayList<User>) intent.getSerializableExtra("accounts");

                    // Each known server code maps to its own message string; any unlisted code
                    // shows a generic dialog containing the code.
                    switch (result) {
                        case 505:
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_out_off_register_limit));
                            break;
                        case 506:
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_register_error_506));
                            break;
                        case 507:
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_verification_error));
                            break;
                        case 508:
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtPhoneHasBeenRegister));
                            break;
                        case 509:
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtPhoneVerifyCodeError));
                            break;
                        case 510:
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtEnterCorrectPhoneNumber));
                            break;
                        case 511:
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtRegisterIpLimit));
                            break;
                        case 513:
                            showOneButtonNoticeDialog(getString(R.string.TxtLoginFailForbidened), "");
                            break;
                        case 514:
                        case 515:
                            String message = getString(R.string.TxtRegisterImeiUUidLimit);
                            String forbiddenaccounts = "";

                            // Lists each account returned with the error as "jid nick" on its own
                            // line, in the dialog's second text.
                            if (accounts != null && accounts.size() > 0) {
                                message += getString(R.string.TxtRegisterImeiUUidLimitInfo);
                                String account;
                                for (User u : accounts) {
                                    account = u.getJid() + " " + u.getNick();
                                    forbiddenaccounts += account + "\n";
                                }
                            }

                            showOneButtonNoticeDialog(message, forbiddenaccounts);
                            break;
                        case 516:
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtRegisterIpLimit));
                            break;
                        case 519:
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_unknow_model_for_unregister));
                            break;


                        default:
                            showOneButtonNoticeDialog(getString(R.string.TxtRegisterFailUnkown, result + ""), "");
                            break;
                    }
                    // After any failure the shared profile is rebuilt from scratch. Only the
                    // birthday and zodiac (if a year was picked) and the photos survive, and the
                    // result is saved.
                    App.myVcard = new User();
                    if (!TextUtils.isEmpty(birthyear)) {
                        String brith = birthyear + "-" + birthmonth + "-" + birthday;
                        App.myVcard.setBirthday(brith);
                        App.myVcard.setConstellations(ConstellationUtil.calculateConstellation(brith));
                    }
                    // The old photos are copied into the new profile before Photos is pointed at
                    // its list. Reversing these two lines would copy the new empty list into
                    // itself.
                    App.myVcard.getPhotos().addAll(Photos);
                    Photos = App.myVcard.getPhotos();
                    AccountManager.saveMyVcard(App.myVcard);

                    String from = "mobile";
                    if (!isPhoneRegister) {
                        from = "email";
                    }
                    updateRegisterStep(from, "2");

                } else if (action.equals(Events.NOTIFY_UI_REGISTER_SUCCESS)) {
                    // Every login type leads to the same step-3 log; the switch has no effect on
                    // the outcome.
                    switch (App.myAccount.getLoginType()) {
                        case 1:
                        case 4:
                        case 5:
                            break;
                        default:
                            String s = "unknow : " + App.myAccount.getLoginType();
                            break;
                    }
                    String from = "mobile";
                    if (!isPhoneRegister) {
                        from = "email";
                    }
                    updateRegisterStep(from, "3");

                } else if (action.equals(Events.NOTIFY_UI_GOTO_HOME_PAGE)) {
                    dismissLoadingProgress();

                    // Closes the earlier registration screen if it is still alive, so it is not
                    // left in the back stack.
                    if (RegisterActivity.instance != null) {
                        RegisterActivity.instance.finish();
                    }

                    Intent J = new Intent();
                    // Returning users and first-time users with the guide disabled go to the main
                    // screen with the "first" and "from_register" flags; only a first-time user
                    // with the guide enabled goes to the guide screen.
                    if (!App.isFirstUse) {
                        J.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        J.setClass(EnterPersonInfoActivity.this,
                                MainActivity.class);
                        J.putExtra("first", true);
                        J.putExtra("from_register", true);
                    } else {
                        if (App.isShowGuideActivity) {
                            J.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            J.setClass(EnterPersonInfoActivity.this,
                                    GuideActivity.class);
                        } else {
                            J.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            J.setClass(EnterPersonInfoActivity.this,
                                    MainActivity.class);
                            J.putExtra("first", true);
                            J.putExtra("from_register", true);
                        }
                    }

                    startMyActivity(J);

                    finish();

                } else if (action.equals(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS)) {
                    // Stops further delivery of the upload result, dismisses the loading dialog,
                    // and reads the large and small file ids from the extras.
                    abortBroadcast();
                    dismissLoadingProgress();
                    String fileid = intent.getStringExtra("lFileid");
                    String sfileid = intent.getStringExtra("sFileid");

                    // Ignored when no cropped photo is pending, for example after a repeated
                    // broadcast, because tempPhoto is cleared at the end of this branch.
                    if (tempPhoto != null) {

                        String fid = fileid;
                        int idx = fid.indexOf("fileid=");
                        if (idx >= 0) {
                            fid = fid.substring(idx + 7);
                        }
                        // Both ids are reduced by App.getBareFileId, and fid is then prefixed with
                        // the download base to load the avatar into the circle view.
                        fid = App.getBareFileId(fileid);
                        String sid = App.getBareFileId(sfileid);

                        showView(add_touxiang_icon);
                        fid = ImageDirUtil.getPicDownloadUrl(false) + fid;
                        ImageLoaderUtil.getInstance().loadImage(fid, add_touxiang_icon, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
                        File tempFile = new File(tempPhoto.getPicPath());
                        File iconFile = new File(App.ICON_PATH + "/" + fid);
                        // The cropped file is renamed, and the thumbnail copied, only when the
                        // target paths resolve inside the icon directory.
                        boolean iconFileInIconDir = isInIconDir(iconFile);
                        if (iconFileInIconDir) {
                            tempFile.renameTo(iconFile);
                        }
                        // The Photo keeps its local path and also gains the server ids for the
                        // large image and the thumbnail.
                        tempPhoto.setPicFileid(fileid);
                        tempPhoto.setThumbnailFileid(sfileid);
                        File sFile = new File(App.ICON_PATH + "/" + sid);
                        if (iconFileInIconDir && isInIconDir(sFile)) {
                            try {
                                FileUtils.copyFile(iconFile, sFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Leaves exactly one photo, the new avatar, in the shared profile list.
                        Photos.clear();
                        Photos.add(tempPhoto);
                        if (!isShowUploadIconReward) {
                            isShowUploadIconReward = true;
                            Intent i = new Intent(EnterPersonInfoActivity.this,
                                    AnimationActivity.class);
                            i.putExtra("typpe", 0);
                            i.putExtra("msg", "+20"
                                    + getResources().getString(R.string.string_upload_icon_msg3));
                        }
                        tempPhoto = null;
                    }
                } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
                    // Moves the path and view id into IconContent and hands them to iconHanlder,
                    // so the decode and the view update run in handleMessage.
                    String path = intent.getStringExtra("path");
                    String viewid = intent.getStringExtra("viewid");

                    IconContent icContent = new IconContent();
                    icContent.setPath(path);
                    icContent.setViewId(viewid);

                    Message msg = iconHanlder.obtainMessage();
                    msg.obj = icContent;
                    iconHanlder.sendMessage(msg);
                } else if (action.equals(Events.NOTIFY_UI_CHECK_CODE_REGISTER_INFO)) {
                    int result = intent.getIntExtra("result", 0);
                    // A result of 1 closes the popup and registers straight away. Any other value,
                    // including a missing extra (read as 0), shows the result layout and an error
                    // toast.
                    if (result == 1) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        doRegister();
                    } else {
                        layout3.setVisibility(View.VISIBLE);
                        tv_checking.setVisibility(View.GONE);
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_invite_code_error));
                    }
                }
            }
        }
    };

    /**
     * Returns true only when the canonical path lies under the canonical icon directory. The base
     * gets a trailing separator so that "/a/icons2/x" does not match base "/a/icons". Paths
     * containing ".." are resolved first, and an IOException counts as outside.
     */
    private static boolean isInIconDir(File f) {
        try {
            String base = new File(App.ICON_PATH + "/").getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return f.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    // 显示下载完成的头像
    private Handler iconHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Empty or null paths and undecodable files are skipped, leaving the current avatar
            // unchanged.
            IconContent icContent = (IconContent) msg.obj;
            if (icContent.getPath() != null && icContent.getPath().length() > 0) {
                Bitmap bm = BitmapUtil.decodeBitmapFromFile(icContent.getPath(), false);
                if (bm != null) {
                    showView(add_touxiang_icon);
                    // The decoded bitmap becomes the icon's background, and the icon view is shown
                    // first in case it was hidden.
                    Drawable d = new BitmapDrawable(bm);
                    add_touxiang_icon.setBackgroundDrawable(d);
                }
            }
        }
    };

    private void initDefualtData() {
        // Prefills the nickname only for third-party logins that supplied a name.
        if ((third_part_type != 1)
                && (third_part_nickname != null)) {
            etNick.setText(third_part_nickname);
        }
    }

    private void getintentData() {
        // A missing type extra defaults to 1, the ordinary login path.
        third_part_type = getIntent().getIntExtra(
                "third_part_type", 1);
        third_part_token = getIntent().getStringExtra(
                "third_part_token");
        third_part_uid = getIntent().getStringExtra(
                "third_part_uid");
        third_part_nickname = getIntent().getStringExtra(
                "third_part_nickname");
        third_part_avatar_path = getIntent().getStringExtra(
                "third_part_avatar_path");
        register_pwd = getIntent().getStringExtra(
                "register_pwd");
        // Email and password start from the shared profile. A phone login then replaces the
        // password with the intent's "pwd" and adds the verification code.
        email = App.myVcard.getEmail();
        password = App.myVcard.getPwd();
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            password = getIntent().getStringExtra("pwd");
            verifyCode = getIntent().getStringExtra("code");
            isPhoneRegister = true;
        }

    }

    @Override
    public void onClick(View v) {
        // Every logged step reports "mobile" unless the user is registering without a phone, in
        // which case it reports "email".
        String from = "mobile";
        
        switch (v.getId()) {
            case R.id.bt_back: {
                finish();
            }
            break;

            case R.id.next_button:
                // The click is logged even when doRegister returns early on a failed check.
                doRegister();
                if (!isPhoneRegister) {
                    from = "email";
                }
                updateRegisterStep(from, "REGISTER_CLICK_START_REGISTER");
                break;

            case R.id.birthday_layout: {
                try {
                    // getCurrentFocus can be null when nothing has focus; the resulting exception
                    // is caught so the picker still opens.
                    App.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isPhoneRegister) {
                    from = "email";
                }
                updateRegisterStep(from, "REGISTER_CLICK_BIRTHDAY");
                myTimePicker.show();
            }
            break;

            case R.id.add_touxiang_icon: {
                try {
                    App.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isPhoneRegister) {
                    from = "email";
                }
                updateRegisterStep(from, "REGISTE_CLICK_UPLOAD_AVATAR");
                // Opens the photo source chooser; its camera and gallery results come back to
                // onActivityResult as request codes 2 and 3.
                MediaHelper.photoDetail(this, getString(R.string.enter_person_info_icon_protocol), null);
            }
            break;
            case R.id.et_nickname:
                if (!isPhoneRegister) {
                    from = "email";
                }
                updateRegisterStep(from, "REGISTER_CLICK_NICK");
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: network (with no
     * toast), avatar chosen, non-empty nickname, blocked keywords, apostrophe, birthday. Only then
     * is the profile filled and the request sent.
     */
    private void doRegister() {
        if (!App.isNetAviable()) {
            return;
        }
        if (!isSetAvatar) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.upload_avatar));
            return;
        }

        if (etNick.getText().toString().trim().length() < 1) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_get_a_light_name));
            return;
        }
        String nick = etNick.getText().toString().trim();
        String[] blockingKeyWord = getResources().getStringArray(R.array.keyword_filtering);

        // Substring match against the keyword list, so a nickname that contains a blocked word
        // anywhere is rejected and the toast names that word.
        for (String s : blockingKeyWord) {
            if (!nick.contains(s)) {
                continue;
            } else {
                String msg = String.format(getString(R.string.string_blocking_keyword_notice), s);
                MyToastUtil.getInstance().showToastOnCenter(msg);
                return;
            }
        }

        if (nick.indexOf("'") > -1) {
            String msg = getString(R.string.string_nick_has_special_char_unregister);
            MyToastUtil.getInstance().showToastOnCenter(msg);
            return;
        }

        if (et_birthday.getText().toString().trim().length() == 0) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_please_get_birsthday));
            return;
        }

        // A password passed in at launch wins. Otherwise the profile keeps the email and password
        // read in getintentData.
        if (register_pwd != null) {
            App.myVcard.setPwd(register_pwd);
        } else {
            App.myVcard.setPwd(password);
            App.myVcard.setEmail(email);
            if (!isPhoneRegister) {
            }
        }
        App.myVcard.setNick(etNick.getText().toString().trim());
        // Sex is written only when one of the two known radio buttons is checked. With neither
        // checked, the profile keeps its previous value.
        int sexId = sex_group.getCheckedRadioButtonId();
        if (sexId == R.id.iv_sex_male) {
            App.myVcard.setSex("male");
        } else if (sexId == R.id.iv_sex_female) {
            App.myVcard.setSex("female");
        }

        App.isAlreadyLogoff = false;
        // The uid extra is sent only for third-party types, while phone and verifycode are always
        // attached and may be null. The account's login type is set before the broadcast goes out.
        Intent i = new Intent(Events.ACTION_REQUEST_REGISTER_NEW_ACCOUNT);
        i.putExtra("login_type", third_part_type);
        if (third_part_type != 1) {
            i.putExtra("third_part_uid", third_part_uid);
        }
        i.putExtra("phone", phone);
        i.putExtra("verifycode", verifyCode);
        App.myAccount.setLoginType(third_part_type);
        sendBroadcast(i);
        showLoadingProgress();

        // The share flag is forced off for the ordinary type and for a missing or empty token;
        // otherwise it takes the checkbox value.
        if (third_part_type == 1) {
            App.isShareFacebook = false;
        } else {
            if (third_part_token == null || "".equals(third_part_token)) {
                App.isShareFacebook = false;
            } else {
                App.isShareFacebook = isShareFacebook;
            }
        }
        try {
            App.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
