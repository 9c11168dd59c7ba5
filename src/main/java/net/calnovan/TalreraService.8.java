package net.calnovan;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.LoginActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.newpack.android.ALSplashManager;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.talrera.lib.utils.ALLog;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.jalvovia.config.UrlConstant;
import net.dalrira.AccountManager;
import net.dalrira.DialogParam;
import net.dalrira.Events;
import net.dalrira.GoldAwardHttpRqWrap;
import net.dalrira.HttpResultWrap;
import net.dalrira.LvXmppData;
import net.dalrira.Message;
import net.dalrira.RankData;
import net.dalrira.ServerInfo;
import net.dalrira.VersionConfig;

import org.greenrobot.eventbus.EventBus;

public class TalreraService extends Service implements XmppEventsListener, LocationListener {
	public static XmppAdapter adapter = null;
	public static AudioManager audioManager = (AudioManager) App.ctx.getSystemService("audio");

	private boolean isCheckingVersionUpdate = false;

	private GoldAwardHttpRqWrap tmpAwardRequest;

	private int loginFailCount;

	private String curNetworkType;

	private boolean isLoginWithId;

	private BroadcastReceiver wifiReceiver;

	private boolean isShowErrorTag;

	private synchronized void handleUIZoneTotlaRank(RankData data, String username, String start, String end) {
    	HttpDataAsynHelper.requestRankList(data, username, start, end, new HttpDataAsynHelper.Callback() {
			
			@Override
			public void onSuccess(HttpResultWrap wrap) {
				
			}
			
			@Override
			public void onSuccess(Bundle data) {
				RankData rank = (RankData) data.getSerializable("result");
				Intent intent = new Intent(Events.NOTIFY_UI_ZONE_TOTAL_RANK_LIST);
				intent.putExtra("list", rank);
				sendBroadcast(intent);
			}
			
			@Override
			public void onError(Exception e) {
				
			}
		});
    }

	private boolean isNoNetworkConnection = false;

	private void invokeRingerModeChangedAction(Intent intent) {
		int mode = intent.getIntExtra("android.media.EXTRA_RINGER_MODE",
				AudioManager.RINGER_MODE_NORMAL);
		switch (mode) {
		case AudioManager.RINGER_MODE_NORMAL:
			App.isRingModeEnable = true;
			break;
		case AudioManager.RINGER_MODE_SILENT:
		// Any mode other than normal, including vibrate, turns ringing off.
		default:
			App.isRingModeEnable = false;
			break;
		}
		try {
			if (!App.isRingModeEnable) {
				// With ringing off, audio is routed as an in-call stream with the speaker off;
				// setting failures are only logged.
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				audioManager.setSpeakerphoneOn(false);
			} else {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setSpeakerphoneOn(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private boolean isGetDispServerInfo = false;
	private LvXmppData data = null;

	public String getCurrNetworkType() {
		return curNetworkType;
	}

	private WifiManager mWifiManager;
	
	private void registerWifiScanResultReceiver() {
		registerReceiver(wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}
	
	private String lat = "";
	private String lng = "";
	private String wifiBssid = "";
	
	private void parseWifiScanResult() {
    	if(mWifiManager != null) {
    		try {
    			// The receiver is removed before results are read, so each scan delivers one
    			// upload; a failed unregister is logged and ignored.
    			unregisterReceiver(wifiReceiver);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		List<ScanResult> lstScanResults = mWifiManager.getScanResults();
    		if(lstScanResults != null && lstScanResults.size() > 0) {
    			int size = lstScanResults.size();
    			StringBuffer wifiBssids = new StringBuffer();
    			for(int i=0; i<size; i++) {
    				ScanResult info = lstScanResults.get(i);
    				if(info != null) {
    					wifiBssids.append(info.BSSID);
    					wifiBssids.append(',');
    				}
    			}
    			// Drops the trailing comma; the list is non-empty here, so at least one character
    			// exists, e.g. "a,b," becomes "a,b". If every entry was null the buffer is empty
    			// and this throws.
    			wifiBssids.deleteCharAt(wifiBssids.length() - 1);
    			wifiBssid = wifiBssids.toString();
    			uploadLbsInfo(lat, lng, getLac(), getCellid(), getCdmaLat(), getCdmaLng());
    		}
    	}
    }
    
    private void startScanWifiAp() {
    	// The receiver is registered before startScan so a quick result broadcast is not missed;
    	// the startScan result is not acted on.
    	if(mWifiManager != null && mWifiManager.isWifiEnabled()) {
	    	registerWifiScanResultReceiver();
    		if(mWifiManager.startScan()) {
    		}
    	}
    }

    private void getCurrentBssid() {
    	if(mWifiManager != null && mWifiManager.isWifiEnabled()) {
    		WifiInfo mInfo = mWifiManager.getConnectionInfo();
    		if(mInfo != null) {
    			wifiBssid = mInfo.getBSSID();
    		}
    	}
    }

	
	private String tmpJid = "";
	private String tmpPwd = "";
	private int tmpThirdPartType = -1;
	private String tmpThirdPartUid = "";
	private String tmpRegisterInvitecode = "";
	private String tmpThird_part_unionid = "";
	private boolean isReconnecting;

	private void handleC2SThreadReconnectRequest() {
		// Reconnect requests are ignored while there is no network connection.
		if (isNoNetworkConnection) {
			return;
		}
		reconnect(true, App.myAccount.getUsername(),
				App.myAccount.getPassword(), "handleC2SThreadReconnectRequest",
				false);

	}

	private Handler mHandler;


	// 发登录请求
	private synchronized void sendReconnectRequest(final boolean loginNow) {
		// The wait runs on a fresh thread, so this method returns at once; synchronized covers
		// only starting the thread, not the sleep or the reconnect.
		new Thread() {
			@Override
			public void run() {

				// Used when the server info lacks delaymin or delaymax or either fails to parse,
				// since both fall back to -1.
				long sleepTime = 3000L; // 默认值！

				int min = NumericUtils.parseInt(
						App.mConfigure.getServerInfo().delaymin, -1);
				int max = NumericUtils.parseInt(
						App.mConfigure.getServerInfo().delaymax, -1);

				// The random spread uses nextInt(max), so max must be positive or the call throws;
				// with min 2 and max 5 the wait is 2 to 6 seconds, since nextInt returns 0 to
				// max-1 added to min before scaling by 1000.
				if (min != -1 && max != -1) {
					Random rm = new Random();
					int valueailed = rm.nextInt(max);

					sleepTime = (min + valueailed) * 1000;
				}

				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				cleanReconnectRequest();

				if (loginNow) {
					reconnect(true, App.myAccount.getUsername(),
							App.myAccount.getPassword(),
							"sendReconnectRequest", loginNow);
				} else {
					// When loginNow is false, reconnect is skipped if the adapter reports state 5
					// by the time the wait ends, so a login that finished during the sleep is not
					// repeated.
					if (adapter.xmppCheckLoginState() != 5) {
						reconnect(true, App.myAccount.getUsername(),
								App.myAccount.getPassword(),
								"sendReconnectRequest", loginNow);
					}
				}
			}
		}.start();
	}


	private ArrayList<DialogParam> pendingDialogList = new ArrayList<DialogParam>();

	private synchronized void handleGetDistributorInfoEvent(ServerInfo info,
			int errCode) {
		isShowErrorTag = false;

		Intent intent = new Intent(
				Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
		if (info != null) {

			App.serverInfo = info;
			VersionConfig.GAME_API = info.getGameUrl();

			UrlConstant.IP_HEAD = App.serverInfo.getJavaUrl() + "/";

			// 换开屏图片
			String splashUrl = info.getSplashUrl();

			if (!TextUtils.isEmpty(splashUrl)) {
				if (ALSplashManager.getInstance().isNeedToUpdateSplashVersion(
						info.getSplashVersion())) {
					ALSplashManager.getInstance().startDownloadSplash(
							splashUrl);
				}
			} else {
				ALSplashManager.getInstance().setSplashPath("");
			}

			//判断是否是新微博，和新的新手指引
			String newBolg = info.getNewBlog();
			String newGuide = info.getNewGuide();
			if (!TextUtils.isEmpty(newBolg)) {
				String localVersion = AccountManager.getNewBlogVersion();

				// Each new blog version raises the alerts once, then is stored so the same version
				// does not raise them again.
				if (!localVersion.equals(newBolg)) {
					App.isOfficerBlogAlert = true;
					App.isPlayMeachAlert = true;
					//保存下当前版本号
					AccountManager.saveNewBlogVersion(newBolg);
				}
			}
			if (!TextUtils.isEmpty(newGuide)) {
				String localVersion = AccountManager.getNewGuideVersion();

				if (!localVersion.equals(newGuide)) {
					App.isUseGuideAlert = true;
					App.isPlayMeachAlert = true;
					//保存下当前版本号
					AccountManager.saveNewGuideVersion(newGuide);
				}
			}

			// Runs on a manual version check, or when server info has not been received yet; later
			// automatic replies only refresh the URLs, splash and alert flags above.
			if (this.isCheckingVersionUpdate || !this.isGetDispServerInfo) {
		        ALLog.d("得到分发器响应"
		                + "\n最新版本号:" + info.getLatestVer() + "\n下载地址:"
		                + info.getNewVersionUrl() + "\n更新内容:"
		                + info.getWhatsNew() + "\nIM服务器IP:"
		                + info.getIMServerIP() + "\n\nIM服务器端口:"
		                + info.getIMSocketPort() + "\nPOC服务器IP:"
		                + info.getPocServerIp() + "\nPOC服务器控制端口:"
		                + info.getPocCtlPort() + "\nPOC服务器语音端口:"
		                + info.getPocAudioPort() + "\nPOC节点号:"
		                + info.getPocNodeId() + "\n道具列表URL:"
		                + info.getGiftListUrl() + "\n道具管理URL:"
		                + info.getGiftManageUrl());

				App.mConfigure.setServerInfo(info);
				App.dbUtil.saveLocalConfigure(App.mConfigure);

				// An empty version or the literal "unkownver" counts as no new version.
				if (info.getLatestVer().length() > 0
						&& !"unkownver".equals(info.getLatestVer())) {
					if (isCheckingVersionUpdate) {
						isCheckingVersionUpdate = false;
						intent.putExtra("result", 1);
						sendBroadcast(intent);
						
						ALLog.e("============有新版本==============");
						
						// A manual version check ends here after reporting, so it never triggers a
						// reconnect.
						return;
					} else {
						App.isNewVersionAlert = true;
						App.isSecondVersionAlert = true;
					}
				} else {
					if (isCheckingVersionUpdate) {
						isCheckingVersionUpdate = false;
						intent.putExtra("result", 0);
						
						ALLog.e("============无新版本==============");
						
						sendBroadcast(intent);
						return;
					}
				}

				// 这里要连接登录的socket

				this.isGetDispServerInfo = true;
				if (App.isUserLogoff || App.myAccount.getUsername() == null) {
				} else {

					reconnect(true, App.myAccount.getUsername(),
							App.myAccount.getPassword(),
							"handleGetDistributorInfoEvent", false);
				}
			}

		} else {
			// With no server info, a manual check reports -1; otherwise the saved configuration
			// supplies the endpoints so login can proceed.
			if (this.isCheckingVersionUpdate) {
				this.isCheckingVersionUpdate = false;
				intent.putExtra("result", -1);
				sendBroadcast(intent);
			} else {

				this.isGetDispServerInfo = true;
				App.serverInfo = App.mConfigure.getServerInfo();

				UrlConstant.IP_HEAD = App.serverInfo.getJavaUrl() + "/";

				adapter.setIMServerIP(App.serverInfo.getIMServerIP());
				adapter.setIMSocketPort(App.serverInfo.getIMSocketPort());
				adapter.setServerName(App.serverInfo.getServerName());
				adapter.setMediaServerIp(App.serverInfo.getMediaServerIp());
				adapter.setMediaServerPort(App.serverInfo.getMediaServerPort());
				adapter.setHttpPort(App.serverInfo.getHttpPort());
				adapter.ServerIp = App.serverInfo.newMediaServerIp;
				
				
				if(App.isUserLogoff || App.myAccount.getUsername()==null){
					
				}else{
					reconnect(true, App.myAccount.getUsername(),
							App.myAccount.getPassword(),
							"handleGetDistributorInfoEvent", false);
				}				
			}
		}
	}

	private void handleHttpGetUploadPicEvent(boolean isIcon, String sFileid,
			String lFileid, String path) {
		Intent cmd = new Intent();
		if (isIcon) {
			if (sFileid == null) {
				cmd.setAction(Events.NOTIFY_UI_UPLOAD_ICON_FAIL);
			} else {

				GoldAwardHttpRqWrap wrap = getGoldAwardHttpRqWrap("10002");
				// The award request is kept for later only when there is no token yet.
				if (StringUtil.isEmpty(App.myAccount.getToken())) {
					tmpAwardRequest = wrap;
				}
				
				cmd.setAction(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
				cmd.putExtra("sFileid", sFileid);
				cmd.putExtra("lFileid", lFileid);
				cmd.putExtra("path", path);
				// Success is sent ordered while the failure intent is built but never sent.
				sendOrderedBroadcast(cmd, null);
			}

		} else {
			if (path == null) {
				cmd.setAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL);
			} else {
				cmd.setAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS);
				cmd.putExtra("fileid", path);
			}
			sendBroadcast(cmd);
		}
	}

	public void handleHttpGetDeletePicEvent(boolean isSuccess) {
		Intent cmd = new Intent();
		if (isSuccess) {
			cmd.setAction(Events.NOTIFY_UI_DELETE_ICON_SUCCESS);
		} else {
			cmd.setAction(Events.NOTIFY_UI_DELETE_ICON_FAIL);
		}
		sendBroadcast(cmd);
	}

	public static List<String> mOrgBackground = new ArrayList<String>();

	/**
	 * @param type
	 *            0, 下载头像 1,下载附件 2,下载商品图片
	 * 
	 * **/
	public void handleHttpGetDownloadPicEvent(int type, String fileid,
			String path, String dlType, String viewId) {
		Intent cmd = new Intent();
		switch (type) {
		case 0:
			// Removal happens only when the fileid is empty.
			if (StringUtil.isEmpty(fileid)) {
				mOrgBackground.remove(fileid);
			}
			if (path == null) {
				cmd.setAction(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL);
				cmd.putExtra("fileid", fileid);
			} else {
				cmd.setAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
				cmd.putExtra("path", path);
				cmd.putExtra("fileid", fileid);
				cmd.putExtra("type", dlType);
				cmd.putExtra("viewid", viewId);
			}
			break;
		case 1:

			if (path == null) {
				cmd.setAction(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_FAIL);
			} else {
				cmd.setAction(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS);
				cmd.putExtra("path", path);
				cmd.putExtra("fileid", fileid);

				/* 注册已经下载的附件文件id */
				App.dbUtil.saveDownloadFileid(fileid);
				/* 更新chat表中的图片路径 */
				Message gMessage = App.dbUtil.loadMessageByFileId(fileid);
				// Assumes a message row exists for the fileid; a row whose fileid is empty is left
				// unchanged.
				if (StringUtil.isEmpty(gMessage.getFIleId())) {
				} else {

					gMessage.setFilePath(path);
					gMessage.setDisplayed(true);

					App.dbUtil.saveDateRecordMessage(gMessage);
				}
			}
			break;
		case 2:
			// This case sends its own broadcast and the shared send after the switch sends it
			// again, so receivers get each gift result twice.
			if (path == null) {
				cmd = new Intent(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL);
				sendBroadcast(cmd);
			} else {
				App.dbUtil.modifyCurGiftsById(fileid, path);
				cmd = new Intent(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
				cmd.putExtra("path", path);
				cmd.putExtra("fileid", fileid);
				cmd.putExtra("type", dlType);
				cmd.putExtra("viewid", viewId);
				sendBroadcast(cmd);
			}
			break;
		}
		sendBroadcast(cmd);
	}

	private void handleHttpDownloadAudioEvent(String fileid, String path,
			String viewId) {
		Intent intent = new Intent();
		// Success is decided by fileid, not path, so a success may carry a null path.
		if (fileid == null) {
			intent.setAction(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_FAIL);
		} else {
			intent.setAction(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_SUCCESS);
			intent.putExtra("path", path);

			intent.putExtra("viewId", viewId);
			intent.putExtra("fileid", fileid);

			/* 注册已经下载的附件文件id */
			App.dbUtil.saveDownloadFileid(fileid);
			/* 更新chat表中的图片路径 */
			Message gMessage = App.dbUtil.loadMessageByFileId(fileid);
			if (StringUtil.isEmpty(gMessage.getFIleId())) {
			} else {
				gMessage.setFilePath(path);
				gMessage.setDisplayed(true);

				App.dbUtil.saveDateRecordMessage(gMessage);
			}

			EventUtil<Message> eventUtil = new EventUtil<Message>();
			eventUtil.with(gMessage, 200,
					EventType.CHAT_AUDIO_DWON_COMPLETE);
		}
		sendBroadcast(intent);
	}

	private void handleHttpGetCheckEmailValidEvent(int result) {
		Intent cmd = new Intent(
				Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
		cmd.putExtra("result", result);
		sendBroadcast(cmd);
	}

	private void handleHttpGetVerificationImageEvent(int result, Bitmap bit) {
		Intent cmd = new Intent(Events.NOTIFY_UI_GET_VERIFICATION_RESULT);
		cmd.putExtra("result", result);
		cmd.putExtra("bit", bit);
		sendBroadcast(cmd);
	}

	private void handleHttpCheckVerificationEvent(int code, String desc) {
		Intent cmd = new Intent(Events.NOTIFY_UI_CHECK_VERIFICATION_RESULT);
		cmd.putExtra("code", code);
		cmd.putExtra("desc", desc);
		sendBroadcast(cmd);
	}

	private synchronized void handleConnectFailEvent(String msg,
			String smsessionId, int errCode) {
		isLoginWithId = false;
		// State 5 from the adapter skips all failure handling below, the same state that
		// suppresses a delayed reconnect.
		if (adapter.xmppCheckLoginState() == 5) {
			return;
		}
		isReconnecting = true;

		// 同一会话被挤下线：清空本地版本和数据并回到登录页
		if (msg.equals("conflict") && !StringUtil.isEmpty(smsessionId) && smsessionId.equals(getSessionId())) {
			// Resetting these stored versions to "0" makes the next login fetch props, gifts and
			// the forbidden list afresh.
			App.settings.edit().putString("propsVersion", "0").commit();
			App.propsVersion = "0";
			App.settings.edit().putString("giftVersion", "0").commit();
			App.giftVersion = "0";

			App.settings.edit().putString("forbiddentVersio", "0")
					.commit();
			App.forbiddentVersio = "0";

			pendingDialogList.clear();
			App.removeAllDatingTask(true);


			mHandler.sendEmptyMessage(12);

			BaseActivity.mDialog = null;
			/* 退出前清除数据 */
			cleanLocalData();
			mHandler.sendEmptyMessage(9);
			if(ChatActivity.getInstance()!=null){
				ChatActivity.getInstance().finish();
			}			
			App.killTopActivities();

			EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.XMPP_CONNECTION_LOST_EVENT));
			Intent intent = new Intent(ActivityManager.getActivityManager().getCurrentActivity(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityManager.getActivityManager().getCurrentActivity().startActivity(intent);
			// Relies on a current activity existing; the login screen is started from it and it is
			// then finished without a transition.
			ActivityManager.getActivityManager().getCurrentActivity().myNoTranstionFinish();
		} else {
			// A pending third-party registration is retried instead of reconnecting, and its type
			// is reset to -1 so this happens once per stored request.
			if (tmpThirdPartType != -1) {
				handleUIRegisterNewAccount(tmpThirdPartType, tmpThirdPartUid,
						tmpRegisterInvitecode, null, null,
						tmpThird_part_unionid);
				if (tmpThirdPartUid != null) {
					tmpThirdPartUid = "";
				}
				tmpThirdPartType = -1;
				return;
			}

			if (!App.isUserLogoff) {

				Intent intent = new Intent(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE);
				sendBroadcast(intent);
				
				EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.XMPP_CONNECTION_LOST_EVENT));

				if (adapter.xmppCheckLoginState() == 0) {

					// A stored jid from an earlier attempt is used once and then cleared, taking
					// priority over the saved account.
					if (tmpJid.length() > 0) {
						reconnect(true, tmpJid, tmpPwd,
								"handleConnectFailEvent", false);
						tmpJid = "";
					} else {
						if (App.myAccount.getUsername() != null) {

							loginFailCount++;
							// 连续失败三次后重新获取分发器信息
							if (loginFailCount == 3) {
								loginFailCount = 0;
								isGetDispServerInfo = false;
							}
							sendReconnectRequest(false);
						}
					}
				}
			}
		}
	}

}
