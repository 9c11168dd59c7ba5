package net.calnovan;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.SystemSetting;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.datingmatches.business.DatingMatches;
import com.elvavan.cnmeach.datingmatches.pojo.DatingProfile;
import com.elvavan.cnmeach.newpack.plazanet.PlazaPriceList;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.android.AndroidUtils;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;
import java.util.ArrayList;
import net.dalrira.AccountManager;
import net.dalrira.ApprenticeStatus;
import net.dalrira.AttentionSetting;
import net.dalrira.AwardInfo;
import net.dalrira.ChatFace;
import net.dalrira.ChooiceCardInfo;
import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.Job;
import net.dalrira.LuckHeart;
import net.dalrira.MainPageActivityVote;
import net.dalrira.MyMasterAndApprenticeStatus;
import net.dalrira.MyUpdatedInfo;
import net.dalrira.Photo;
import net.dalrira.Prop;
import net.dalrira.RankLocation;
import net.dalrira.RankingUser;
import net.dalrira.ServerInfo;
import net.dalrira.User;

import org.greenrobot.eventbus.EventBus;

/**
 * Android service that receives XMPP and location callbacks and passes them on: most results are
 * rebroadcast as Intents for the UI, and some are also written to App-wide state, settings or the
 * local database first.
 */
public class TalreraService extends Service implements XmppEventsListener,
		LocationListener {
	public static interface ActivityCallBack {
		public void versionUpdate();
	}

	
	/**
	 * Static, so every instance and caller shares one adapter; the request helpers below
	 * dereference it without a null check, and only request360Reward tests it first.
	 */
	public static XmppAdapter adapter = null;

	
	@Override
	public void onGetMyPointsHistoryEvent(ArrayList<Gifts> giftslist) {
		handleGetMyPointsHistoryEvent(giftslist);
	}

	@Override
	public void onClearMyPointsHistoryEvent() {
		handleClearMyPointsHistoryEvent();
	}

	@Override
	public void onGetUserListOnlineEvent(ArrayList<DateRecords> dateRecordsList,
			boolean isForDate) {
		handleGetUserListOnlineEvent(dateRecordsList, isForDate);

	}

	@Override
	public void onGetJobListEvent(ArrayList<Job> list) {
		handleGetJobListEvent(list);

	}

	@Override
	public void onGetTipsEvent(ArrayList<String> list, boolean success) {
		handleGetTipsEvent(list, success);

	}

	@Override
	public void onGetAventureFindEvent(DateRecords dr) {
		handleGetAventureFindEvent(dr);

	}

	@Override
	public void onHttpDownloadAudioEvent(String fileId, String filePath,
			String view) {
		handleHttpDownloadAudioEvent(fileId, filePath, view);

	}

	@Override
	public void onGetDeleteAppointmentResultEvent(ArrayList<String> days) {
		handleGetDeleteAppointmentResultEvent(days);
	}

	@Override
	public void onGetRankingListEvent(int rankType, ArrayList<RankingUser> uList,
			boolean isForDate) {
		handleGetRankingListEvent(rankType, uList, isForDate);
	}

	@Override
	public void onGetEndAllDatingTaskSuccessEvent() {
		handleGetEndAllDatingTaskSuccessEvent();
	}

	@Override
	public void onGetLoginprocessDoneEvent(String currentversion,
			String currentPropsVersion, ArrayList<DateRecords> onlineusers,
			String mydndstateval, String token, int limit, int datinglevel,
			String id, int flowercount) {
		handleGetLoginprocessDoneEvent(currentversion, currentPropsVersion,
				onlineusers, mydndstateval, token, limit, datinglevel, id,
				flowercount);
	}

	@Override
	public void onSendOfflineMessageSuccessEvent() {
		handleSendOfflineMessageSuccessEvent();
	}

	@Override
	public void onUpdateMediaServerInfo(ServerInfo si) {
		handleUpdateMediaServerInfoRequest(si);
	}

	@Override
	public void onSessionIdUpdateEvent(String sessionId) {
		setSessionId(sessionId);
	}

	@Override
	public void onGetCheckDatingStateEvent(ArrayList<DateRecords> dateRecordsList) {
	}

	@Override
	public void onGetPropsMallListResult(ArrayList<Prop> propslist) {
		handleGetPropsMallListResult(propslist);
	}

	@Override
	public void onGetCurrentBuyPropsInfoResult(ArrayList<Prop> spropslist,
			Prop prop, int color, boolean iscolor) {
		handleGetCurrentBuyPropsInfoResult(spropslist, prop, color, iscolor);
	}

	@Override
	public void onGetMyPropsResult(ArrayList<Prop> proplist, int propsubscribecount) {
		handleGetMyPropsResult(proplist, propsubscribecount);
	}

	@Override
	public void onGetPurchaseInfoListResult(ArrayList<Prop> proplist) {
		handleGetPurchaseInfoListResult(proplist);
	}

	@Override
	public void ondeletePurchaseInfoListResult(boolean bool) {
		handledeletePurchaseInfoListResult(bool);
	}

	@Override
	public void onGetMyUpdatedInfo(MyUpdatedInfo myUpdatedInfo) {
		handleGetMyUpdatedInfo(myUpdatedInfo);
	}

	@Override
	public void onReceiveGiftDetailInfoResult(Gifts gift) {
		handleReceiveGiftDetailInfoResult(gift);
	}

	@Override
	public void onEffectivePropResult(boolean bool) {
		handleEffectivePropResult(bool);
	}

	@Override
	public void onPointsTransferSuccess(String toJid, long giftcount) {
		handlePointsTransferSuccess(toJid, giftcount);
	}

	@Override
	public void onPointsTransferFailed(String toJid) {
		handlePointsTransferFailed(toJid);
	}
	
	
	private void handleRequestGetDatingProfile(Intent intent) {
		adapter.handleRequestGetDatingProfile();
	}
	private void handleRequestSaveDatingProfile(Intent intent){
		// The profile is cached locally before it is sent, so the local copy holds the edit even
		// when the save fails.
		DatingProfile datingProfile=(DatingProfile) intent.getSerializableExtra("profile");
		DatingMatches.getInstance().setMyDatingProfile(datingProfile);
		adapter.handleRequestSaveDatingProfile(datingProfile);
	}
	@Override
	public void onGetMyDatingProfile(DatingProfile profile) {
		DatingMatches datingMatches=DatingMatches.getInstance();
		datingMatches.setMyDatingProfile(profile);
		Intent intent = new Intent("talrera_molove_cn_notify_ui_get_dating_profile");
		intent.putExtra("profile", profile);
		sendBroadcast(intent);
	}
	@Override
	public void onSaveDatingProfileResult(boolean successful) {
		// Marks a profile as existing whatever the value of successful; receivers get the actual
		// outcome in the "success" extra.
		DatingMatches.getInstance().setIsExistDatingProfile(true);
		Intent intent = new Intent("talrera_molove_cn_notify_ui_save_dating_profile");
		intent.putExtra("success", successful);
		sendBroadcast(intent);
	}

	// ===================以下签名认证上传/回应/命令==============================
	private void handleRequestVAuthetication(String url,String smallurl,String vavatar,String index) {
		adapter.xmppRequestVAuthetication(url, smallurl,vavatar, index);
	}

	private void handleRequestCancelVAuthetication() {
		adapter.xmppRequestCancelVAuthetication();
	}

	private void handleRequestVAutheticationState() {
		adapter.xmppRequestVAutheticationState();
	}

	@Override
	public void onVAuthetication(String url,String smallurl,String vavatar,String index) {
		handleVAuthetication(url,smallurl,vavatar,index);
	}

	@Override
	public void onVAutheticationState(int state,String smallurl,String url,String vavatar,String index) {
		handleVAutheticationState(state,smallurl,url,vavatar,index);
	}

	@Override
	public void onCancelVAutheticationState() {
		handleCancelVAuthetication();
	}

	public void handleVAuthetication(String url,String smallurl,String vavatar,String index) {
		Intent i = new Intent(Events.NOTIFY_UI_THROUGHT_V_AUTHETICATION);
		i.putExtra("url", url);
		i.putExtra("smallurl", smallurl);
		i.putExtra("vavatar", vavatar);
		i.putExtra("index", index);
		sendBroadcast(i);
	}

	public void handleVAutheticationState(int state,String smallurl,String url,String vavatar,String index) {
		// The state is saved into the stored vcard only when one is loaded; the broadcast is sent
		// either way.
		if(App.myVcard!=null){
			App.myVcard.setVauthed(state);
			AccountManager.saveMyVcard(App.myVcard);
		}
		Intent i = new Intent(Events.NOTIFY_UI_V_AUTHETICATION_STATE);
		i.putExtra("state", state);
		i.putExtra("smallurl", smallurl);
		i.putExtra("url", url);
		i.putExtra("vavatar", vavatar);
		i.putExtra("index", index);
		sendBroadcast(i);
	}

	private void handleCancelVAuthetication() {
	}

	
	@Override
	public void onLocationChanged(Location location) {
		// Updates are stopped on the first fix, so only one location is taken per request; the
		// stored and uploaded coordinates are the decimal strings of that fix.
		stopLocationService(this);
		lat = "" + location.getLatitude();
		lng = "" + location.getLongitude();
		App.mConfigure.setLat(lat);
		App.mConfigure.setLng(lng);
		// The coordinates are persisted before the upload, so they are kept even if uploadLbsInfo
		// fails.
		App.dbUtil.saveLocalConfigure(App.mConfigure);
		uploadLbsInfo(lat, lng,getLac(),getCellid(),getCdmaLat(),getCdmaLng());
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	
	/**
	 * Shared by all instances and handed to OpenStreamUtil as the callback target for posted IQ
	 * commands.
	 */
	private static ALXmppEventHandler xmppEventHandler = new ALXmppEventHandler();

	private ActivityCallBack mActivityCallBack;
	
	private String lng = "";
	private String lat = "";

	@Override
	public void onNewLightHonorMsg() {
		App.newHonorLight = true;
	}

	public PlazaPriceList mPlazaPriceList;

	public void requestPricelist() {
		adapter.sendPricelist();
	}

	@Override
	public void onJxaGetPricelist(PlazaPriceList mPlazaPriceList) {
		this.mPlazaPriceList = mPlazaPriceList;
		Intent intent = new Intent(Events.ACTION_PLAZA_RECEIVE_PRICELIST);
		sendBroadcast(intent);
	}

	public void sendPlazaExitSpecOrg() {
	}

	private ArrayList<Prop> propslist;

	/**
	 * Replaces the apprentice status on App.myVcard, which must not be null here. Code 0 means the
	 * contract was ended, so the master fields are blanked on both sides.
	 */
	private void setMyApprenticeStatus(int code) {
		ApprenticeStatus as = new ApprenticeStatus(code);
		App.myVcard.setApprenticeStatus(as);
		// 如果是解约双方都置空
		if (code == 0) {
			App.myVcard.getRelation().setMasterJid("");
			App.myVcard.getRelation().setMasterNickname("");
			App.myVcard.getRelation().setMasterAvatar("");
		}
		// The shared status holder is created lazily so the first status update has somewhere to
		// go.
		if (App.myMasterAndApprenticeStatus == null)
			App.myMasterAndApprenticeStatus = new MyMasterAndApprenticeStatus();
		App.myMasterAndApprenticeStatus.setMyApprenticeStatus(as);
	}
	
	/**
	 * Returns free space in whole megabytes on the volume holding App.MOLOVE_PATH, rounded down by
	 * integer division. For example, 25600 free blocks of 4096 bytes give 104857600 bytes, which
	 * is 100 MB. Both values are widened to long before multiplying, so large volumes do not
	 * overflow int.
	 */
	public long getAvailaleSize() { 
        StatFs stat = new StatFs(App.MOLOVE_PATH);
        long blockSize = stat.getBlockSize(); 
        long availableBlocks = stat.getAvailableBlocks(); 
        return availableBlocks * blockSize / 1024 /1024; 
    } 
	
	// =============版本升级start===================
		public void setmActivityCallBack(ActivityCallBack mActivityCallBack) {
			this.mActivityCallBack = mActivityCallBack;
		}

		@Override
		public void onJxaVersionUpdate(String ver, String url, String mustupdate, String whatnew) {
			// The update info is dropped when no server info is loaded; the callback fires only
			// after the fields have been set.
			if (App.serverInfo != null) {
				App.serverInfo.setLatestVer(ver);
				App.serverInfo.setNewVersionUrl(url);
				App.serverInfo.setWhatsNew(whatnew);
				// Only the exact string "1" forces an update; null or any other value clears the
				// flag.
				if (mustupdate != null && mustupdate.equals("1")) {
					App.serverInfo.setForceUpdateState(true);
				} else {
					App.serverInfo.setForceUpdateState(false);
				}
				if (mActivityCallBack != null) {
					mActivityCallBack.versionUpdate();
				}
			}
		}

		// =============版本升级end=====================

		@Override
		public void onGetGlobalGlmourList(ArrayList<RankingUser> list, boolean isForDate) {
			Intent i = new Intent(Events.NOTIFY_UI_GET_GLOBAL_GMLOUR_LIST);
			i.putExtra("list", list);
			i.putExtra("more", isForDate);
			sendBroadcast(i);
		}

	
	/**
	 * A null user is ignored and nothing is sent.
	 */
	private void handleSetNoteName(User u){
		if(u==null)
			return;
		
		adapter.xmppSetNoteName(u);
	}
	
	@Override
	public void onReportResult(String result) {
		ALXmppEvent event = new ALXmppEvent(
				ALXmppEventType.REPORT_USER_RESULT);
		// A result that cannot be parsed as an integer is reported as 0.
		event.setResponseCode(NumericUtils.parseInt(result, 0));
		EventBus.getDefault().post(event);
	}

	@Override
	public void onSetActionAddSpcial(String jid, String version, String code) {
		// Only code "0" with a non-empty jid and version counts as success. Then the version is
		// saved and the local favorite is flagged as special focus. The result code is broadcast
		// either way, so the UI also hears about failures.
		if (!StringUtil.isEmpty(code) && !StringUtil.isEmpty(jid) && !StringUtil.isEmpty(version) && "0".equals(code)) {
			App.FAVORITE_FORMY_VERSION = version;
			// commit() writes synchronously, so the version is on disk before the database update
			// that follows.
			App.settings.edit().putString("FAVORITE_FORMY_VERSION", App.FAVORITE_FORMY_VERSION).commit();
			User user = App.dbUtil.getFavoriteForMyByJid(jid);
			if (user != null) {
				user.setSpecial_focus("1");
				App.dbUtil.updateFavoriteUser(user);
			}
		}
		Intent i = new Intent(Events.ACTION_REQUEST_RESULT_ADD_SPECIAL);
		i.putExtra("code", code);
		sendBroadcast(i);
	}

	@Override
	public void onJxaDatingChatFaceList(ArrayList<ChatFace> arrayList) {
		// Assumes a non-null list; duplicates are detected by name against the stored faces, so a
		// face already in the database is never overwritten.
		if (arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				ChatFace chatFace = arrayList.get(i);
				// only faces not stored yet are inserted
				if (App.dbUtil.getChatFaceByName(chatFace.getName()) == null) {
					App.dbUtil.insertDatingChatFace(chatFace);
				}
			}
		}
	}

	@Override
	public void onJxaReqMyselfLocation(int code, RankLocation rankLocation) {
		Intent i = new Intent(Events.NOTIFY_UI_MYSELF_LOCATION);
		i.putExtra("code", code);
		i.putExtra("rankLocation", rankLocation);
		sendBroadcast(i);
		// The Intent is broadcast even when rankLocation is null; the bound area is persisted only
		// when it is present.
		if (rankLocation != null) {
			App.settings.edit().putString("bind_erea", rankLocation.getArea()).commit();
		}
	}

	@Override
	public void onJxaRespLocationAll(int code, ArrayList<String> areaList) {
		Intent i = new Intent(Events.NOTIFY_UI_LOCATION_ALL);
		i.putExtra("code", code);
		i.putExtra("areaList", areaList);
		sendBroadcast(i);
	}

	@Override
	public void onHttpGetCheckCodeValidEvent(int result) {
		Intent i = new Intent(Events.NOTIFY_UI_CHECK_CODE_REGISTER_INFO);
		i.putExtra("result", result);
		sendBroadcast(i);
	}

	@Override
	public void onSendMessageFailedEvents(String id) {
		// Marks the message with send state 2 in the database before notifying the UI, so a screen
		// reloading on the broadcast sees the new state.
		App.dbUtil.setMessageSendStateByMsgId(id, 2);
		Intent i = new Intent(Events.NOTIFY_UI_SEND_MESSAGE_FAILED);
		i.putExtra("id", id);
		sendBroadcast(i);
	}

	/**
	 * Lists are wrapped in a Bundle under "data", so receivers must read the "data" extra first
	 * and then the named key.
	 */
	public void handleGetLuckHeartList(ArrayList<LuckHeart> luckHeartList) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_LUCK_HEART_PRICE_SUCCESS);
		Bundle data = new Bundle();
		data.putSerializable("luckHeartList", luckHeartList);
		i.putExtra("data", data);
		sendBroadcast(i);
	}

	public void handleBuyLuckHeart(LuckHeart luckHeart) {
		Intent i = new Intent(Events.NOTIFY_UI_BUY_LUCK_HEART_SUCCESS);
		Bundle data = new Bundle();
		data.putSerializable("luckHeart", luckHeart);
		i.putExtra("data", data);
		sendBroadcast(i);
	}

	@Override
	public void onGetLotteryEntryNotice(String title, String desc) {
		Intent i = new Intent(Events.NOTIFY_UI_LOTTERY_SUCCESS);
		i.putExtra("title", title);
		i.putExtra("desc", desc);
		sendBroadcast(i);
	}

	@Override
	public void onGetActivityVoteSuccess(MainPageActivityVote vote) {
		Intent i = new Intent(Events.ACTION_REQUEST_ACTIVITY_VOTE_SUCCESS);
		Bundle data = new Bundle();
		data.putSerializable("vote", vote);
		i.putExtra("data", data);
		sendBroadcast(i);
	}

	@Override
	public void onEditPersonIntroResult(int code) {
		Intent i = new Intent(Events.NOTIFY_UI_EDIT_PERSON_INTRO_RESULT);
		i.putExtra("code", code);
		sendBroadcast(i);
	}

	@Override
	public void onGetTaskShareText(int code, String text, String link) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT);
		i.putExtra("code", code);
		i.putExtra("text", text);
		i.putExtra("link", link);
		sendBroadcast(i);
	}

	@Override
	public void onJxaGetLoginReward(int code, AwardInfo info) {
		// Login reward info is kept only when code is 0; other codes leave any earlier App.info in
		// place.
		if (code == 0) {
			App.info = info;
		}
	}

	@Override
	public void onGetUserPhotoList(String jid, ArrayList<Photo> list) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
		i.putExtra("list", list);
		i.putExtra("jid", jid);
		sendBroadcast(i);
	}

	@Override
	public void onSendChooiceCardResult(ChooiceCardInfo cardInfo) {
		Intent i = new Intent(Events.NOTIFY_UI_CHOOICE_CARD_RESULT);
		i.putExtra("cardInfo", cardInfo);
		sendBroadcast(i);
	}

	@Override
	public void onSendChooiceCardDynamicResult(ArrayList<ChooiceCardInfo> list) {
		Intent i = new Intent(Events.NOTIFY_UI_CHOOICE_CARD_DYNAMIC_RESULT);
		i.putExtra("list", list);
		sendBroadcast(i);
	}

	@Override
	public void onSendChooiceCardJoinResult(ChooiceCardInfo cardInfo) {
		Intent i = new Intent(Events.NOTIFY_UI_CHOOICE_CARD_JOIN_RESULT);
		i.putExtra("cardInfo", cardInfo);
		sendBroadcast(i);
	}

	@Override
	public void onGetPlazaAnimtionState(String group, String orgid, int ani) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_CHECK_PLAZA_ANIMTION_STATE);
		i.putExtra("group", group);
		i.putExtra("orgid", orgid);
		i.putExtra("ani", ani);
		sendBroadcast(i);
	}

	@Override
	public void onGetCustomGiftLists(ArrayList<Gifts> list) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_CUSTOM_GIFT_LIST);
		i.putExtra("list", list);
		sendBroadcast(i);
	}

	@Override
	public void onGetCustomGiftsDetail(Gifts gift) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_CUSTOM_GIFT_DETAIL);
		i.putExtra("gift", gift);
		sendBroadcast(i);
	}

	@Override
	public void onGetCustomGiftBackground(String giftId, String fileid) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_CUSTOM_GIFT_BACKGROUND_ID);
		i.putExtra("giftId", giftId);
		i.putExtra("fileid", fileid);
		sendBroadcast(i);
	}

	@Override
	public void onGet360RewardResult(boolean success) {
		// A successful result sets the "360reward" flag, which request360Reward checks so the
		// reward is not requested again.
		if (success) {
			App.settings.edit().putBoolean("360reward", true).commit();
		}
	}

	// requested only once, and only for installs from the 360 store
	private void request360Reward() {
		// The request is sent only when the download source is exactly "apk.360.cn", the reward
		// flag is not yet set, and an adapter exists.
		if (!TextUtils.isEmpty(App.downLoadUrl) && App.downLoadUrl.equals("apk.360.cn")
				&& !App.settings.getBoolean("360reward", false) && adapter != null) {
			adapter.xmppRequest360Reward();
		}
	}
	
	/**
	 * Shows the clean-cache dialog over whichever activity is current; cur must not be null for
	 * the dialog to attach.
	 */
	private void showCleanFileCacheDialog() {
		 String str = getResources().getString(R.string.string_photos_cache_is_insufficient);
		 final BaseActivity cur = com.elvavan.cnmeach.newpack.image.util.ActivityManager.getActivityManager().getCurrentActivity();
		 final AlertDialogUtil dialog = new AlertDialogUtil(cur,false,false, getResources().getString(R.string.string_clean_cache), str, null);
		 dialog.setRightButtonName(getString(R.string.dialog_cancel));
		 dialog.setLeftButtonName(getString(R.string.string_clean_cache));
		 dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		 dialog.setRightKeyListener(new View.OnClickListener(){
	
		 @Override
		 public void onClick(View v) {
		  dialog.dismissDialog();
		 }
		 });
		 dialog.setLeftKeyListener(new View.OnClickListener(){
		 @Override
		 public void onClick(View v) {
		        dialog.dismissDialog();
		        // The Intent is started from the Service context, so FLAG_ACTIVITY_NEW_TASK is
		        // required; without it startActivity throws.
		        Intent intent=new Intent(cur,SystemSetting.class);
		        if(intent!=null)
		            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        startActivity(intent);
		 }
		 });
		 dialog.showDialog();
	}

	@Override
	public void onGetLikePeopleOfLook(ArrayList<User> userList) {
		Intent i = new Intent(Events.NOTIFY_UI_LIKE_PEOPLE_OF_LOOK_RESULT);
		i.putExtra("likePeopleList", userList);
		sendBroadcast(i);
	}
	
	@Override
	public void onGetNewPeople(ArrayList<User> userList) {
		Intent i = new Intent(Events.NOTIFY_UI_NEW_PEOPLE_RESULT);
		i.putExtra("newPeopleList", userList);
		sendBroadcast(i);
	}

	@Override
	public void onGetMyAttentionSetting(AttentionSetting attentionSetting) {
		Intent i = new Intent(Events.NOTIFY_UI_REQUEST_MY_ATTENTION_RESULT);
		i.putExtra("myAttention", attentionSetting);
		sendBroadcast(i);
	}

	/**
	 * Empty commands are ignored. The device id is the IMEI, falling back to getDeviceUuid() when
	 * the IMEI is empty, as in getUuid(). App.serverInfo must be set before this is called.
	 */
	public void processOpenStreamFunc(final String cmdXml) {
		if (!TextUtils.isEmpty(cmdXml)) {
			String imei;
			if (TextUtils.isEmpty(AndroidUtils.getIMEI(this))) {
				imei = getDeviceUuid();
			} else {
				imei = AndroidUtils.getIMEI(this);
			}
			OpenStreamUtil.getDefaultUtil()
					.startPostIq(App.serverInfo.getIMServerIP(),
							App.serverInfo.getIMSocketPort(), cmdXml, imei,
							xmppEventHandler);
		}
	}
	
	/**
	 * Returns the IMEI, or getDeviceUuid() when the IMEI is empty. getIMEI is called again on the
	 * success path.
	 */
	public String getUuid(){
		String imei;
		if (TextUtils.isEmpty(AndroidUtils.getIMEI(this))) {
			imei = getDeviceUuid();
		} else {
			imei = AndroidUtils.getIMEI(this);
		}
		return imei;
	}
}
