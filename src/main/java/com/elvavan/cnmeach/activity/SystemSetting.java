/*
 * Runs the settings screen for notification sound, vibration, background music, quiet hours,
 * do-not-disturb, privacy switches and cache cleaning. Toggle states are read from
 * App.sysSettings, flipped on click, written back, and saved with
 * AccountManager.saveSystemSettings. Privacy changes go out as ACTION_REQUEST_SET_PRIVACY_STATUS
 * broadcasts, and the status reply redraws the checkboxes through the registered receiver. Cache
 * sizes are measured on background threads and passed to fileCacheHandler, which uses the code in
 * arg1 to update the button, open the delete dialog, or refresh the dialog's list. Deleting a
 * cache renames its directory with a random suffix, deletes the renamed copy, then recreates an
 * empty directory at the original path.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.FileUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.xiaolianai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import net.dalrira.AccountManager;
import net.dalrira.CacheItem;
import net.dalrira.Events;

/**
 * Shares one click handler, the inherited onClick, across every row; each row's id chooses a case
 * in onClick below.
 */
public class SystemSetting extends TitleBarActivity{
	private ImageView viewSoundSwitch;
	private ImageView viewVibrateSwitch;
	private ImageView viewBgmSwitch;
	private ImageView viewDisturbSwitch;
	private ImageView viewHideLocationSwitch;
	private RelativeLayout btn_view_attention_button;
	private TextView sys_time, view_disturb_info;
	private Button view_clean_cache;
	
	private RelativeLayout visit_ll;
	private ImageView isvisit_iv; // 访问足迹

	/**
	 * Cached switch states that onClick flips and initCheckbox draws; sound and vibrate are read
	 * from settings only in initUI, so these fields are the live copies afterwards.
	 */
	private boolean isSound;
	private boolean isVibrate;
	private boolean isBgmOn;
	/**
	 * Do-not-disturb mode as a string: "0", "1" or "2" pick the three info texts; null or empty
	 * shows the same text as "0".
	 */
	private String isDisturbOn;
	private boolean isHideLoc;
	private boolean isVisit;
	private ScrollView sys_scroll;
	
	private final boolean isShield = true;
	
	private final String TAG = "SystemSetting";
	/**
	 * Set back to true by both finish paths.
	 */
	public static boolean isFirstDeleteCache = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleBarActivityContentView(R.layout.system_setting);
		
		// The receiver is registered before the status request at the end of onCreate, so the
		// reply can reach it.
		initBroadCast();
		initUI();
		// Fills cacheList in the fixed order that cb later reads by index.
		initCacheList();
		// Starts the background size count that sets the clean-cache button's label and whether it
		// can be clicked.
		initCacheText(cb);
		
		sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_PRIVACY_STATUS));
	}

	private void initBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS);
		
		registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			// Hides the loading progress for any action delivered here, before the action is
			// checked.
			dismissLoadingProgress();
			String action = intent.getAction();

			if (Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS.equals(action)) {
				initCheckbox();
			}
		}
	};

	@Override
	protected void onResume() {
		setupView(findViewById(R.id.iv_back));
		super.onResume();
	}
	
	@Override
	public void finish() {
		super.finish();
		isFirstDeleteCache = true;
		
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException, so
			// a second finish path is caught here instead of crashing.
			unregisterReceiver(receiver);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();
		isFirstDeleteCache = true;
		
		try {
			unregisterReceiver(receiver);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on each start, so quiet-hours and do-not-disturb text refresh after returning from
		// SettingSilentPeriod or SettingMyDnd.
		initData();
	}
	
	private void initUI() {
		setCenterTextViewMessage(R.string.string_system_setting_title);
		setLeftButtonClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		setupView(findViewById(R.id.iv_back));
		
		sys_scroll = (ScrollView) findViewById(R.id.sys_scroll);
		
		findViewById(R.id.btn_view_quiet_time).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_view_sound).setOnClickListener(this);
		viewSoundSwitch = (ImageView) findViewById(R.id.view_sound_switch);
		// Sound, vibrate and music states are copied once here; later clicks keep the fields and
		// App.sysSettings in step.
		isSound = App.sysSettings.isRingOn();

		findViewById(R.id.btn_view_vibrate).setOnClickListener(this);
		viewVibrateSwitch = (ImageView) findViewById(R.id.view_vibrate_switch);
		isVibrate = App.sysSettings.isVibrateOn();

		findViewById(R.id.btn_view_hide_loc).setOnClickListener(this);
		viewHideLocationSwitch = (ImageView) findViewById(R.id.view_hide_location_switch);
		
		findViewById(R.id.btn_view_music_button).setOnClickListener(this);
		viewBgmSwitch = (ImageView) findViewById(R.id.view_music_switch);
		isBgmOn = App.sysSettings.isBgmOn();
	
		sys_time = (TextView) findViewById(R.id.sys_time);
		
		view_disturb_info = (TextView) findViewById(R.id.view_disturb_info);
		findViewById(R.id.btn_view_disturb_button).setOnClickListener(this);
		viewDisturbSwitch = (ImageView) findViewById(R.id.view_disturb_switch);
		isDisturbOn = App.sysSettings.getIsInDndState();
		
		view_clean_cache = (Button) findViewById(R.id.view_clean_cache);
		view_clean_cache.setOnClickListener(this);
		
		visit_ll = (RelativeLayout)findViewById(R.id.visit_ll);
		isvisit_iv = (ImageView)findViewById(R.id.isvisit_iv);
		visit_ll.setOnClickListener(this);
		
		initCheckbox();
		

		// When the "clean" extra is true, the scroll view jumps to y = 1000 after 200 ms, through
		// a Handler created on the UI thread.
		boolean isCleanCache = getIntent().getBooleanExtra("clean", false);
		if (isCleanCache) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					sys_scroll.scrollTo(0, 1000);
				}
			}, 200);
		}
		
		setSligConfig(SligConfig.NON);
		
		hideRightButton(true);
		
	}
	
	private void initData(){
		// The start and end values are joined with a hyphen; the time text is black when the
		// silent period is on, otherwise a gray "off" string.
		String time = App.sysSettings.getStartTime() + "-"
				+ App.sysSettings.getEndTime();
		boolean silentPeriodOn = App.sysSettings.isSilentPeriodOn();
		if (silentPeriodOn) {
			sys_time.setText(time);
			sys_time.setTextColor(Color.BLACK);
		} else {
			sys_time.setText(R.string.string_system_setting_silent_peroid_off);
			sys_time.setTextColor(Color.GRAY);
		}
		isDisturbOn= App.sysSettings.getIsInDndState();
		// A value outside "0", "1" and "2" leaves the previous text unchanged.
		if (!StringUtil.isNull(isDisturbOn) ) {
			if (isDisturbOn.equals("0")) {
				view_disturb_info.setText(getString(R.string.string_setting_mydnd_close_info));
			}else if(isDisturbOn.equals("1")){
				view_disturb_info.setText(getString(R.string.string_setting_mydnd_aller_info));
			}else if(isDisturbOn.equals("2")){
				view_disturb_info.setText(getString(R.string.string_setting_mydnd_stranger_info));
			}
		} else {
			view_disturb_info.setText(getString(R.string.string_setting_mydnd_close_info));
		}
	}
	
	
	private void initCheckbox() {
		// Location and visit states are re-read from settings on every call, unlike sound and
		// vibrate, which use the fields.
		isHideLoc = App.sysSettings.isShowDistance();
		isVisit = App.sysSettings.isVisit();
		
		if (isSound) {
			viewSoundSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			viewSoundSwitch.setImageResource(R.drawable.setting_icon_checkbox);
		}

		if (isVibrate) {
			viewVibrateSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			viewVibrateSwitch.setImageResource(R.drawable.setting_icon_checkbox);
		}
		
		if (isHideLoc) {
			viewHideLocationSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			viewHideLocationSwitch.setImageResource(R.drawable.setting_icon_checkbox);
		}
		
		if (!StringUtil.isNull(isDisturbOn)) {
			if (isDisturbOn.equals("0")) {
				view_disturb_info.setText(getString(R.string.string_setting_mydnd_close_info));
			}else if(isDisturbOn.equals("1")){
				view_disturb_info.setText(getString(R.string.string_setting_mydnd_aller_info));
			}else if(isDisturbOn.equals("2")){
				view_disturb_info.setText(getString(R.string.string_setting_mydnd_stranger_info));
			}
		} else {
			view_disturb_info.setText(getString(R.string.string_setting_mydnd_close_info));
		}
		
		if(isVisit){
			isvisit_iv.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			isvisit_iv.setImageResource(R.drawable.setting_icon_checkbox);
		}
		
	}
	
	/**
	 * Shared label that initCacheText resets to the base string on each call before appending a
	 * size, so repeated counts do not stack sizes.
	 */
	private String btn_Text = "";
	/**
	 * Total cache size is the sum over these three directories.
	 */
	private String [] cache_paths = {
			App.AUDIO_PATH,
			App.IMAGE_PATH,
			App.ICON_PATH	
	};
	
	/**
	 * 计算缓存总大小并更新清除缓存按钮的文字。
	 * @param cb
	 */
	private void initCacheText(final Callback cb) {
		
		btn_Text = getString(R.string.string_clean_cache);
		// ff stays 0 unless the measured total is above zero; with no SD card no message is sent
		// and the button keeps its current state.
		new Thread() {
			private int ff = 0;
			public void run() {
				boolean sdExist = FileUtil.Sdcard_Exsit();
				
				if (sdExist) {
					String file_Size = "";
					long fileS = 0;
					try {
						fileS = FileUtil.getFilesSize(cache_paths);
						file_Size = FileUtil.FormetFileSize(fileS);
					} catch (Exception e) {
						e.printStackTrace();
						MyToastUtil.getInstance().showCenterToastOnCenter(e.toString());
					}
					if (fileS > 0) {
						ff = 1;
						// The label becomes the base text followed by the formatted size in
						// parentheses, such as "<clean cache>(<size>)".
						btn_Text+="("+file_Size+")";
					}
					// Message code 2 carries the label in obj and the clickable flag in arg2 to
					// the UI thread.
					Message msg = fileCacheHandler.obtainMessage();
					msg.arg1 = 2;
					msg.arg2 = ff;
					msg.obj = btn_Text;
					fileCacheHandler.sendMessage(msg);
				}
			}
		}.start();
	}
	
	/**
	 * Measures each directory on its own and the total once more, then hands the strings and byte
	 * counts to cb on this background thread.
	 */
	private void initCacheAdapterText(final Callback cb){
		new Thread(){
			public void run() {
				boolean sdExist = FileUtil.Sdcard_Exsit();
				if (sdExist) {
					String iconFileSize = "";
					long iconFileS = 0;
					
					String audioFileSize= "";
					long audioFileS = 0;
					
					String imageFileSize= "";
					long imageFileS = 0;
					
					String file_Size = "";
					try {
						iconFileS = FileUtil.getFileSize(new File(App.ICON_PATH));
						iconFileSize = FileUtil.FormetFileSize(iconFileS);
						
						audioFileS = FileUtil.getFileSize(new File(App.AUDIO_PATH));
						audioFileSize = FileUtil.FormetFileSize(audioFileS);
						
						imageFileS = FileUtil.getFileSize(new File(App.IMAGE_PATH));
						imageFileSize = FileUtil.FormetFileSize(imageFileS);
						
						file_Size = FileUtil.FormetFileSize(FileUtil.getFilesSize(cache_paths));
					} catch (Exception e) {
						e.printStackTrace();
						MyToastUtil.getInstance().showCenterToastOnCenter(e.toString());
					}
					if (cb != null) {
						// Arguments go in icon, audio, image order; cb itself maps them onto
						// cacheList's icon, image, audio slots.
						cb.onLoadCompleted(iconFileSize, audioFileSize, imageFileSize, file_Size, iconFileS, audioFileS,imageFileS, iconFileS);
					}
				}
			};
		}.start();
	}

	@Override
	public void onBackPressed() {
		// Settings are saved here too, because the back key skips the click handler's save.
		AccountManager.saveSystemSettings(App.sysSettings);
	
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// The inherited handler runs first; the shared tail after the switch runs for every id,
		// including back.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_view_sound:
				// Each toggle flips its field, stores it in App.sysSettings, and logs an on or off
				// analytics event.
				isSound = !isSound;
				App.sysSettings.setRingState(isSound);
				
				if(isSound){
					UmengUtils.markEvent(this, "SET_SOUND", new String[] {"状态"}, new String[] {"开"});
				} else {
					UmengUtils.markEvent(this, "SET_SOUND", new String[] {"状态"}, new String[] {"关"});
				}
				
				break;
			case R.id.btn_view_vibrate:
				isVibrate = !isVibrate;
				App.sysSettings.setVibrateState(isVibrate);
				
				if(isVibrate){
					UmengUtils.markEvent(this, "SET_VIBRATE", new String[] {"状态"}, new String[] {"开"});
				} else {
					UmengUtils.markEvent(this, "SET_VIBRATE", new String[] {"状态"}, new String[] {"关"});
				}
				
				break;

			case R.id.btn_view_quiet_time: {
				UmengUtils.markEvent(this, "SET_SILENT_TIME", new String[] {"动作"}, new String[] {"编辑"});
				
				Intent intent = new Intent(this, SettingSilentPeriod.class);
				startMyActivity(intent);
				break;
			}
			case R.id.btn_view_music_button:
				gotoBgmSettingActivity();
				break;
			case R.id.btn_view_disturb_button:
				Intent dndintent = new Intent(this, SettingMyDnd.class);
				startMyActivity(dndintent);
				break;
			case R.id.btn_view_hide_loc:{
				isHideLoc = !isHideLoc;
				App.sysSettings.setShowDistanceState(isHideLoc);
				// The privacy request always carries all five flags: both local switches, two
				// values read from settings, and showStrangerpic fixed to true.
				Intent i = new Intent(Events.ACTION_REQUEST_SET_PRIVACY_STATUS);
				i.putExtra("showDis", isHideLoc);
				i.putExtra("showPic", App.sysSettings.isShowPic());
				i.putExtra("showStrangerpic", true); 
				i.putExtra("isVisit", isVisit);
				i.putExtra("showNewVoice", App.sysSettings.isNewvoice());
				sendBroadcast(i);
				
				if(isHideLoc){
					UmengUtils.markEvent(this, "SET_LOCATION_ENABLED", new String[] {"状态"}, new String[] {"开"});
				} else {
					UmengUtils.markEvent(this, "SET_LOCATION_ENABLED", new String[] {"状态"}, new String[] {"关"});
				}
			}
				break;
			case R.id.visit_ll: //访问足迹
				isVisit = !isVisit;
				App.sysSettings.setVisit(isVisit);
				
				Intent privacyIntent = new Intent(Events.ACTION_REQUEST_SET_PRIVACY_STATUS);
				privacyIntent.putExtra("showDis", isHideLoc);
				privacyIntent.putExtra("showPic", App.sysSettings.isShowPic());
				privacyIntent.putExtra("showStrangerpic", true);
				privacyIntent.putExtra("isVisit", isVisit);
				privacyIntent.putExtra("showNewVoice", App.sysSettings.isNewvoice());
				sendBroadcast(privacyIntent);
				
				break;
			case R.id.view_clean_cache: {
				UmengUtils.markEvent(this, "CLEAN_CACHE", null, null);
				
				// The dialog is opened through handler code 3 instead of being called directly
				// here.
				Message msg = fileCacheHandler.obtainMessage();
				msg.arg1 = 3;
				fileCacheHandler.sendMessage(msg);
				break;
			}
			default:
				break;
		}
		
		// After any click, privacy status is requested again, the checkboxes are redrawn and
		// settings are saved.
		sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_PRIVACY_STATUS));
		initCheckbox();
		AccountManager.saveSystemSettings(App.sysSettings);
	}
	
	/**
	 * check the cache files on sdcard.
	 */
	private void checkIsClean() {
		// Polls the total cache size: while any bytes remain it reposts fileCacheRunnable after
		// 1000 ms; at zero it stops polling and sends code 1.
		try {
			long fileS = FileUtil.getFilesSize(cache_paths);
			
			if (fileS > 0) {
				fileCacheHandler.postDelayed(fileCacheRunnable, 1000);
			} else {
				// 清理缓存成功！
				fileCacheHandler.removeCallbacks(fileCacheRunnable);
				Message msg = fileCacheHandler.obtainMessage();
				msg.arg1 = 1;
				fileCacheHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message codes in arg1: 1 shows the success toast and recounts, 2 sets the button label and
	 * state, 3 opens the delete dialog, 4 refreshes the dialog list.
	 */
	private Handler fileCacheHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (msg.arg1 == 1) {
					// 清理成功
					MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_clean_success));
					initCacheText(cb);
				}else if (msg.arg1 == 2) {
					// 更新缓存
					int ff = msg.arg2;
					String text = (String) msg.obj;
					// A local lookup sets the text, while the color and listener below go through
					// the field; both refer to the same view id.
					Button view_clean_cache = (Button) findViewById(R.id.view_clean_cache);
					view_clean_cache.setText(text);
					// With nothing to clean, the button is grayed and its listener and
					// clickability are removed; a nonzero size restores black text and this
					// activity as listener.
					if (ff == 0) {
						ColorStateList csl = getResources().getColorStateList(R.color.common_c9c9c9);
						SystemSetting.this.view_clean_cache.setTextColor(csl);
						SystemSetting.this.view_clean_cache.setOnClickListener(null);
						SystemSetting.this.view_clean_cache.setClickable(false);
					}else {
						SystemSetting.this.view_clean_cache.setTextColor(Color.BLACK);
						SystemSetting.this.view_clean_cache.setOnClickListener(SystemSetting.this);
						SystemSetting.this.view_clean_cache.setClickable(true);
					}
				}else if (msg.arg1 == 3) {
					// 显示清除缓存DiaLog
					showDeleteCacheDialog();
				}else if (msg.arg1 == 4) {
					// mCacheAdapter is set only once the dialog has asked for an update, so code 4
					// depends on showDeleteCacheDialog having run.
					mCacheAdapter.notifyDataSetChanged();
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	};

	private Runnable fileCacheRunnable = new Runnable() {
		@Override
		public void run() {
			checkIsClean();
		}
	};

	/**
	 * Delivers per-directory and total sizes as display strings and byte counts.
	 */
	private interface Callback{
		
		void onLoadCompleted(String iconFileSize, String audioFileSize, String imageFileSize, String total, 
				long iconFileS, long audioFileS, long imageFileS, long totolFileS);
	}
	
	/**
	 * 转到bgm设置页面.
	 */
	private void gotoBgmSettingActivity() {
		Intent i = new Intent(this, BgmSettingActivity.class);
		startMyActivity(i);
	}
	
	
	private AlertDialogCreator.DeleteCacheAdapter mCacheAdapter;
	
	/**
	 * Index order is icon 0, image 1, audio 2, matching the get calls in cb.
	 */
	private	ArrayList<CacheItem> cacheList = new ArrayList<CacheItem>();
	
	private void initCacheList(){
		cacheIconItem.setCacheName(getString(R.string.string_icon_cache));
		// Marks the item as still counting; the dialog's click listener refuses to delete while
		// this is true, and cb clears it.
		cacheIconItem.setRunCount(true);
		cacheList.add(cacheIconItem);
		
		cacheImageItem.setCacheName(getString(R.string.string_image_cache));
		cacheImageItem.setRunCount(true);
		cacheList.add(cacheImageItem);
		
		cacheAudioItem.setCacheName(getString(R.string.string_audio_cache));
		cacheAudioItem.setRunCount(true);
		cacheList.add(cacheAudioItem);
	}
	
	private CacheItem cacheIconItem = new CacheItem();
	private CacheItem cacheImageItem = new CacheItem();
	private CacheItem cacheAudioItem = new CacheItem();
	
	private void showDeleteCacheDialog() {
		String title = getString(R.string.string_clean_cache);
		
		// The first listener handles taps on a cache row; the second is handed the list adapter
		// and starts the per-directory count.
		AlertDialogCreator cacheDialog = AlertDialogCreator.createCacheDeleteDialog(SystemSetting.this, false, cacheList, title, new AlertDialogCreator.DeleteCacheListener() {
			@Override
			public void onClick(CacheItem cacheItem) {
				long size = cacheItem.getCacheSize();
				// A tap does nothing but toast while the size is still being counted or is zero;
				// only a counted, nonzero item is deleted.
				if(cacheItem.isRunCount()) {
					Toast.makeText(SystemSetting.this, getString(R.string.string_cache_is_count_cannot_del), Toast.LENGTH_LONG).show();
				}else if (size <= 0){
					Toast.makeText(SystemSetting.this, getString(R.string.string_no_cache), Toast.LENGTH_LONG).show();
				}else{
					// The displayed cache name is also the key that deleteCache matches against.
					deleteCache(cacheItem.getCacheName());
				}
			}
		}, new AlertDialogCreator.UpdateDeleteCacheItemListener() {
			@Override
			public void onUpdateItem(AlertDialogCreator.DeleteCacheAdapter cacheAdapter) {
				// Keeps the adapter so handler code 4 can refresh it once the sizes arrive.
				mCacheAdapter = cacheAdapter;
				initCacheAdapterText(cb);
			}
		});
		
		cacheDialog.showDialog();
	}
	

	private Callback cb = new Callback() {
		@Override
		public void onLoadCompleted(String iconFileSize, String audioFileSize,
				String imageFileSize, String total, long iconFileS, long audioFileS,
				long imageFileS, long totolFileS) {
			// Local variables shadow the item fields, but they are the same objects, since
			// initCacheList added those fields to the list.
			CacheItem cacheIconItem = cacheList.get(0);
			cacheIconItem.setCacheNum(iconFileSize);
			cacheIconItem.setCacheSize(iconFileS);
			cacheIconItem.setRunCount(false);
			
			CacheItem cacheImageItem = cacheList.get(1);
			cacheImageItem.setCacheNum(imageFileSize);
			cacheImageItem.setCacheSize(imageFileS);
			cacheImageItem.setRunCount(false);
			
			CacheItem cacheAudioItem = cacheList.get(2);
			cacheAudioItem.setCacheNum(audioFileSize);
			cacheAudioItem.setCacheSize(audioFileS);
			cacheAudioItem.setRunCount(false);
			
			for(int i=0;i<cacheList.size();i++){
			}
			
			// Byte counts are written on the background thread; the list refresh is moved to the
			// UI thread through code 4.
			Message msg = fileCacheHandler.obtainMessage();
			msg.arg1 = 4;
			fileCacheHandler.sendMessage(msg);
		}
	};
	
	/**
	 * 清除指定的缓存目录：先重命名再删除，然后重建原目录。
	 * @param cacheName
	 */
	private void deleteCache(String cacheName) {
		// The directory is renamed first, then the renamed copy is deleted and an empty directory
		// is made at the old path.
		if(getString(R.string.string_image_cache).equals(cacheName)){
			delete(renameFile(App.IMAGE_PATH));
			reCreateFile(App.IMAGE_PATH);
		}else if(getString(R.string.string_icon_cache).equals(cacheName)){
			delete(renameFile(App.ICON_PATH));
			reCreateFile(App.ICON_PATH);
		}else if(getString(R.string.string_audio_cache).equals(cacheName)){
			delete(renameFile(App.AUDIO_PATH));
			reCreateFile(App.AUDIO_PATH);
		}
		
		// Code 1 is sent after 20 ms whether or not a name matched, giving the success toast and a
		// fresh button count.
		Message msg = fileCacheHandler.obtainMessage();
		msg.arg1 = 1;
		fileCacheHandler.sendMessageDelayed(msg, 20);
	}
	
	private void delete(String cacheName){
		// Without external storage nothing is deleted and a no-SD toast is shown instead.
		if (FileUtil.Sdcard_Exsit()) {
			FileUtil.isDeleteFileCacheNew(cacheName, new FileUtil.OnFileRefreshListener() {
				@Override
				public void FileRefresh() {
				}
			});
		}else {
			Toast.makeText(SystemSetting.this, getString(R.string.string_no_sd_memory_card), Toast.LENGTH_LONG).show();
		}
	}
	
	private String renameFile(String oldFileUrl){
		String newFileUrl = oldFileUrl;
		if (FileUtil.Sdcard_Exsit()) {
			// The suffix is 0 to 299, so a path ending in "image" becomes, for example,
			// "image137".
			int offset = new Random().nextInt(300);
			newFileUrl = oldFileUrl+offset;
			File oleFile = new File(oldFileUrl);
			File newFile = new File(newFileUrl);
			// The suffixed path is returned whether or not renameTo succeeds; with no SD card the
			// original path comes back unchanged.
			oleFile.renameTo(newFile);
		}
		return newFileUrl;
	}
	
	private void reCreateFile(String fileUrl){
		File file = new File(fileUrl);
		// mkdir creates only the last level, so this works only if the parent directory still
		// exists.
		if(!file.exists()){
			file.mkdir();
		}
		
		// The icon cache also gets its "images" subdirectory recreated.
		if(App.ICON_PATH.equals(fileUrl)){//重建icon下的头像文件夹
			file = new File(App.ICON_PATH + "/images");
			if(!file.exists()){
				file.mkdir();
			}
		}
	}
}
