/*
 * Runs a verification screen where the user takes a new photo and also picks one of their album
 * photos, then submits both together. Requests for upload, state, extra info and submission all go
 * out as broadcasts, and the replies come back through upPhotoReceiver. Each reply updates shared
 * fields such as largeUrl, smallurl, pos, selectPhotoFileid, isTakePhoto, isSelectPhoto and
 * v_state, and then calls checkSubmitReady to enable or disable the submit button. submitStep
 * records the last button clicked, so a processed photo is uploaded only after a take-photo click.
 */
package com.elvavan.cnmeach.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.android.imageProcess.ALImageProcessParams;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.WebViewManager;
import com.elvavan.cnmeach.newpack.util.android.ALFileManager;
import com.elvavan.cnmeach.newpack.view.RoundImageView;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.BitmapUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import net.dalrira.Events;
import net.dalrira.Photo;

public class VauthActivity extends TitleBarActivity implements
		BaseActivity.TimeOutListener {
	/**
	 * Only AL_SUBMIT_VAUTH_TAKE_PHOTO changes behaviour, in onGetProcessPhotosResult; the other
	 * values just record the last click.
	 */
	private enum SubmitVAuthStep {
		AL_SUBMIT_VAUTH_NONE(), AL_SUBMIT_VAUTH_SELECT_PHOTO(), AL_SUBMIT_VAUTH_TAKE_PHOTO(), AL_SUBMIT_VAUTH_SUBMIT();
	}

	public static final int SELECT_MY_PHOTO = 10011;
	private final String TAG = VauthActivity.class.getSimpleName();
	/**
	 * These three values are compared against App.myVcard.getVauthed() in setAutheticationState.
	 */
	private final int NO_AUTHETICATION = 0;
	private final int ALREADY_AUTHETICATION = 1;
	private final int AUTHETICATIONING = 2;
	private SubmitVAuthStep submitStep = SubmitVAuthStep.AL_SUBMIT_VAUTH_NONE;
	private TextView firstVauthTips;
	private TextView whatIsAuth;
	private ImageView takePhoto;
	private ImageView selectPhoto;
	private Button submit;
	private String takePhotoPath;
	private String selectPhotoFileid;
	private boolean isTakePhoto = false;
	private boolean isSelectPhoto = false;
	private String selectRenZhengPicUrl = "";
	private String largeUrl;
	private String smallurl;
	private String pos;
	/**
	 * Stays -1 until a state reply arrives, so no switch case matches and isSubmitReady needs both
	 * photos.
	 */
	private int v_state = -1;
	private Bitmap takeImage;
	private Bitmap selectImage;

	/**
	 * Handles the replies to the broadcasts sent by this screen; registered in onCreate and
	 * unregistered in finish.
	 */
	private BroadcastReceiver upPhotoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// The loading spinner is dismissed for every action, including
			// NOTIFY_UI_UPLOAD_ICON_FAIL, which has no branch of its own.
			VauthActivity.this.dismissLoadingProgress();

			if (action.equals(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS)) {
				if (intent != null) {
					String picPath = intent.getStringExtra("path");
					String fileid = intent.getStringExtra("lFileid");
					String sfileid = intent.getStringExtra("sFileid");
					// Accepts only the upload whose path matches the latest taken photo. If the
					// user retakes, a reply for the earlier path is ignored and the ids are left
					// unchanged.
					if (!StringUtil.isEmpty(picPath) && takePhotoPath != null && takePhotoPath.equals(picPath)) {
						largeUrl = fileid;
						smallurl = sfileid;
						isTakePhoto = true;
						checkSubmitReady();
					}
				}
			} else if (action.equals(Events.NOTIFY_UI_THROUGHT_V_AUTHETICATION)) {
				// Sets vauthed to 2 before setAutheticationState reads it, so that method goes
				// through the AUTHETICATIONING case.
				App.myVcard.setVauthed(2);
				setAutheticationState(intent);
				// Runs after setAutheticationState has set isSelectPhoto to true. With both flags
				// false, isSubmitReady fails on both branches, so another submission needs a fresh
				// upload.
				isTakePhoto = false;
				isSelectPhoto = false;
				showDialog(getString(R.string.string_reminder), getString(R.string.string_new_vauth_is_going));
			} else if (action.equals(Events.NOTIFY_UI_V_AUTHETICATION_STATE)) {
				// State replies are applied only while this activity is on top.
				if (ActivityManager.getActivityManager().isActivityOnTop(VauthActivity.class.getSimpleName())) {
					setAutheticationState(intent);
				}
			} else if (action.equals(Events.NOTIFY_UI_GET_MY_EXTRA_INFOMATION)) {
				ALLog.d("请求附加资料成功");
				String vauthdesc = App.myVcard.vauthdesc;
				ALLog.e("vauthdes=" + vauthdesc);
				// The first integer parsed out of vauthdesc fills the format argument of the tips
				// string.
				String txt = getString(R.string.string_first_vauth_tips, StringUtil.getIntFromStr(vauthdesc).get(0));
				firstVauthTips.setText(txt);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupView(null);
		// The receiver is registered before the requests go out, so their replies can be delivered
		// to it.
		registerBroadcaset();
		requestActivityData();
	}

	@Override
	protected void setupView(View v) {
		super.setupView(v);

		setTitleBarActivityContentView(R.layout.new_vauth_layout);
		setCenterTextViewMessage(R.string.string_new_vauth_title);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);

		firstVauthTips = (TextView) findViewById(R.id.first_vauth_tips);
		whatIsAuth = (TextView) findViewById(R.id.what_is_vauth);
		whatIsAuth.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		whatIsAuth.getPaint().setAntiAlias(true);
		submit = (Button) findViewById(R.id.submit);
		takePhoto = (RoundImageView) findViewById(R.id.take_photo);
		selectPhoto = (RoundImageView) findViewById(R.id.select_photo);

		whatIsAuth.setOnClickListener(this);
		takePhoto.setOnClickListener(this);
		selectPhoto.setOnClickListener(this);
		submit.setOnClickListener(this);
		// This view comes from a different R class and opens the same web page as what_is_vauth.
		findViewById(cn.sh.R.id.info).setOnClickListener(this);
		setTextInfo();
	}

	@Override
	protected void requestActivityData() {
		super.requestActivityData();
		// When sending is disabled, no request is made and v_state stays -1.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(Events.ACTION_REQUEST_V_AUTHETICATION_STATE);
			sendBroadcast(intent);

			Intent extraInfoIntent = new Intent(Events.ACTION_REQUEST_GET_USER_EXTRA_INFOMATION);
			sendBroadcast(extraInfoIntent);
		}
	}

	@Override
	protected void registerBroadcaset() {
		super.registerBroadcaset();
		// 注册上传头像和认证相关的广播
		IntentFilter downFilter = new IntentFilter();
		downFilter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
		downFilter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_FAIL);
		downFilter.addAction(Events.NOTIFY_UI_THROUGHT_V_AUTHETICATION);
		downFilter.addAction(Events.NOTIFY_UI_V_AUTHETICATION_STATE);
		downFilter.addAction(Events.NOTIFY_UI_V_AUTHETICATION_STATE);
		downFilter.addAction(Events.NOTIFY_UI_GET_MY_EXTRA_INFOMATION);
		registerReceiver(upPhotoReceiver, downFilter);
	}

	@Override
	protected void unRegisterBroadcaset() {
		super.unRegisterBroadcaset();
		unregisterReceiver(upPhotoReceiver);
	}

	@Override
	protected void showProgressBar(ProgressBar bar) {
		super.showProgressBar(bar);
		// Each progress bar that is shown arms the timeout, and onTimeout then dismisses the
		// loading spinner.
		sendTimeoutEvent(this);
	}

	@Override
	protected void dismissProgressBar(ProgressBar bar) {
		super.dismissProgressBar(bar);
	}

	@Override
	protected void onGetProcessPhotosResult(String path, String name) {
		super.onGetProcessPhotosResult(path, name);

		// Album selection returns through onActivityResult instead, so only the camera path
		// uploads from here.
		switch (submitStep) {
		case AL_SUBMIT_VAUTH_NONE:
			break;
		case AL_SUBMIT_VAUTH_SELECT_PHOTO:
			break;
		case AL_SUBMIT_VAUTH_TAKE_PHOTO:
			doUpload(path, name);
			break;
		case AL_SUBMIT_VAUTH_SUBMIT:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.take_photo:
			submitStep = SubmitVAuthStep.AL_SUBMIT_VAUTH_TAKE_PHOTO;
			doTakePhoto();
			break;
		case R.id.select_photo:
			submitStep = SubmitVAuthStep.AL_SUBMIT_VAUTH_SELECT_PHOTO;
			doSelectPhoto();
			break;
		case R.id.submit:
			submitStep = SubmitVAuthStep.AL_SUBMIT_VAUTH_SUBMIT;
			doSubmit();
			break;
		case R.id.what_is_vauth:
			WebViewManager.getInstance().gotoPlayMeachActivity(this, "a7");
			break;
		case cn.sh.R.id.info:
			WebViewManager.getInstance().gotoPlayMeachActivity(this, "a7");
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		App.getApplication(this).getBitmapCache().trimMemory(false, TAG);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.getApplication(this).getBitmapCache().trimMemory(true, TAG);
		// Recycles the previews decoded in doUpload and set by doSelectedPhotoResult, if they are
		// still live.
		if (selectImage != null && !selectImage.isRecycled()) {
			selectImage.recycle();
			selectImage = null;
		}
		if (takeImage != null && !takeImage.isRecycled()) {
			takeImage.recycle();
			takeImage = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		cancelTimeoutEvent();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
		// the catch keeps finish from failing.
		try {
			UmengUtils.markEvent(this, "AUTH_VIEW_OPEN_COUNT", null, null);
			unRegisterBroadcaset();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTimeout() {
		dismissLoadingProgress();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case SELECT_MY_PHOTO: {
				// Per the doSelectedPhotoResult doc, pos is the index of the chosen photo in
				// photos.
				String pos = intent.getStringExtra("postion");
				String fileid = intent.getStringExtra("fileid");
				doSelectedPhotoResult(pos, fileid);
				// Stores the fileid as it arrived, while selectPhotoFileid holds the bare id from
				// App.getBareFileId.
				selectRenZhengPicUrl = fileid;
			}
				break;

			default:
				break;
			}
		}
	}

	private void doTakePhoto() {
		UmengUtils.markEvent(this, "AUTH_VIEW_CAMERA_CLICK_COUNT", null, null);
		final ALImageProcessParams param = new ALImageProcessParams();
		// Requests a 640x640 image saved under App.ICON_PATH with no explicit crop. The processed
		// file comes back through onGetProcessPhotosResult.
		param.setRequestHeight(640);
		param.setRequestWidth(640);
		param.setExplicitCrop(false);
		param.setSavePath(App.ICON_PATH);
		takePhotos(param);
	}

	private void doSelectPhoto() {
		// The chosen photo returns to onActivityResult under the SELECT_MY_PHOTO request code.
		AlbumActivity.openAlbum(this, 4, SELECT_MY_PHOTO);
	}

	/**
	 * 上传头像
	 * 
	 * @param path
	 * @param name
	 */
	private void doUpload(final String path, String name) {
		// If the file is missing, nothing is uploaded and no spinner is shown.
		if (!ALFileManager.isFileExsit(path)) {
			return;
		}
		showLoadingProgress();
		Intent upIntent = new Intent(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
		upIntent.putExtra("path", path);
		upIntent.putExtra("name", name);
		sendBroadcast(upIntent);

		// The path is recorded here so the receiver can match the upload reply against it. Replies
		// are delivered on the main thread, so they cannot arrive before this method returns.
		takePhotoPath = path;
		takeImage = BitmapUtil.decodeBitmapFromFile(takePhotoPath, false);
		takePhoto.setImageBitmap(takeImage);
	}

	private void doSubmit() {
		UmengUtils.markEvent(this, "CLICK_AUTH_VIEW_SUBMIT_COUNT", null, null);
		// If the requirements are not met, a reminder dialog is shown and nothing is sent.
		if (isSubmitReady() == false) {
			showDialog(getString(R.string.string_reminder), getString(R.string.string_new_vauth_reauth_alert));
			return;
		} else {
			resetVauthPos();
			Intent vintent = new Intent(Events.ACTION_REQUEST_V_AUTHETICATION);
			vintent.putExtra("url", largeUrl);
			vintent.putExtra("smallurl", smallurl);
			// The request carries pos minus one. For example, pos "3" is sent as index "2".
			vintent.putExtra("index", "" + (Integer.valueOf(pos) - 1));
			vintent.putExtra("selectPhotoFileid", selectPhotoFileid);
			sendBroadcast(vintent);
			showLoadingProgress();
		}
	}

	/**
	 * 设置vauthPos
	 */
	private void resetVauthPos() {
		// First clears the flag on the previously verified photo, then flags the newly chosen one.
		// Here pos is used unchanged as the list index, unlike the index sent in doSubmit.
		int vPos = App.myVcard.getvAuthPos();
		if (vPos != -1 && vPos < App.myVcard.getPhotos().size()) {
			App.myVcard.getPhotos().get(vPos).setVauth(false);
			App.myVcard.setvAuthPos(-1);
		}

		// If pos cannot be parsed it becomes -1, and no photo is marked.
		vPos = NumericUtils.parseInt(pos, -1);
		if (vPos != -1 && vPos < App.myVcard.getPhotos().size()) {
			App.myVcard.getPhotos().get(vPos).setVauth(true);
			App.myVcard.setvAuthPos(vPos);
		}

	}

	/**
	 * 选择照片返回
	 * 
	 * @param pos
	 *            ，在photos里面的下标
	 * @param fileid
	 */
	private void doSelectedPhotoResult(String pos, String fileid) {
		isSelectPhoto = true;
		this.pos = pos;
		selectPhotoFileid = App.getBareFileId(fileid);
		setImage(selectPhotoFileid, selectPhoto);
		// While verification is in progress, setAutheticationState has already enabled submit, so
		// a new selection does not re-evaluate the button.
		if (v_state != AUTHETICATIONING)
			checkSubmitReady();
	}

	/**
	 * 检查提交按钮状态
	 * 
	 * @return 按钮状态
	 */
	private boolean checkSubmitReady() {
		boolean ready = true;
		if (isSubmitReady()) {
			submit.setEnabled(true);
		} else {
			ready = false;
			submit.setEnabled(false);
		}

		return ready;
	}

	/**
	 * 检查是否可以提交认证
	 * 
	 * @return 按钮状态
	 */
	private boolean isSubmitReady() {
		// Passes while in progress with a freshly uploaded photo (v_state 2, isTakePhoto true,
		// both urls set). Otherwise it needs both flags plus non-empty urls, selectPhotoFileid and
		// pos. For example, after taking a photo but before selecting one, isSelectPhoto is false
		// and it returns false.
		return (v_state == AUTHETICATIONING && isTakePhoto && isPhotoToken())
				|| (isTakePhoto && isSelectPhoto && isPhotoToken() && isPhotoSelected());
	}

	private boolean isPhotoToken() {
		return !TextUtils.isEmpty(largeUrl) && !TextUtils.isEmpty(smallurl);
	}

	private boolean isPhotoSelected() {
		return !TextUtils.isEmpty(selectPhotoFileid) && !TextUtils.isEmpty(pos);
	}

	/**
	 * Used both for state replies and after a successful submission. The fields are overwritten
	 * from the extras even when those are absent, so a reply without "url" leaves largeUrl empty
	 * and isPhotoToken false.
	 */
	private void setAutheticationState(Intent intent) {
		v_state = App.myVcard.getVauthed();
		switch (v_state) {
		case NO_AUTHETICATION:
			submit.setText(R.string.string_new_submit_vauth);

			takePhoto.setClickable(true);
			selectPhoto.setClickable(true);
			break;
		case ALREADY_AUTHETICATION:
			submit.setText(R.string.String_already_authed);

			takePhoto.setClickable(false);
			selectPhoto.setClickable(false);
			break;
		case AUTHETICATIONING:
			submit.setText(R.string.authetication_verify);

			isSelectPhoto = true;
			submit.setEnabled(true);
			takePhoto.setClickable(true);
			selectPhoto.setClickable(true);
			submit.setBackgroundResource(R.drawable.button_default_orange_big_selector);
			break;
		}

		smallurl = intent.getStringExtra("smallurl");
		largeUrl = intent.getStringExtra("url");
		selectPhotoFileid = intent.getStringExtra("vavatar");
		pos = intent.getStringExtra("index");
		selectRenZhengPicUrl = smallurl;
		// With no existing photo, the placeholder step images are shown instead.
		if (StringUtil.isEmpty(smallurl)) {
			takePhoto.setImageResource(R.drawable.step1);
		} else {
			setImage(smallurl, takePhoto);
		}

		if (StringUtil.isEmpty(selectPhotoFileid)) {
			selectPhoto.setImageResource(R.drawable.step2);
		} else {
			setImage(selectPhotoFileid, selectPhoto);
		}
	}

	private void setImage(String fileid, ImageView view) {
		// The full URL is the download base followed by the file id.
		String url = ImageDirUtil.getPicDownloadUrl(false) + fileid;
		ImageLoaderUtil.getInstance().loadImage(url, view);
	}

	private void showDialog(String title, String msg) {
		// Chooses between two dialog implementations based on an App flag; both show a single
		// dismiss button.
		if (!App.isUseNewDialog) {
			final AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, title, msg);

			dialog.setLeftButtonName(getString(R.string.dialog_know));
			dialog.setLeftKeyListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismissDialog();
				}
			});

			dialog.showDialog();
		} else {
			AlertDialogCreator mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
			mDialogCreator.setTitle(title);
			mDialogCreator.setMessage(msg);
			mDialogCreator.showDialog();
		}

	}

	/**
	 * Each label's text is searched for its resource string, and that range is coloured. For
	 * example, a match at index 5 of length 4 colours characters 5 to 9.
	 */
	private void setTextInfo() {
		TextView tv = (TextView) findViewById(R.id.take_photo_info);
		String text = tv.getText().toString();
		String tmp = getString(R.string.string_new_vauth_take_pic_info);
		int index = text.indexOf(tmp);
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_fe6c90)), index,
				tmp.length() + index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(style);

		TextView tv1 = (TextView) findViewById(R.id.select_photo_info);
		text = tv1.getText().toString();
		tmp = getString(R.string.string_new_vauth_select_pic_info);
		index = text.indexOf(tmp);
		SpannableStringBuilder style1 = new SpannableStringBuilder(text);
		style1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_fe6c90)), index,
				tmp.length() + index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv1.setText(style1);
	}
}
