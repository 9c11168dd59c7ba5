package net.calnovan;
import android.app.Service;
import android.content.Intent;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.LogUtil;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.talrera.lib.utils.ALLog;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.HttpResultWrap;
import net.dalrira.HttpSendGiftResult;
import net.dalrira.LogisticsInfo;
import net.dalrira.LvXmppData;
import net.dalrira.Message;
import net.dalrira.SendGiftHttpRqWrap;
import net.dalrira.UPPayInfo;
import net.dalrira.event.SendGiftEvent;

public class TalreraService extends Service implements XmppEventsListener, LocationListener {

	private static boolean isUIRequestEnterChatroom = false;

	private boolean isNoNetworkConnection = false;
	
	public static TalreraService instance;
	public static XmppAdapter adapter = null;

	private boolean isReconnecting;
	private ArrayList<DateRecords> inviteingList;
	public static List<String> mOrgBackground = new ArrayList<String>();
	private LvXmppData data = null;

	private ArrayList<Message> msgList;

	private ConnectivityManager mConnectivityManager;

	// 判断网络类型
	private String curNetworkType;
	private String oldNetworkType;
	private Handler mHandler;

	private int tmpRechargeType = -1;
	private String tmpProductId = "";
	private String tmpOrderId = "";
	private String theGol;

	private void handleUISendOfflineMessageRequest(Message msg) {
		if (msg != null) {
			msg.setDisplayed(true);
			msgList.add(msg);
			adapter.xmppSendOfflineMessage(msg);
		}
	}

	private void handleUIRequestThridPartLogin(int third_part_type, String third_part_uid, String invitecode, String third_part_unionid) {
		if (third_part_type != -1) {
			adapter.xmppRequestThridPartLogin(third_part_type, third_part_uid, invitecode, third_part_unionid);
		}
	}

	private void handleUIGetToMeFavoriteList(String version, int count) {
	}

	private void handleUIDeleteToMeFavorite(String id, String jid) {
		adapter.xmppDeleteToMeFavorite(id, jid);
	}

	// ------------------voice----------------------------
	private void handleUIRequestVoiceSetScore(String fileName, String fileUrl,
			String viewId,String audio_len,boolean isNeednum) {
		adapter.httpMediaServerAudioHandler(1, fileUrl, fileName, null,null,viewId,null,audio_len,isNeednum);
	}

	public void handleUIRequestSaveVoiceFile() {
		adapter.xmppSaveVoiceFile();
	}

	public void handleUIRequestDeleteVoiceFile() {
		adapter.xmppDeleteVoiceFile();
	}

	public void handleUIRequestDownloadVoiceFile(String fileReceive, String fileName){		
		adapter.httpMediaServerAudioHandler(2, fileName, null, null, null,null,fileReceive,"",false);
	}

	public void handleUIRequestAddUserBlackList(String jid) {
		adapter.xmpppAddUserBlackList(jid);
	}

	public void handleUIRquestDelUserBlackList(String jid) {
		adapter.xmppDelUserBlackList(jid);
	}

	public void handleUIRequestUserBlackList(String start, String count) {
		adapter.xmppUserBlackList(start, count);
	}

	public void handleUIGetRecommendDateUserRequest() {
		adapter.xmppGetRecommendDateUser();
	}
	
	public void handleUIRequestMyPoints(){
		adapter.xmppMyPoints();
	}
	
	public void handleUIRequestTransferPoints(String phoneNum, long points){
		adapter.xmppRequestTransferPoints(phoneNum, points);
	}

	public void handleUIRequestMyPointsHistory(int start, int end){
		adapter.xmppMyPointsHistory(start, end);
	}

	public void handleUIRequestClearMyPointsHistory(){
		adapter.xmppClearMyPointsHistory();
	}
	
	
	/**
	 * A null list only prints a stack trace and still reaches the adapter; an empty list returns
	 * without a request.
	 */
	private void handleUIGetMulUserInfoListRequest(ArrayList<String> jids) {
		try {
			if(jids.size() <= 0){
				return;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		adapter.xmppGetMulUserInfoList(jids);
	}

	private void handleUIGetJobListRequest() {
		adapter.xmppGetProfessionalList();
	}

	private void handleUIGeTipsRequest(boolean isCommonUser) {
		if (isCommonUser) {
			adapter.xmppGetCommonTips();
		} else {
			adapter.xmppGetStrikeTips();
		}
	}

	private void handleUIEnterAventureRoomRequest() {
		adapter.xmppEnterAventureRoom();
	}

	private void handleUIExitAventureRoomRequest() {
		adapter.xmppExitAventureRoom();
	}

	private void handleUIAventureUserRequest() {
		adapter.xmppFindAventure();
	}

	private void handleUIDeleteDateRecordRequest(ArrayList<String> datelist, boolean isAll) {
		adapter.xmppDeletMyAppointments(datelist, isAll);
	}

	private synchronized void handleUIGetRankingListRequest(int code, String source, String topeoNumber) {
		adapter.xmppGetRankingList(code, source, topeoNumber);
	}

	/**
	 * Acts only on the first call after a reconnect: the flag is cleared, and a user still in the
	 * invite list is treated as accepted, entered into the chat room and removed from the list.
	 */
	private void handleNewDatingTaskArrivedEvent(DateRecords user) {
		if (isReconnecting) {
			isReconnecting = false;
			if (inviteingList.contains(user)) {
				Intent i = new Intent(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION);
				i.putExtra("user", user);
				sendBroadcast(i);
				
				isUIRequestEnterChatroom = true;
				handleGetEnterChatRoomResultEvent(0, 0, user);
				try {
					inviteingList.remove(user);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void handleUIGetPropsMallListRequest() {
		adapter.xmppGetPropsMallListRequest();
	}

	private void handleUIGetCurrentBuyPropsInfoRequest(String props) {
		adapter.xmppGetCurrentBuyPropsInfoRequest(props);
	}

	private void handleUIGetMyPropsRequest() {
		adapter.xmppGetMyPropsRequest();
	}

	private void handleUIGetPurchaseInfoListRequest() {
		adapter.xmppGetPurchaseInfoListRequest();
	}

	private void handleUIDeletePurchaseInfoListRequest() {
		adapter.xmppDeletePurchaseInfoListRequest();
	}

	private void handleRequestReceiveGiftDetailInfo(String propId, String time) {
		ALLog.e("====================处理UI获取我收到的礼物详情");
		adapter.xmppRequestReceiveGiftDetailInfo(propId, time);
	}
	
	private void handleUIEffectiveProp(String jid,String type){
		adapter.xmppRequestEffectiveProp(jid, type);
	}


	/**
	 * Zips the local recording file and posts it as a multipart upload tagged with the account
	 * username; returns true only when the server answers 200.
	 */
	private boolean uploadLocALLog() {
		HttpURLConnection con = null;
		BufferedReader reader = null;
		String url = "http://203.0.113.10:8888/ttmedia/save.php?";

		// 将vmd文件打包成zip，上传zip文件
		String localFileName = LogUtil.pathName + "log.zip";

		ZipOutputStream zip=null;
		try {
			// The zip is written to the same path that localFileName names, so the two strings
			// must stay in step.
			zip=new ZipOutputStream(new FileOutputStream(LogUtil.pathName+"log.zip"));
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
			return false;
		}
		try {
			// The relative path is also the entry name inside the zip, so the archive holds
			// "/AndroidRec.vmd" with its leading slash.
			TalreraService.ZipFiles(LogUtil.pathName, "/AndroidRec.vmd", zip);
		} catch (Exception e2) {
			e2.printStackTrace();
			return false;
		}

		try {
			// The zip must be finished and closed before the file is measured and read, or the
			// uploaded archive would be truncated.
			zip.finish();
			zip.close();
		} catch (IOException e2) {
			e2.printStackTrace();
			return false;
		}

		try {
			URLEncoder.encode("/AndroidRec.vmd","UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		url = url+"type=log&userid="+App.myAccount.getUsername()+"&platform=Android&suffix=zip";

		try {
			con = (HttpURLConnection) HttpInstrumentation.openConnection((new URL(url)).openConnection());
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			// Keep-alive is turned off for the whole process, not just this connection.
			System.setProperty("http.keepAlive", "false");
			String newLine = "\r\n";
			String baseBoundary = "-----------------------------748270674536";
			con.setRequestProperty("Content-type", "multipart/form-data; boundary=" + baseBoundary);

			File file = new File(localFileName);

			if (file.exists()) {
				long fileSize = file.length();
				long totalCount = 0;
				if (fileSize > 0) {
					// The multipart body is written only for a non-empty zip; an empty or missing
					// file falls through to disconnect and return false without sending anything.
					OutputStream os = con.getOutputStream();

					//read file
					FileInputStream fis = new FileInputStream(file);

					int count;
					// The part's leading separator has two more dashes than the boundary declared
					// in the Content-type header, as multipart framing requires; changing one
					// without the other breaks the request.
					String msg = "-------------------------------748270674536"+newLine+"Content-Disposition: form-data; name=\"attach\"; filename=\"AndroidRec.vmd\""+newLine+"Content-Type: unknown/unknown"+newLine+newLine;
					byte[] msgBuf = msg.getBytes();
					os.write(msgBuf);
					
					// 复用请求头的缓冲区读取文件内容
					while ((count = fis.read(msgBuf)) != -1) {
						os.write(msgBuf, 0, count);
						os.flush();
						totalCount += count;

					}
					// The closing separator is the opening one followed by "--", which ends the
					// multipart body.
					msg = newLine+"-------------------------------748270674536--";
					msgBuf = msg.getBytes();
					
					os.write(msgBuf);

					fis.close();
					os.close();
					
					// Only HTTP 200 counts as an upload; any response body is read and then
					// ignored, because both branches below return true.
					final int responseCode = con.getResponseCode();
					if (HttpURLConnection.HTTP_OK == responseCode) {
						StringBuffer sb = new StringBuffer();
						reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
						String retLine = null;
						while ((retLine = reader.readLine()) != null) {
							sb.append(retLine);
						}
						con.disconnect();
						// return OK
						if (  sb.toString().equals("ok") ) {
							return true;
						}
						return true;
					}
				}
				con.disconnect();
				return false;
			}
			con.disconnect();

		} catch (SocketTimeoutException e) {
			con.disconnect();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			con.disconnect();
			return false;
		}
		return false;
	}

	/**
	 * 压缩文件和文件夹
	 *
	 * @param rootPath
	 *            根目录
	 * @param filePath
	 *            相对于根目录的文件或文件夹路径, 也作为Zip中的条目名
	 * @param zipOutputSteam
	 *            写入的Zip输出流
	 * @throws Exception
	 */
	private static void ZipFiles(String rootPath,String filePath,ZipOutputStream zipOutputSteam) throws Exception {
		if(zipOutputSteam == null)
			return;
		File file = new File(rootPath+filePath);
		if (file.isFile()) {
			ZipEntry zipEntry = new ZipEntry(filePath);
			FileInputStream inputStream = new FileInputStream(file);
			zipOutputSteam.putNextEntry(zipEntry);
			int len;
			byte[] buffer = new byte[4096];
			while((len=inputStream.read(buffer)) != -1) {
				zipOutputSteam.write(buffer, 0, len);
			}
			zipOutputSteam.closeEntry();
		}
		else {
			// File.list() returns null for a path that is neither a file nor a readable directory,
			// so a missing path throws here.
			String fileList[] = file.list();
			// 如果没有子文件, 则添加进去即可
			if (fileList.length <= 0) {
				ZipEntry zipEntry = new ZipEntry(filePath+File.separator);
				zipOutputSteam.putNextEntry(zipEntry);
				zipOutputSteam.closeEntry();
			}
			// 如果有子文件, 遍历子文件
			for (int i = 0; i < fileList.length; i++) {
				ZipFiles(rootPath,filePath + File.separator + fileList[i], zipOutputSteam);
			}
		}
	}

	private void handleUIGetMyGiftListRequest(String jid) {
		adapter.xmppGetMyGifts(jid);
	}

	private void handleUIGetCurGiftListRequest() {
		adapter.xmppCheckGiftVersion();
	}

	/**
	 * Announces the gift as in progress before the HTTP request, then on reply sends success or
	 * failure to the UI and posts a SendGiftEvent with the server's result code.
	 */
	private void handleUIGiveGiftsRequest(final String jid, final String id,
			final boolean notice, String intimate, String fileid, String txt, String voclen, final String roomId, final String giftNum) {
		
		final Gifts gift = App.dbUtil.loadCurGiftById(id);
		Intent intent = new Intent();
		intent.setAction(Events.NOTIFY_UI_GIVING_GIFTS);
		intent.putExtra("jid", jid);
		intent.putExtra("gift", gift);
		sendBroadcast(intent);
		
		HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {
			
			@Override
			public void onSuccess(Bundle data) {
				
			}
			
			@Override
			public void onError(Exception e) {
				
			}

			@Override
			public void onSuccess(HttpResultWrap data) {
				Intent i = new Intent();
				Gifts g = gift;
				HttpSendGiftResult result = (HttpSendGiftResult) data; 
				String moneyType = "";
				// Only code 200 tells the XMPP side to deliver the gift; any other code is passed
				// on to the UI as "code".
				if (data.getResultCode() == 200) {
					adapter.xmppGiveGift(jid, id, notice);

					i.setAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
					// The gift may be missing from the local database; a stub carrying just the id
					// is sent so receivers still get a Gifts object.
					if (g == null) {
						g = new Gifts();
						g.setId(id);
					}
					g.setCost(result.getGold());
					i.putExtra("moneytype", result.getMoneyType());
					moneyType = result.getMoneyType();
					// Only gold payments trigger a VIP refresh and store the returned gold in
					// theGol.
					if (moneyType != null && moneyType.equals("gold")) {
						Intent intent6 = new Intent(
								Events.ACTION_REQUEST_TO_GET_MY_VIP);
						sendBroadcast(intent6);
						theGol = result.getGold();
					}
				} else {
					i.setAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
					i.putExtra("code", data.getResultCode());
				}
				
				i.putExtra("jid", jid);
				i.putExtra("gift", g);
				sendBroadcast(i);
				
				EventUtil<SendGiftEvent> util = new EventUtil<SendGiftEvent>();
				SendGiftEvent giftEvent = new SendGiftEvent(g,jid,moneyType);
				util.with(giftEvent, data.getResultCode(), EventType.CHAT_KEYBOARD_SEND_GIFT);

				
			}
		};
		
		SendGiftHttpRqWrap data = new SendGiftHttpRqWrap();
		data.setFrom(App.myVcard.getJid());
		data.setTo(jid);
		data.setToken(App.myAccount.getToken());
		data.setPropId(id);
		data.setNotice(notice);
		// Optional fields are set only when non-empty, leaving them unset in the request
		// otherwise.
		if(!TextUtils.isEmpty(fileid)){
			data.setFileid(fileid);
		}
		if(!TextUtils.isEmpty(txt)){
			data.setTxt(txt);
		}
		if(!TextUtils.isEmpty(intimate)){
			data.setIntimate(intimate);
		}
		if(!TextUtils.isEmpty(voclen)){
			data.setVoclen(voclen);
		}
		
		if( !TextUtils.isEmpty(roomId)) {
			data.roomId = roomId;
		}

		if( !TextUtils.isEmpty(giftNum)) {
			data.giftNum = giftNum;
		}

		HttpDataAsynHelper.requestSendGift(data, callback);
	}
	
	/**
	 * 聊天室当前用户赠送免费鲜花
	 * 
	 * @param id
	 */
	private void handleChatSendFreeFlower(final String jid, final String id) {
		
		final Gifts gift = App.dbUtil.loadCurGiftById(id);
		
		HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {
			
			@Override
			public void onSuccess(HttpResultWrap data) {
				// The reply is handed to mHandler so the broadcasts run on the handler's thread.
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						Intent i = new Intent();
						Gifts g = gift;
						HttpSendGiftResult result = (HttpSendGiftResult) data; 

						if (data.getResultCode() == 200) {
							adapter.xmppGiveGift(jid, id, false);
							
							i.setAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
							if (g == null) {
								g = new Gifts();
								g.setId(id);
							}
							g.setCost(result.getGold());
							String moneyType = result.getMoneyType();
							i.putExtra("moneytype", moneyType);
							
							Intent intent = new Intent();
							intent.setAction(Events.NOTIFY_UI_GIVING_GIFTS);
							intent.putExtra("jid", jid);
							intent.putExtra("gift", gift);
							sendBroadcast(intent);
							
						} else {
							i.setAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
							i.putExtra("code", data.getResultCode());
						}
						
						i.putExtra("jid", jid);
						i.putExtra("gift", g);
						sendBroadcast(i);
					}
				});
			
			}
			
			@Override
			public void onSuccess(Bundle data) {
				
			}
			
			@Override
			public void onError(Exception e) {
				
			}
		};
		
		SendGiftHttpRqWrap data = new SendGiftHttpRqWrap();
		data.setFrom(App.myVcard.getJid());
		data.setTo(jid);
		data.setToken(App.myAccount.getToken());
		data.setPropId(id);
		data.setFree(true);
		
		HttpDataAsynHelper.requestSendGift(data, callback);
	}

	private void handleUICheckGiftsExchangeRateRequest(String id, String count) {
		adapter.xmppCheckGiftInfo(id, count);
	}

	private void handleUIUseGiftRequest(String id, String count) {
		adapter.xmppConsumeGift(1, id, count, null);
	}

	private void handleUIGiftExchangeForGoldRequest(String id, String count) {
		adapter.xmppConsumeGift(0, id, count, null);
	}

	private void handleUIGiftExchangeForObjectRequest(String id, String count,
			LogisticsInfo info) {
		adapter.xmppConsumeGift(2, id, count, info);
	}

	private void handleUIDownloadPictureRequest(String name, String bytes,
			String thumb_widths) {
		adapter.httpMediaServerHandler(5, name, null, bytes, null, thumb_widths, bytes);
	}

	private void handleUIGetRechargePackageRequest() {
		adapter.xmppGetGoldPackage();
	}

	private void handleUIGetFreeGoldPackageRequets() {
		adapter.xmppGetFreeGoldPackage();
	}

	private void handleUIUploadRechargeInfoRequest(int type, String transId,
			String gold, String price, String gold_num, String origin) {
		// The type and transaction arguments are ignored; the stored tmpRechargeType, tmpProductId
		// and tmpOrderId are used instead.
		getMyCoin(tmpRechargeType, tmpProductId, tmpOrderId, false,  price, gold_num, origin);
	}

	private void handleUppayUploadRechargeInfoRequest(UPPayInfo upPayInfo) {

		HttpDataAsynHelper.requestUPPayList(upPayInfo, new HttpDataAsynHelper.Callback() {

			@Override
			public void onSuccess(Bundle data) {

				UPPayInfo uppinfo = (UPPayInfo) data.getSerializable("result");
				Intent i = new Intent(Events.NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO);
				i.putExtra("uppinfo", uppinfo);
				sendBroadcast(i);
			}

			@Override
			public void onError(Exception e) {

			}

			@Override
			public void onSuccess(HttpResultWrap data) {
				
			}

		});

	}

	private void handleCheckCodeInfoRequest(String code) {
		adapter.httpCheckInviteCode(code);
	}

	private void handleUIGetMyConsumptionRecordsRequest(boolean isYuanbao,
			String start, int maxresults, int totalCount) {
		adapter.xmppGetMyConsumptionRecords(isYuanbao, start, maxresults, totalCount);
	}

	private void handleUIDeleteMyConsumptionRecordsRequest(boolean isYuanbao) {
		adapter.xmppDeletMyConsumptionRecords(isYuanbao);
	}

	private void handleUIGetMyPrivilegeStateRequest(){
		adapter.xmppGetMyPrivilegeState();
	}
	
	private void handleUIGetVipPackageRequest(){
		adapter.xmppGetVipPackage();
	}
	
	private void handleUIBuyVipPackageRequest(String id){
		adapter.xmppBuyVip(id);
	}
	
	private void handleUIGetKickoutPackageRequest(){
		adapter.xmppGetKickoutPackage();
	}
	
	private void handleUIBuyKickoutPackageRequest(String id){
		adapter.xmppBuyKickoutPackage(id);
	}
	
	private void handleUIGetAdvertisePackageRequest(){
		adapter.xmppGetAdvertisePackage();
	}
	
	private void handleUIBuyAdvertisePackageRequest(String id){
		adapter.xmppBuyAdvertise(id);
	}
	
	private void handleUIGetPopularUsersRequest() {
		adapter.xmppGetAdvertisePeople();
	}

	private void handleUIGetSubscriptionPackageRequest(){
		adapter.xmppGetPresencePackage();
	}
	
	private void handleUIBuySubcriptionPackageRequest(String id){
		adapter.xmppBuyPresence(id);
	}
	
	private void handleUIGetMySubscriptionRequest(){
		adapter.xmppGetSubscritionList("0");
	}
	
	private void handleUIGetRecommendSubscribeListRequest(){
		adapter.xmppGetSubRecommendList();
	}
	
	private void handleUISubscribeUserRequest(String subUserJid){
		adapter.xmppSubscribePeople(subUserJid);
	}
	
	private void handleUIUnSubscribeUserRequest(String subUserJid){
		adapter.xmppUnSubscribePeople(subUserJid);
	}

	private void handleLocaleChangeEvent() {
		adapter.setLanguage(Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry());
	}

	// *********************** time tick checking timer **********************************
	private void handleTimeTickTickChanged(Intent i) {
		// Calendar is read twice, so hour and minute can come from different instants right at a
		// minute boundary.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int min = Calendar.getInstance().get(Calendar.MINUTE);

		// Runs on the 00:00 tick: the fast-dating countdown is reset and its timer restarted, but
		// only for a logged-in user.
		if (hour == 0 && min == 0) {
			App.mFastDatingTick = App.FAST_DATING_START_TIME;
			instance.stopFastDatingTimer();
			if (App.isLogined()) {
				instance.startFastDatingTimer();
			}
		}
	}

	/**
	 * Losing connectivity clears both network types, so the next connection of any type counts as
	 * a change and triggers a reconnect.
	 */
	private synchronized void handleUINetworkChangeEvent(Intent intent) {
		if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
				false)) {
			// no connection
			curNetworkType = "";
			oldNetworkType = "";
			isNoNetworkConnection = true;
			App.isNetWorkAviable = false;
			mOrgBackground.clear();
			Intent i = new Intent(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE);
			sendBroadcast(i);

			// Pending gift timers on every dating task are dropped on disconnect, so none resume
			// with stale state.
			if (App.myDatingTask.size() > 0) {
				for (int k = 0; k < App.myDatingTask.size(); k++) {
					DateRecords d = App.myDatingTask.get(k);
					d.isGiftTimerRequest = false;
					d.isGiftTimerWait = false;
					d.mGifts = null;
				}
			}

		} else {
			// connected
			App.isNetWorkAviable = true;
			isNoNetworkConnection = false;
			NetworkInfo mActiveNetInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mActiveNetInfo != null) {
				// 获取当前网络种类 暂定这样 WIFI or 其他
				curNetworkType = mActiveNetInfo.getTypeName();
				// A reconnect happens only when the network type name differs from the last one
				// seen; repeated broadcasts for the same type do nothing.
				if (!curNetworkType.equals(oldNetworkType)) {
					// 网络发生改变
					oldNetworkType = curNetworkType;
					// WiFi details are recorded before reconnecting.
					if (mActiveNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						// 记录下WiFi信息
						getCurrentBssid();
					}
					reconnect(true, App.myAccount.getUsername(), App.myAccount.getPassword(),"handleUINetworkChangeEvent",false);
					Intent i2 = new Intent(Events.NOTIFY_UI_NETWORK_AVAILABLE);
					sendBroadcast(i2);
				}
			}
		}
	}

}
