package net.calnovan;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.StringUtil;
import java.util.ArrayList;
import net.dalrira.ConsumePackage;
import net.dalrira.ConsumptionRecords;
import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.FreeGoldPackage;
import net.dalrira.GetMissionAwardResult;
import net.dalrira.GetSystemAwardResult;
import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.GoldAwardHttpRqWrap;
import net.dalrira.HttpResultWrap;
import net.dalrira.Interest;
import net.dalrira.LuckHeart;
import net.dalrira.Message;
import net.dalrira.MissionAwardHttpRqWrap;
import net.dalrira.RechargeInfo;
import net.dalrira.SceneBackgroundResource;
import net.dalrira.SceneInfo;
import net.dalrira.ServerInfo;
import net.dalrira.UploadLbsInfoHttpWrap;
import net.dalrira.User;
import net.dalrira.mulUserInfo;

public class TalreraService extends Service implements XmppEventsListener,
		LocationListener {

	private Handler mHandler;
	private String wifiBssid = "";

	private GoldAwardHttpRqWrap tmpAwardRequest;
	private GetMissionAwardResult awardResult;

	private void getSystemAward(GoldAwardHttpRqWrap data) {
		HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {
			@Override
			public void onError(Exception ex) {

			}

			@Override
			public void onSuccess(HttpResultWrap retData) {
				GetSystemAwardResult result = (GetSystemAwardResult) retData;
				parseGoldAward(result);
			}

			@Override
			public void onSuccess(Bundle retData) {

			}
		};

		 HttpDataAsynHelper.requestGoldAward(data, callback);
	}

	private void parseGoldAward(GetSystemAwardResult result) {
		// Only the first result (index 0) of a "10002" request clears the pending tmpAwardRequest,
		// and then nothing is shown or broadcast. getRequestData() is dereferenced here before the
		// null check in the else-if, so that check only guards the later branches.
		if (result.getRequestData().getType().equals("10002")
				&& result.getIndex() == 0 && tmpAwardRequest != null) {
			tmpAwardRequest = null;

		} else if (result.getRequestData() != null) {

			// Everything that can throw, such as parseInt on the gold string or type2Int, sits
			// inside this try, so a bad server value is only logged. The broadcast after the try
			// is still sent.
			try {
				int type = result.getRequestData().type2Int();
				android.os.Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = type;
				// The gold amount arrives as a string. A non-numeric or out-of-int-range value
				// throws NumberFormatException, which skips every step below it inside the try.
				int gold = Integer.parseInt(result.getGold());
				// The handler message with what 1 only goes out for a positive amount. A zero or
				// negative amount sends nothing, and the obtained message is simply not used.
				if (gold > 0) {
					msg.obj = result.getGold();
					mHandler.sendMessage(msg);
				}
				// For type "10003" the positive amount is handed on as a system gold event with
				// origin type 4. The amount is the parsed int turned back into a string, so a
				// value like "007" becomes "7".
				if (result.getRequestData().getType().equals("10003")) {
					if (gold > 0) {
						handleGetSystemGiveGoldEvent(gold + "", null, 4);
					}
				}

				// For type "10017" the raw gold string and the prop id are passed on whether the
				// amount is zero or not. goldvalue is computed but the call below does not use it.
				if (result.getRequestData().getType().equals("10017")) {
					String goldvalue = "0";
					if (StringUtil.isEmpty(result.getPropid())) {
						goldvalue = result.getGold();
					}
					handleGetSystemGiveGoldEvent(result.getGold(),
							result.getPropid(), 4);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// This runs for every non-"10002" result with request data, including ones whose
			// parsing failed above.
			Intent intent = new Intent(Events.NOTIFY_UI_RECEIVE_GOLD_AWARD);
			sendBroadcast(intent);
		}
	}

	/**
	 * Builds an award request keyed by a string type. It relies on App.myAccount and App.myVcard
	 * being set, so it is only usable after login.
	 */
	private MissionAwardHttpRqWrap getMissionAwardHttpRqWrap(String type,
			String id) {
		MissionAwardHttpRqWrap data = new MissionAwardHttpRqWrap();
		data.setToken(App.myAccount.getToken());
		data.setUsername(App.myVcard.getJid());
		data.setId(id);
		data.setType(type);
		return data;
	}

	/**
	 * This overload takes a normal flag instead of a type. The other fields are built the same way
	 * as in the string overload.
	 */
	private MissionAwardHttpRqWrap getMissionAwardHttpRqWrap(boolean isNormal,
			String id) {
		MissionAwardHttpRqWrap data = new MissionAwardHttpRqWrap();
		data.setToken(App.myAccount.getToken());
		data.setUsername(App.myVcard.getJid());
		data.setId(id);
		data.setNormal(isNormal);
		return data;
	}

	/**
	 * Errors and Bundle results are ignored. Only a HttpResultWrap success reaches
	 * parseMissionAward, and that result must be a GetMissionAwardResult or the cast throws.
	 */
	private void getMissionAward(MissionAwardHttpRqWrap data) {
		HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {
			@Override
			public void onError(Exception ex) {

			}

			@Override
			public void onSuccess(HttpResultWrap retData) {
				GetMissionAwardResult result = (GetMissionAwardResult) retData;
				parseMissionAward(result);
			}

			@Override
			public void onSuccess(Bundle retData) {

			}
		};

		 HttpDataAsynHelper.requestMissionAward(data, callback);
	}

	/**
	 * This is the same handling as getMissionAward, but it sends the request through the
	 * requestNewMissionAward endpoint.
	 */
	private void getNewMissionAward(MissionAwardHttpRqWrap data) {
		HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {
			@Override
			public void onError(Exception ex) {

			}

			@Override
			public void onSuccess(HttpResultWrap retData) {
				GetMissionAwardResult result = (GetMissionAwardResult) retData;
				parseMissionAward(result);
			}

			@Override
			public void onSuccess(Bundle retData) {

			}
		};

		 HttpDataAsynHelper.requestNewMissionAward(data, callback);
	}

	/**
	 * The result is kept in awardResult, so the handler messages sent below can read it.
	 */
	private void parseMissionAward(GetMissionAwardResult result) {

		this.awardResult = result;

		// Result codes 613 and 621 to 624 each map to one handler message (31, 77, 78, 79). Any
		// other code sends none, and the reward handling below runs in every case.
		if (awardResult.getResultCode() == 613) {
			mHandler.sendEmptyMessage(31);
		} else if (awardResult.getResultCode() == 621
				|| awardResult.getResultCode() == 622) {
			mHandler.sendEmptyMessage(77);
		} else if (awardResult.getResultCode() == 623) {
			mHandler.sendEmptyMessage(78);
		} else if (awardResult.getResultCode() == 624) {
			mHandler.sendEmptyMessage(79);
		}
		// When none of gold, glamour, exp or jindou is present, the task counts as completed
		// without a reward. In that case the "taskcompletecount" setting goes up by one.
		if (awardResult.getGold() == null && awardResult.getGlamour() == null
				&& awardResult.getExp() == null
				&& awardResult.getJindou() == null) {

			Intent intent = new Intent(Events.NOTIFY_UI_GET_TASKCOMPLETE_RESULT);
			sendBroadcast(intent);

			// This is a read-modify-write on shared settings with no lock. commit() writes
			// synchronously, so the new count is stored before this method returns.
			int count = App.settings.getInt("taskcompletecount", 0);
			count += 1;
			App.settings.edit().putInt("taskcompletecount", count).commit();
		} else {
			try {
				if (awardResult.getGold() != null) {
				}
				if (awardResult.getExp() != null) {
				}
				if (awardResult.getGlamour() != null) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The reward values are passed as extras under the keys "gold", "jindou", "glamour"
			// and "exp". Any of them may be null when the server omitted that reward.
			Intent intent = new Intent(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD);
			intent.putExtra("gold", awardResult.getGold());
			intent.putExtra("jindou", awardResult.getJindou());
			intent.putExtra("glamour", awardResult.getGlamour());
			intent.putExtra("exp", awardResult.getExp());
			sendBroadcast(intent);

			// A rewarded result decrements the counter, which offsets the increment from an
			// unrewarded completion. The count can go below 0, for example 0 becomes -1 when a
			// reward comes with no prior completion.
			int count = App.settings.getInt("taskcompletecount", 0);
			count -= 1;
			App.settings.edit().putInt("taskcompletecount", count).commit();

		}
	}

	/**
	 * The current wifiBssid is attached to the upload alongside the coordinates and cell data. The
	 * request is sent with a null callback, so its result is not observed here.
	 */
	public void uploadLbsInfo(String lat, String lng, String lac,
			String cellid, String clat, String clng) {
		UploadLbsInfoHttpWrap data = new UploadLbsInfoHttpWrap();
		data.setToken(App.myAccount.getToken());
		data.setUsername(App.myVcard.getJid());
		data.setLat(lat);
		data.setLng(lng);
		data.setBssid(wifiBssid);
		data.setLac(lac);
		data.setCellid(cellid);
		data.setCdmaLat(clat);
		data.setCdmaLng(clng);
		HttpDataAsynHelper.requestUploadLbsInfo(data, null);
	}

	@Override
	public void onGetDistributorInfoEvent(ServerInfo info, int errorCode) {
		// A nonzero error code is first posted to the handler as message 77777 with the code in
		// arg1. After that the info is handled the same way as on success.
		if (errorCode != 0) {
			android.os.Message msg = new android.os.Message();
			msg.what = 77777;
			msg.arg1 = errorCode;
			mHandler.sendMessage(msg);
		}
		handleGetDistributorInfoEvent(info, errorCode);
	}

	@Override
	public void onHttpGetUploadPicEvent(boolean isIcon, String sFileid,
			String lFileid, String fileKey) {
		handleHttpGetUploadPicEvent(isIcon, sFileid, lFileid, fileKey);
	}

	@Override
	public void onHttpGetDeletePicEvent(boolean result) {

		handleHttpGetDeletePicEvent(result);
	}

	@Override
	public void onHttpGetDownloadPicEvent(int size, String filePath,
			String filekey, String fileId, String szType) {

		handleHttpGetDownloadPicEvent(size, filePath, filekey, fileId, szType);
	}

	@Override
	public void onHttpGetCheckEmailValidEvent(int ret) {
		handleHttpGetCheckEmailValidEvent(ret);
	}

	@Override
	public void onHttpGetVerificationImageEvent(int ret, Bitmap bit) {
		handleHttpGetVerificationImageEvent(ret, bit);
	}

	@Override
	public void onHttpCheckVerificationEvent(int result, String error) {
		handleHttpCheckVerificationEvent(result, error);
	}

	/**
	 * The failure reason, the conflicting session id and the error code travel in a Bundle under
	 * the keys "msg", "conflictSid" and "errorCode" on message 77778.
	 */
	@Override
	public void onConnFailedEvent(String reason, String conflictSid,
			int errorCode) {
		android.os.Message msg = new android.os.Message();
		msg.what = 77778;
		Bundle b = new Bundle();
		b.putString("msg", reason);
		b.putString("conflictSid", conflictSid);
		b.putInt("errorCode", errorCode);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	@Override
	public void onConnStateChange(int state) {

	}

	@Override
	public void onLoginedEvent(String sid, String token, String imServer,
			String httpServer, ArrayList<DateRecords> bannerlist,
			boolean isFirst, String nextTime) {
		handleLoginSuccessEvent(sid, token, imServer, httpServer, bannerlist,
				isFirst, nextTime);
	}

	@Override
	public void onAuthFailedEvent(String info) {
		handleLoginFailEvent(info);
	}

	@Override
	public void onGetMyAccountEvent(String errorMsg, String account,
			String pwd, int errorCode, ArrayList<User> acs) {
		handleGetAccountEvent(errorMsg, account, pwd, errorCode, acs);
	}

	@Override
	public void onLogoutEvent(boolean conflict) {
		handleLogoutEvent(conflict);
	}

	/**
	 * A ping that confirms the connection cancels any pending message 16. A ping that fails leaves
	 * it queued.
	 */
	@Override
	public void onGetPingPackageEvent(boolean isConnected) {
		if (isConnected) {
			mHandler.removeMessages(16);
		}
	}

	@Override
	public void onGetPresenceEvent(String action, String jid, DateRecords d) {
		handleGetPresenceEvent(action, jid, d);
	}

	@Override
	public void onGetMessageBackEvent(String jid, String id, String type) {
		handleMessageBackEvent(jid, id, type);
	}

	@Override
	public void onReceiveNewMessageEvent(Message m) {
		handleNewMessageEvent(m);
	}

	@Override
	public void onBindCustomAccountEvent(boolean result) {
		handleBindCustomAccountEvent(result);
	}

	@Override
	public void onChangePasswordEvent(int result, String newPwd) {
		handleChangePasswordEvent(result, newPwd);
	}

	@Override
	public void onGetKickUsersResultEvent(int result, DateRecords d) {
		handleGetKickUsersResultEvent(result, d);
	}

	@Override
	public void onGetMyDateRecordListEvent(ArrayList<DateRecords> list,
			ArrayList<DateRecords> remindList,
			ArrayList<DateRecords> inviteMeList) {

	}

	@Override
	public void onResponseLuckHeartPriceList(ArrayList<LuckHeart> luckHeartList) {
		handleGetLuckHeartList(luckHeartList);
	}

	@Override
	public void onResponseBuyLuckHeart(LuckHeart luckh) {
		handleBuyLuckHeart(luckh);
	}

	@Override
	public void onGetUserInfoEvent(int result, User u) {
		handleGetUserInfoEvent(result, u);
	}

	@Override
	public void onGetDateRecordEvent(String jid, ArrayList<DateRecords> list) {
		handleGetDateRecordEvent(jid, list);
	}

	@Override
	public void onGetInviteResult(String jid, int result, User user) {
		handleGetInviteResult(jid, result, user);
	}

	@Override
	public void onGetCancelInviteResult(boolean result) {
		handleGetCancelInviteResult(result);
	}

	@Override
	public void onGetUserCancelInvitationEvent(String initor) {
		handleGetUserCancelInvitationEvent(initor);
	}

	@Override
	public void onGetAcceptInvitationResult(boolean result, DateRecords date, int sceneid) {
		handleGetAcceptInvitationResult(result, date, sceneid);
	}

	@Override
	public void onGetGiftVersionEvent(ArrayList<GiftCategory> categroylist,
			ArrayList<Gifts> g, String errorMsg) {
		handleGetGiftVersionEvent(categroylist, g, errorMsg);
	}

	@Override
	public void onGetMyGiftsListEvent(ArrayList<Gifts> list) {
		handleGetMyGiftListEvent(list);
	}

	@Override
	public void onGetUserGiftsListEvent(ArrayList<Gifts> list) {
		handleGetUserGiftsListEvent(list);
	}

	@Override
	public void onGetGiveGiftResultEvent(int result, Gifts g) {
		handleGiveGiftResult(result, g);
	}

	/**
	 * The result code is dropped here, and only the gift is passed on.
	 */
	@Override
	public void onGetExchangeRateEvent(int result, Gifts g) {
		handleGetExchangeRateEvent(g);
	}

	@Override
	public void onGetGiftUseResult(int result, Gifts g) {

		handgleGetGiftUseResult(result, g);
	}

	@Override
	public void onGetGoldPackageListEvent(ArrayList<ConsumePackage> list,
			String myGold, String myVip) {
		handleGetGoldPackageListEvent(list, myGold, myVip);
	}

	@Override
	public void onGetGoldFreePackageListEvent(ArrayList<FreeGoldPackage> list) {
		handleGetGoldFreePackageListEvent(list);
	}

	@Override
	public void onGetTwitterFriendRewardEvent(boolean isOk) {
		handleGetTwitterFriendRewardEvent(isOk);
	}

	@Override
	public void onGetTwitterShareRewardEvent(boolean isok) {
		handleGetTwitterShareRewardEvent(isok);
	}

	@Override
	public void onGetFacebookFriendRewardEvent(boolean isok) {
		handleGetFacebookFriendRewardEvent(isok);
	}

	@Override
	public void onGetFacebookShareRewardEvent(boolean isok) {
		handleGetFacebookShareRewardEvent(isok);
	}

	@Override
	public void onGetUploadGooglePlayRechargeInfoEvent(RechargeInfo info) {
		handleGetUploadGooglePlayRechargeInfoEvent(info);
	}

	@Override
	public void onGetMyConsumptionRecordListEvent(
			ArrayList<ConsumptionRecords> list) {
		handleGetMyConsumptionRecordListEvent(list);
	}

	@Override
	public void onGetDeleteMyConsumptionRecordEvent(boolean isok) {
		handleGetDeleteMyConsumptionRecordEvent(isok);
	}

	@Override
	public void onGetVipPriceResultEvent(ArrayList<ConsumePackage> list,
			String myVipTime, String myVip) {
		handleGetVipPriceResultEvent(list, myVipTime, myVip);
	}

	@Override
	public void onGetBuyVipResultEvent(int result, ConsumePackage p) {
		handleGetBuyVipResultEvent(result, p);
	}

	@Override
	public void onGetKickPriceResultEvent(ArrayList<ConsumePackage> list,
			String myKickTime, String myJindou) {
		handleGetKickPriceResultEvent(list, myKickTime, myJindou);
	}

	@Override
	public void onGetBuyKickPrivResultEvent(int result, ConsumePackage p) {
		handleGetBuyKickPrivResultEvent(result, p);
	}

	@Override
	public void onGetAdvertisePriceResultEvent(ArrayList<ConsumePackage> list,
			ArrayList<ConsumePackage> myList, boolean isAllow, String myJindou) {
		handleGetAdvertisePriceResultEvent(list, myList, isAllow, myJindou);
	}

	@Override
	public void onGetBuyAdvertiseResultEvent(ConsumePackage p) {
		handleGetBuyAdvertiseResultEvent(p);
	}

	@Override
	public void onGetSubscribePriceResultEvent(ArrayList<ConsumePackage> list,
			String myJindou, String exipretime,
			ArrayList<ConsumePackage> mylist, String subcribeTime) {
		handleGetSubscribePriceResultEvent(list, myJindou, exipretime, mylist,
				subcribeTime);
	}

	@Override
	public void onGetBuySubscribePackageResultEvent(int result, ConsumePackage p) {
		handleGetBuySubscribePackageResultEvent(result, p);
	}

	@Override
	public void onGetBuySubscribePeopleResultEvent(int result,
			String subscribeid, String maxcount) {
		handleBuySubscribePeopleResultEvent(result, subscribeid, maxcount);
	}

	@Override
	public void onGeUnSubscribePeopleResultEvent(int result, String subscribeid) {
		handleGeUnSubscribePeopleResultEvent(result, subscribeid);
	}

	@Override
	public void onGetMulUserInfoResultEvent(ArrayList<mulUserInfo> list) {
		handleGetMulUserInfoResultEvent(list);
	}

	@Override
	public void onGetMySubscribeListEvent(ArrayList<User> list, String exipretime) {
		handleGetMySubscribeListEvent(list, exipretime);
	}

	@Override
	public void onGetRecommendSubscribeListEvent(ArrayList<User> list) {
		handleGetRecommendSubscribeListEvent(list);
	}

	@Override
	public void onGetAdevertisePeoplesEvent(ArrayList<DateRecords> list) {
		handleGetAdevertisePeoplesEvent(list);
	}

	@Override
	public void OnGetUserRefuseInvitatiobEevent(String desc, String jid) {
		handleGetUserRefuseInvitatiobEevent(desc, jid);
	}

	@Override
	public void onGetEnterChatRoomResultEvent(int type, int result, DateRecords ds) {
		handleGetEnterChatRoomResultEvent(type, result, ds);
	}

	@Override
	public void onGetExitChatRoomResultEvent(DateRecords ds) {

	}

	@Override
	public void onGetReceiveChatRoomUserListEvent(ArrayList<DateRecords> list, String roomType) {
		handleGetReceiveChatRoomUserListEvent(list, roomType);
	}

	@Override
	public void onGetSceneBgListEvent(ArrayList<SceneBackgroundResource> list) {
		handleGetSceneBgListEvent(list);
	}

	@Override
	public void onGetSceneInfomationEvent(SceneInfo sceneinfo) {
		handleGetSceneInfomationEvent(sceneinfo);
	}

	@Override
	public void onGetAllSceneInfomationEvent(ArrayList<SceneInfo> list) {
		handleGetAllSceneInfomationEvent(list);
	}

	@Override
	public void onGetSetDndResultEvent(String desc) {
		handleGetSetDndResultEvent(desc);
	}

	@Override
	public void onGetUserAcceptIniteRequestEvent(DateRecords d) {
		handleGetUserAcceptIniteRequestEvent(d);
	}

	@Override
	public void onGetNewInvitationEvent(DateRecords d) {
		handleGetNewInvitationEvent(d);
	}

	@Override
	public void onGetKickoutByUserEvent(DateRecords d) {

	}

	@Override
	public void onGetLotteryChanceEvent(String times) {
		handleGetLotteryChanceEvent(times);
	}

	@Override
	public void onGetSystemGiveGoldEvent(String goldCount, String type, int originType) {
		handleGetSystemGiveGoldEvent(goldCount, type, originType);
	}

	@Override
	public void onGetUserGiveGiftsEvent(Gifts gie) {
		handleGetUserGiveGiftsEvent(gie);
	}

	@Override
	public void onGetLotteryResultEvent(String result, String gold,
			String datestring) {
		handleGetLotteryResultEvent(result, gold, datestring);
	}

	@Override
	public void onGetSetPrivacyStatusEvent() {
		handleGetSetPrivacyStatusEvent();
	}

	@Override
	public void onGetPrivacyStatusEvent(boolean showcity, boolean showcount,
			boolean allowFilter, boolean allowNearBy, boolean DisAllowComment) {
		handleGetPrivacyStatusEvent(showcity, showcount, allowFilter,
				allowNearBy, DisAllowComment);
	}

	@Override
	public void onGetReportUserResultEvent(String desc) {
		handleGetReportUserResultEvent(desc);
	}

	@Override
	public void onGetEnterIntroductorStateEvent(boolean isOnlooker) {

	}

	@Override
	public void onGetCommitIntroductorStateEvent(boolean result) {
		handleGetCommitIntroductorStateEvent(result);
	}

	@Override
	public void onGetMyPrivilegeStateEvent(ArrayList<ConsumePackage> list) {
		handleGetMyPrivilegeStateEvent(list);
	}

	@Override
	public void onGetFavoritesAddResult(int result, String jid, User u,
			int count, String version) {
		handleGetFavoritesAddResult(result, jid, u, count, version);
	}

	@Override
	public void onGetFavoritesDeleteResult(int result, String jid,
			String version, String count) {
		handleGetFavoritesDeleteResult(result, jid, version, count);
	}

	@Override
	public void onGetMyFavoritesListEvent(ArrayList<User> list, String version,
			boolean isBoth, String favoritescount) {
		handleGetMyFavoritesListEvent(list, version, isBoth, favoritescount);
	}

	@Override
	public void onSearchMyFavoritesListEvent(ArrayList<User> list) {
		handleSearchMyFavoritesListEvent(list);
	}

	@Override
	public void onGetSearchResult(ArrayList<User> list,
			ArrayList<String> seqlist, String tag, boolean more) {
		handleGetSearchResult(list, seqlist, tag, more);
	}

	@Override
	public void onGetUserTypingStateChangeEvent(String jid, boolean typing) {
		handleGetUserTypingStateChangeEvent(jid, typing);
	}

	@Override
	public void onGetUserInterestListEvent(ArrayList<Interest> list) {
		handleGetUserInterestListEvent(list);
	}

	@Override
	public void onGetChangeUserStateResult(int result) {
		handleGetChangeUserStateResult(result);
	}

	@Override
	public void onThirdPartLoginResult(String result, String password) {

		handleThirdPartLoginResult(result, password);
	}

	@Override
	public void onGetToMeFavoitelsitEvent(ArrayList<User> userlist,
			String version, boolean isBoth, String count) {

		handleToMeFavoitelsitEvent(userlist, version, isBoth, count);
	}

	@Override
	public void onDeleteToMeFavoriteResult(boolean result, String jid,
			String count) {
		handleToMeFavoriteResult(result, jid, count);
	}

	@Override
	public void onGetVoiceFileScoreResult(String Url, int vol, int beautylevel,
			int ai, int similarity, int reward, boolean isScore) {

		handleGetVoiceFileScoreReslut(Url, vol, beautylevel, ai, similarity, reward, isScore);
	}

	@Override
	public void onHttpDownloadVoiceFileEvent(String url) {

		handleHttpDownloadVoiceFileEvent(url);
	}

	@Override
	public void onUploadVoiceFileResult(String fileurl, String ogurl) {
		handleUploadVoiceFileResult(fileurl, ogurl);
	}

	@Override
	public void onGetAddUserBlackListResult(String jid, String count) {
		handleGetAddUserBlackListResult(jid, count);
	}

	@Override
	public void onGetDelUserBlackListResult(String jid) {
		handleGetDelUserBlackListResult(jid);
	}

	@Override
	public void onGetUserBlackListResult(ArrayList<User> list, boolean hasmore) {
		handleGetUserBlackListResult(list, hasmore);
	}

	@Override
	public void onGetUserStatusChangeEvent(String jid, int state) {
		handleGetUserStatusChangeEvent(jid, state);
	}

	@Override
	public void onGetRecommendDateUserEvent(DateRecords d) {
		handleGetRecommendDateUserEvent(d);
	}

	@Override
	public void onGetMyPointsEvent(String point) {
		handleGetMyPointsEvent(point);
	}
}
