/*
 * Shows and edits the signed-in user's profile, with App.myVcard as its data. On creation it sends
 * a broadcast asking for the user's extra profile info, and when the reply broadcast arrives it
 * fills each row from App.myVcard. Tapping a row opens an editor screen, and edits made there come
 * back through onEventMainThread as BaseEvent messages that rewrite one row's center text. The
 * voice intro section switches between recording and playing by the record button's text, and
 * prefers a locally recorded file over the server file id. Playback state lives in mPlayTask,
 * which the click handler, the play callbacks and the lifecycle methods share.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.PersonalPhotoAdapter;
import com.elvavan.cnmeach.love.LoveRequest;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.newpack.util.android.ALFileManager;
import com.elvavan.cnmeach.newpack.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.newpack.util.audio.record.ALAudioRecordManager;
import com.elvavan.cnmeach.newpack.util.audio.record.ALAudioRecordTask;
import com.elvavan.cnmeach.util.CalendarUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.TxtUtils;
import com.elvavan.cnmeach.view.CustomMoreTextView;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talrera.lib.utils.ALLog;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.BaseEvent;
import net.dalrira.EventBusConstant;
import net.dalrira.Events;
import net.dalrira.Interest;
import net.dalrira.Message;
import net.dalrira.Photo;
import net.dalrira.User;
import net.dalrira.Voiceintro;

import org.greenrobot.eventbus.Subscribe;

/**
 * Helpers called from initMyInfo read App.myVcard without their own null check, so they rely on
 * initMyInfo's check; the loading progress, title bar hiding and onSaveVoiceSigSuccess come from
 * TitleBarActivity.
 */
public class PersonalInfoActivity extends TitleBarActivity implements View.OnClickListener {
	private static final String TAG = "PersonalInfoActivity";
    private ImageView bt_back;
    private TextView record, record_again;
    private TextView tv_title, right_tv;
    private CustomMoreTextView nick_ct, sex_ct, age_ct, sig_ct, phone_ct, id_ct, address_ct, height_ct, affection_ct, job_ct;
    private View top_picture_view;
    /**
     * Request code for AlbumActivity, matched in onActivityResult to refresh the photo row.
     */
    private static final int REQUEST_TO_ALBUM = 10;
    /**
     * Holds the list returned by myVcard.getPhotos(), which is the same list handed to the
     * adapter, so notifyDataSetChanged sees its changes.
     */
    private ArrayList<Photo> photoList;

    private Context mContext;

    PersonalPhotoAdapter adapter;
    @Bind(R.id.rv_my_photos)
    RecyclerView rvMyPhotos;
    /**
     * Rebuilt by every initAudioPlayTask call; doPlay, onPause and onSaveVoiceSigSuccess act on
     * whichever task was built most recently.
     */
    private ALAudioPlayTask mPlayTask;
    /**
     * Starts from loadPersonInfoAudioPath and is overwritten by showRecordView and doPlay with the
     * file about to be played.
     */
    private String audioPath;
    private Photo tempPhoto;
    private static final int BINDSUCESS = 100;
	private String third_part_uid = "";
	private String third_part_nickname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        // setTitleBarActivityContentView must come before ButterKnife.bind, so that rv_my_photos
        // exists when rvMyPhotos is bound.
        enableSlidFinish(false);
        mContext = this;
        setTitleBarActivityContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        mContext = this;
        audioPath = ALAudioRecordManager.loadPersonInfoAudioPath();
        initView();
        // The reply to this request is handled by broadcastReceiver, registered on the next line,
        // which fills the rows through initMyInfo.
        requestMyExtraInfo();
        registerBrocast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the refresh so the photo row is re-read once per deletion,
        // not on every resume.
        if (App.isDeleteHead()){
            App.setIsDeleteHead(false);
            showPicturesView(false);
        }
    }

    /**
     * Listens for the extra-info reply and the voice upload result; unregistered in onDestroy.
     */
    private void registerBrocast() {
        IntentFilter downFilter = new IntentFilter();
        downFilter.addAction(Events.NOTIFY_UI_GET_MY_EXTRA_INFOMATION);
        downFilter.addAction(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT);
        this.registerReceiver(broadcastReceiver, downFilter);
    }

    private void initView() {
        bt_back = (ImageView) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(com.yalantis.ucrop.R.id.tv_title);
        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setTextColor(getResources().getColor(R.color.common_fe6c90));
        top_picture_view = findViewById(R.id.top_picture_view);
        nick_ct = (CustomMoreTextView) findViewById(R.id.nick_ct);
        nick_ct.setLeftTvText(R.string.my_info_nick);
        phone_ct = (CustomMoreTextView) findViewById(R.id.phone_ct);
        phone_ct.setLeftTvText(R.string.string_phone);
        id_ct = (CustomMoreTextView) findViewById(R.id.id_ct);
        id_ct.setLeftTvText(R.string.my_info_id);
        // The id and sex rows hide their arrow and get no click listener, so they cannot be edited
        // from here.
        id_ct.setRightIvVisibility(false);
        sex_ct = (CustomMoreTextView) findViewById(R.id.sex_ct);
        sex_ct.setLeftTvText(R.string.my_info_sex);
        sex_ct.setRightIvVisibility(false);
        age_ct = (CustomMoreTextView) findViewById(R.id.age_ct);
        age_ct.setLeftTvText(R.string.my_info_age);
        sig_ct = (CustomMoreTextView) findViewById(R.id.sig_ct);
        sig_ct.setLeftTvText(R.string.my_info_sig);
        address_ct = (CustomMoreTextView) findViewById(R.id.address_ct);
        address_ct.setLeftTvText(R.string.my_info_address);
        height_ct = (CustomMoreTextView) findViewById(R.id.height_ct);
        height_ct.setLeftTvText(R.string.string_height_weight);
        job_ct = (CustomMoreTextView) findViewById(R.id.job_ct);
        job_ct.setLeftTvText(R.string.my_info_job);
        affection_ct = (CustomMoreTextView) findViewById(R.id.affection_ct);
        affection_ct.setLeftTvText(R.string.my_info_affection);
        right_tv.setText(R.string.preview);
        tv_title.setText(R.string.my_info);
        bt_back.setOnClickListener(this);
        top_picture_view.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        nick_ct.setOnClickListener(this);
        phone_ct.setOnClickListener(this);
        sig_ct.setOnClickListener(this);
        age_ct.setOnClickListener(this);
        address_ct.setOnClickListener(this);
        height_ct.setOnClickListener(this);
        job_ct.setOnClickListener(this);
        affection_ct.setOnClickListener(this);
        record = (TextView) findViewById(R.id.record);
        record_again = (TextView) findViewById(R.id.record_again);
        record.setOnClickListener(this);
        record_again.setOnClickListener(this);
    }

    private void updateBindPhoneUI() {
		// An empty phone leaves whatever the row already shows.
		if (!TextUtils.isEmpty(App.myVcard.getPhone())) {
			phone_ct.setCenterTvText(App.myVcard.getPhone());
		}
    }

    private void requestMyExtraInfo() {
        // When sending is disabled, no request goes out and no loading progress is shown, so the
        // rows stay as laid out until a reply broadcast arrives.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent2 = new Intent(Events.ACTION_REQUEST_GET_USER_EXTRA_INFOMATION);
            sendBroadcast(intent2);
        }
    }

    /**
     * Runs each time the extra-info reply arrives, so it can run more than once and must tolerate
     * rows that are already filled.
     */
    private void initMyInfo() {
        if (App.myVcard != null) {
            // Passing true builds the photo list once, and only when myVcard has at least one
            // photo. With no photos the adapter stays null until a later refresh finds photos.
            showPicturesView(true);
            nick_ct.setCenterTvText(App.myVcard.getNick());
            id_ct.setCenterTvText(getIdByJid(App.myVcard.getJid()));
            String sex = App.myVcard.getSex();
            sex_ct.setCenterTvText(TxtUtils.getSex(sex));
            isShowView(App.myVcard.getSignature(), sig_ct);
            String age = CalendarUtil.getAge(App.myVcard.getBirtyday());
            isShowView(age + getResources().getString(R.string.age_constellation) + App.myVcard.getConstellations(), age_ct);
            String height = App.myVcard.getHeight();
            String weight = App.myVcard.getWeight();
            // The row is set only when both values are present, and missing units are appended,
            // e.g. "170" and "60kg" become "170cm/60kg".
            if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(weight)) {
                if (!height.contains("cm")) {
                    height += "cm";
                }
                if (!weight.contains("kg")) {
                    weight += "kg";
                }
                isShowView(height + "/" + weight, height_ct);
            }
            showAddress();
            isShowView(App.myVcard.getMarriystatus(), affection_ct);
            showHobbyView();
            isShowView(App.myVcard.getPosition(), job_ct);
            updateBindPhoneUI();
            showRecordView();
            String phoneNum = App.myVcard.getPhone();
            ALLog.e("===========getPhone===========" + App.myVcard.getPhone());
            // The bind-phone prompt appears on every run of initMyInfo while no phone is bound.
            if (TextUtils.isEmpty(phoneNum)){//没有绑定手机，弹框提示
					showPhoneBindRenzhengDialog();
				}else {
					phone_ct.setCenterTvText(phoneNum);
				}

            // When no local recording path is stored, the server voice file is requested so that a
            // cached copy exists under App.AUDIO_PATH for doPlay.
            if(TextUtils.isEmpty(ALAudioRecordManager.loadAudioPath())){
                loadRecord(App.myVcard.getVoiceintro());
            }
        }
    }

    /**
     * With no province only the city is shown; otherwise the two are joined by a dash, e.g.
     * "Guangdong" and "Shenzhen" give "Guangdong-Shenzhen".
     */
    private void showAddress() {
        String province = App.myVcard.getProvince();
        String city = App.myVcard.getCity();
        String address = "";
        if (TextUtils.isEmpty(province)) {
            address = city;
        } else {
            address = province+"-"+city;
        }
        isShowView(address, address_ct);
    }

    private void showPhoneBindRenzhengDialog() {
    	// The dialog is shown first, then its window gets a transparent background, is centered
    	// and is stretched to full width with wrap-content height.
    	final  Dialog dialog = new Dialog(this);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_phone_renzheng);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		dialog.getWindow().setGravity(Gravity.CENTER);
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		TextView dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		TextView dialog_login_btn = (TextView) dialog.findViewById(R.id.dialog_login_btn);

		dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The bind button opens BindPhoneActivity; a successful bind is reported back through the
		// BIND_PHONE_CESSUSS event.
		dialog_login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalInfoActivity.this, BindPhoneActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

    /**
     * Requires a non-null Voiceintro. The record button's text set here is what onClick compares
     * to choose between recording and playing.
     */
    private void showRecordView() {
        Voiceintro voiceintro = App.myVcard.getVoiceintro();
        // With neither a local recording nor a server URL, only "record" is offered and
        // re-recording is hidden.
        if (!ALAudioRecordManager.isLocalAudioExsit() && TextUtils.isEmpty(voiceintro.getVoiceFileUrl())) {
            record_again.setVisibility(View.GONE);
            record.setText(getString(R.string.record));
        } else {

            // isFileid tells initAudioPlayTask whether audioPath is a server file id (true) or a
            // local file path (false).
            boolean isFileid = true;
            if (ALAudioRecordManager.isLocalAudioExsit()) {// 如果存在本次录制的音频，优先使用本地
                isFileid = false;
                audioPath = ALAudioRecordManager.loadAudioPath();
            } else {
                audioPath = voiceintro.getVoiceFileUrl();
            }

            initAudioPlayTask(audioPath, isFileid);

            record.setText(getString(R.string.play));
            record_again.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the part before the first '@', e.g. "abc@host" gives "abc"; a jid without '@' is
     * returned whole, and an empty or null jid gives null.
     */
    private String getIdByJid(String jid) {
        return TextUtils.isEmpty(jid) ? null : jid.split("@")[0];
    }

    /**
     * Re-reads photoList from myVcard on every call before choosing between building the adapter
     * and notifying it.
     */
    private void showPicturesView(boolean first) {
        photoList = App.myVcard.getPhotos();
        if(first || adapter == null){
            // The adapter and click listener are attached on the first call, or on a later call
            // while no adapter exists yet. Later calls just notify the existing adapter, which
            // relies on photoList staying the same list instance.
            if (photoList != null && photoList.size() > 0) {
                rvMyPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                adapter = new PersonalPhotoAdapter(R.layout.item_personal_photo, photoList);
                rvMyPhotos.setAdapter(adapter);
                // Tapping any photo opens the album; the tapped position does not change what
                // opens.
                rvMyPhotos.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                        startAlbumActivity();
                    }
                });
            }
        }else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showHobbyView() {
        // Joins interest names, each followed by a space, e.g. "reading" and "music" give "reading
        // music ".
        String hobby = "";
        List<Interest> interests = App.myVcard.getInterests();
        if (interests != null && interests.size() > 0) {
            for (Interest interest : interests) {
                hobby = hobby + interest.getInterest_name() + " ";
            }
        }

    }

    /**
     * 不为空时显示到该view的中间文本
     *
     * @param showString
     * @param showView
     */
    private void isShowView(String showString, CustomMoreTextView showView) {
        // Null or empty input leaves the row's previous text in place, which is how events
        // carrying an empty string change nothing.
        if (!TextUtils.isEmpty(showString)) {
            if (showView.getId() == height_ct.getId()) {
            }
            showView.setCenterTvText(showString);
        }
    }

    @Override
    public void onClick(View v) {
        // Cases that launch their own screen return early; the rest either set intent for the
        // single startActivity at the end or act in place, leaving intent null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.top_picture_view: {
            	startAlbumActivity();
            }
                return;
            case R.id.right_tv:
            		// Preview opens the user's own homepage by their jid.
            		HomepageActivity.startActivity(this, App.myVcard.getJid());
            		return;
            case R.id.nick_ct: {
                intent = new Intent(this, InputActivity.class);
                // editType 111 marks a nickname edit; the signature row opens the same
                // InputActivity with no extra.
                intent.putExtra("editType", 111);
            }
                break;
            case R.id.phone_ct: {
                intent = new Intent(this, BindPhoneActivity.class);
            }
                break;
            case R.id.sig_ct:
                intent = new Intent(this, InputActivity.class);
                break;
            case R.id.age_ct:
                intent = new Intent(this, EditBirthDayActivity.class);
                break;
            case R.id.address_ct:
            	SelectRegionActivity.openSelectRegion(PersonalInfoActivity.this, 1,null);
                return;
            case R.id.affection_ct:
                intent = new Intent(this, EditMarriageActivity.class);
                break;
            case R.id.height_ct: {
                intent = new Intent(this, EditPersonalInfoActivity.class);
                intent.putExtra("type", "height");
            }
                break;
            case R.id.job_ct: {
                intent = new Intent(this, EditProfession.class);
            }
                break;
            case R.id.record:
                // The button text decides the action: the "record" string opens the recorder, and
                // any other text (the "play" string) plays the intro.
                if (record.getText().equals(getString(R.string.record))) {
                    showRecordWindow();
                }else {
                    doPlay(App.myVcard.getVoiceintro());
                }
                break;
            case R.id.record_again:
            	showRecordWindow();
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void startAlbumActivity() {
    	// Started for a result so that onActivityResult can refresh the photo row after the album
    	// closes.
    	Intent intent = new Intent(this, AlbumActivity.class);
    	startActivityForResult(intent, REQUEST_TO_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        ALLog.i("----requestCode : " + requestCode + "\n----resultCode : " + resultCode);
        switch (requestCode) {
            case REQUEST_TO_ALBUM: // 进入到相册选择照片
                if (resultCode == RESULT_OK) { // 返回成功时刷新照片列表
                    showPicturesView(false);
                }
                break;
            default: // 其他
                break;
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        /**
         * 在收到消息时被调用
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents are ignored; each of the two registered actions has its own branch.
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals(Events.NOTIFY_UI_GET_MY_EXTRA_INFOMATION)) {
                    // Marks the data as received and hides the loading progress started by
                    // requestMyExtraInfo before refilling the rows.
                    isDataReceive = true;
                    dismissLoadingProgress();
                    initMyInfo();
                }else if (action.equals(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT)) {
                    // The upload result carries the uploaded file's URL, which is reported through
                    // LoveRequest under the "voice" key together with the user's id.
                    String fileUrl = intent.getStringExtra("fileUrl");
                    LoveRequest
                            .notifyUserData(App.myVcard.getIdFromJid(),
                                    "voice", fileUrl);
                }
            }
        };

    };

    /**
     * 发送图片消息
     */
    private void sendImageMessage(String filePath, String fileName) {
        // Nothing is sent without a network; otherwise a PHOTO_MSG message carrying the file path
        // and name goes out as a send-message broadcast through App.ctx.
        if (App.isNetAviable()) {
            Message pmessage = new Message();
            pmessage.setType(Message.PHOTO_MSG);
            pmessage.setFilePath(filePath);
            pmessage.setFileName(fileName);
            Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
            intent.putExtra("msg", pmessage);
            App.ctx.sendBroadcast(intent);
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent e) {
        // Each event id rewrites only its own row with the event string.
        if (e != null) {
            if (e.getEventId() == EventBusConstant.NICK_CHANGE) {//修改昵称
                isShowView(e.getEventString(), nick_ct);
            } else if (e.getEventId() == EventBusConstant.AGE_CHANGE) {//修改年龄和星座
                String ageAndXingZuo = e.getEventString();
                if(!TextUtils.isEmpty(ageAndXingZuo)){
                    // The event string is expected as "birthday/constellation": strs[0] is turned
                    // into an age by CalendarUtil.getAge, and strs[1] is shown after the age
                    // separator.
                    String[] strs = ageAndXingZuo.split("/");
                    String age = CalendarUtil.getAge(strs[0]);
                    isShowView(age + getResources().getString(R.string.age_constellation) + strs[1], age_ct);
                }
            } else if (e.getEventId() == EventBusConstant.SIGNATURE_CHANGE) {//签名改变
                isShowView(e.getEventString(), sig_ct);
            } else if (e.getEventId() == EventBusConstant.ADDRESS_CHANGE) {//地址改变
                isShowView(e.getEventString(), address_ct);
            } else if (e.getEventId() == EventBusConstant.HEIGHT_CHANGE) {//身高改变
                isShowView(e.getEventString(), height_ct);
            } else if (e.getEventId() == EventBusConstant.JOB_CHANGE) {//职业改变
                isShowView(e.getEventString(), job_ct);
            } else if (e.getEventId() == EventBusConstant.AFFECTION_CHANGE) {//感情改变
                isShowView(e.getEventString(), affection_ct);
            } else if (e.getEventId() == EventBusConstant.HOBBY_CHANGE) {//兴趣改变
            } else if (e.getEventId() == EventBusConstant.BIND_PHONE_CESSUSS) {//绑定成功，改变绑定文字显示
                // Set directly rather than through isShowView, so the text is applied even when
                // empty.
                phone_ct.setCenterTvText(e.getEventString());
            }

        }
    }

    private void stopPlayAudio(User u) {
        // After stopping, showRecordView rebuilds the record row and prepares a fresh play task.
        if (mPlayTask != null) {
        	mPlayTask.stop();
        }
        showRecordView();
    }
    
    private void initAudioPlayTask(String audioPath, boolean isFileid) {
		// A server reference is reduced by App.getBareFileId and played from App.AUDIO_PATH
		// storage, while a local path is played directly; either task has count-down requests
		// enabled.
		if (isFileid) {
			mPlayTask = new ALAudioPlayTask(PersonalInfoActivity.this, App.getBareFileId(audioPath), App.AUDIO_PATH, audioPlayTaskCallback);
		} else {
			mPlayTask = new ALAudioPlayTask(PersonalInfoActivity.this, audioPath, audioPlayTaskCallback);
		}
		mPlayTask.setCountDownRequest(true);
    }
    
    /**
     * Stop and error both reset the record row; a download failure clears isAudioPlaying and
     * applies any row refresh deferred by onSaveVoiceSigSuccess.
     */
    private ALAudioPlayTask.ALAudioPlayTaskCallback audioPlayTaskCallback = new ALAudioPlayTask.ALAudioPlayTaskCallback() {
		
		@Override
		public void onUpdateProcess(int process) {
			
		}
		
		@Override
		public void onPreDownload() {
			
		}
		
		@Override
		public void onMusicStop() {
			showRecordView();
		}
		
		@Override
		public void onMusicProgressChanged(int process) {
			
		}
		
		@Override
		public void onMusicPlay() {
			
		}
		
		@Override
		public void onMusicPause() {
			
		}
		
		@Override
		public void onMusicError() {
			showRecordView();
		}
		
		@Override
		public void onDownloadFinish(String filePath) {
			
		}
		
		@Override
		public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode) {
			isAudioPlaying = false;
			updateVoiceSig();
		}
	};
	
	private void uploadAudioSig() {
		// The stored local recording must exist; otherwise a toast is shown and nothing is sent.
		if (!ALFileManager.isFileExsit(ALAudioRecordManager.loadAudioPath())) {
			MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_file_no_exist));
			return;
		}

		// fileUrl and viewId both carry the local path, fileName is the current time in
		// milliseconds doubled and sent as a long, and len is sent as a string.
		if (App.isSendDataEnable()) {
			Intent i = new Intent(Events.ACTION_REQUEST_SET_VOICE_FILE_SCORE);
			i.putExtra("fileUrl", ALAudioRecordManager.loadAudioPath());
			i.putExtra("fileName", (System.currentTimeMillis() * 2));
			i.putExtra("viewId", ALAudioRecordManager.loadAudioPath());
			i.putExtra("len", "" + ALAudioRecordManager.getAudioLen());
			mContext.sendBroadcast(i);
		}

	}
	
	private void doPlay(Voiceintro voiceintro) {
		// A recording whose upload failed is uploaded again instead of played; if a task is
		// playing, the tap stops it.
		if (ALAudioRecordManager.isUploadAudioFailed()) {
			uploadAudioSig();
		}else if(mPlayTask != null && mPlayTask.isPlaying()){
			mPlayTask.stop();
		}else{
			boolean isFileid = false;
			// 开始播放文件
			audioPath = ALAudioRecordManager.loadAudioPath();
			ALLog.e(audioPath);
			// Without a local recording, playback resolves the server file id to its cached local
			// copy, and nothing happens if no cached copy is found.
			if (!ALAudioRecordManager.isLocalAudioExsit()) {
				audioPath = App.getLocalFileByFileId(App.AUDIO_PATH, voiceintro.getVoiceFileUrl());
			}
			
			if (StringUtil.isEmpty(audioPath)) {
				return;
			}
			
			// isFileid stays false because audioPath is a local file here, either the recording or
			// the cached server copy.
			initAudioPlayTask(audioPath, isFileid);
			// Checked on the newly built task; when it is not playing, playback starts and
			// isAudioPlaying is set.
			if (mPlayTask.isPlaying()) {
				mPlayTask.stop();
			}else {
				isAudioPlaying = true;
				mPlayTask.Play();
			}			
		}
	}
	
	 private void loadRecord(Voiceintro voiceintro) {
			// Asks for the server voice file by its bare file id, to be stored under
			// App.AUDIO_PATH, where doPlay later looks it up with getLocalFileByFileId.
			Intent intentt = new Intent(Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE);
			String fileid = App.getBareFileId(voiceintro.getVoiceFileUrl());
			intentt.putExtra("fileUrl", fileid);
			intentt.putExtra("filePath", App.AUDIO_PATH);
			sendBroadcast(intentt);
	    }

	/**
	 * Created on the first showRecordWindow call and reused after that; released and cleared in
	 * onDestroy.
	 */
	private ALAudioRecordTask recordTask;
	private void showRecordWindow(){
		if (recordTask == null){
			recordTask = new  ALAudioRecordTask(PersonalInfoActivity.this, new ALAudioRecordTask.ALAudioRecordTaskCallback() {
				
				@Override
				public void onWindowShowed() {
					
				}
				
				@Override
				public void onWindowDismissed() {
					
				}


				@Override
				public void onAudioSaved(String filePath, int length) {
					// A saved recording refreshes the row, so it shows "play" and prepares a task
					// for the new local file.
					showRecordView();
				}
			});
		}
		// The recording window is anchored to the personal_layout view.
		recordTask.showRecordWindow(findViewById(R.id.personal_layout));
	}

	@Override
	public void onSaveVoiceSigSuccess() {
		super.onSaveVoiceSigSuccess();
		// While audio plays, the refresh is deferred, because showRecordView would replace
		// mPlayTask mid-playback; updateVoiceSig applies the deferred refresh later.
		if (mPlayTask != null && mPlayTask.isPlaying()) {
			isVoiceSigUpdateRequest = true;
		}else {
	    	showRecordView();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen stops playback and resets the record row.
		stopPlayAudio(App.myVcard);
	}
	/**
	 * Set by onSaveVoiceSigSuccess during playback and consumed by updateVoiceSig.
	 */
	private boolean isVoiceSigUpdateRequest = false;
	private boolean isAudioPlaying = false;
	/**
	 * Called only from the download-failure callback; it refreshes the row once and clears the
	 * request.
	 */
	private void updateVoiceSig() {
		if (isVoiceSigUpdateRequest) {
			isVoiceSigUpdateRequest = false;		
			showRecordView();
		}
	}
	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate and releases the recorder before the
		// base class finishes destruction.
		unregisterReceiver(broadcastReceiver);
		if(recordTask != null){
			recordTask.release();
			recordTask = null;
		}
		super.onDestroy();
	}

    /**
     * Binds rvMyPhotos to rv_my_photos when ButterKnife.bind runs; findRequiredView throws with
     * the field description if the view is missing, and unbind clears the field.
     */
    public static class $ViewBinder<T extends com.elvavan.cnmeach.activity.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.rv_my_photos, "field 'rvMyPhotos'");
            target.rvMyPhotos = finder.castView(view, R.id.rv_my_photos, "field 'rvMyPhotos'");
        }

        @Override public void unbind(T target) {
            target.rvMyPhotos = null;
        }
    }
}
