/*
 * Declares the callbacks through which request outcomes and incoming notices reach a listener, one
 * method per kind of result, carrying objects from net.dalrira and the dating and plaza packages
 * along with strings, flags and int codes. The interface holds no state and sets no call order.
 * Success is reported in mixed ways across methods (boolean flags, int result codes, or String
 * action values), so each signature must be read on its own. A concrete implementer must override
 * every method, so adding one here changes every implementing class.
 */
package net.calnovan;

import android.graphics.Bitmap;

import com.elvavan.cnmeach.datingmatches.pojo.DatingProfile;
import com.elvavan.cnmeach.newpack.plazanet.PlazaPriceList;

import java.util.ArrayList;

import net.dalrira.AttentionSetting;
import net.dalrira.AwardInfo;
import net.dalrira.ChatFace;
import net.dalrira.ChooiceCardInfo;
import net.dalrira.ConsumePackage;
import net.dalrira.ConsumptionRecords;
import net.dalrira.DateRecords;
import net.dalrira.FreeGoldPackage;
import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.Interest;
import net.dalrira.Job;
import net.dalrira.LuckHeart;
import net.dalrira.MainPageActivityVote;
import net.dalrira.Message;
import net.dalrira.MyUpdatedInfo;
import net.dalrira.Photo;
import net.dalrira.Prop;
import net.dalrira.RankLocation;
import net.dalrira.RankingUser;
import net.dalrira.RechargeInfo;
import net.dalrira.SceneBackgroundResource;
import net.dalrira.SceneInfo;
import net.dalrira.ServerInfo;
import net.dalrira.User;
import net.dalrira.mulUserInfo;

/**
 * There are no default methods, so a class that cares about only a few events must still give
 * empty bodies for the rest.
 */
public interface XmppEventsListener {

	/**
	 * The state arrives as a bare int and no constants are declared here, so implementers must
	 * compare it against the codes the sender uses.
	 */
	void onConnStateChange(int state);

	void onAuthFailedEvent(String bareJID);

	void onLogoutEvent(boolean needNotify);

	void onGetUserInfoEvent(int resultCode, User user);
	
	/**
	 * The success flag travels with the list, so a failed call is told apart from an empty result
	 * by the flag, not by the list size.
	 */
	void onGetTipsEvent(ArrayList<String> tips, boolean isSucess);
	
	void onGetUserListOnlineEvent(ArrayList<DateRecords> userInfos,boolean isSucess);

	/**
	 * One call delivers the session identity together with the current date records and an
	 * invitation flag, so the listener can rebuild its state without a second request.
	 */
	void onLoginedEvent(String bareJID, String sessionID, String nick,
			String enameEnameMail, ArrayList<DateRecords> dateRecordsList,
			boolean haveNewInvitation, String badge);

	/**
	 * The three lists are passed separately and in a fixed order, so swapping two arguments
	 * compiles but mixes the records up.
	 */
	void onGetMyDateRecordListEvent(ArrayList<DateRecords> inviteFromMeRecords, 
			ArrayList<DateRecords> inviteToMeRecords,
			ArrayList<DateRecords> commonRecords);

	/**
	 * Despite its name, eName is an int code that travels beside the server address and the event
	 * text.
	 */
	void onConnFailedEvent(String serverAddress, String event, int eName);

	void onReceiveNewMessageEvent(Message msg);

	void onSendOfflineMessageSuccessEvent();

	void onChangePasswordEvent(int errorCode, String message);

	void onGetPresenceEvent(String status, String showStatus, DateRecords record);
	
	void onGetChangeUserStateResult(int user_state);
	

	void onGetUserGiveGiftsEvent(Gifts gift);


	void onGetUserGiftsListEvent(ArrayList<Gifts> arrayList);


	/**
	 * The version is a String, so any check for newer gifts compares text, not numbers.
	 */
	void onGetGiftVersionEvent(
			ArrayList<GiftCategory> arrayList,
			ArrayList<Gifts> gifts,	String global_gifts_updated_version);


	void onGetUserAcceptIniteRequestEvent(DateRecords record);


	void onGetNewInvitationEvent(DateRecords record);


	void onGetInviteResult(String friend,int result, User userPojo);


	void onGetCancelInviteResult(boolean canceled);


	void onGetUserCancelInvitationEvent(String from);

	/**
	 * A boolean outcome comes with an extra int flag, so acceptance alone does not carry the whole
	 * result.
	 */
	void onGetAcceptInvitationResult(boolean accepted, DateRecords userInfo,int flag);

	/**
	 * The name starts with a capital O, unlike its neighbours; an override must match this exact
	 * spelling or it will not implement the method.
	 */
	void OnGetUserRefuseInvitatiobEevent(String from, String message);

	void onGetKickUsersResultEvent(int result, DateRecords record);

	void onGetEndAllDatingTaskSuccessEvent();

	/**
	 * Its many positional parameters include several Strings and ints next to each other (result,
	 * level, age), so callers and implementers must keep the order exactly or values silently
	 * swap.
	 */
	void onGetLoginprocessDoneEvent(String sessionid, 
			String server_address, 
			ArrayList<DateRecords> od, 
			String jid,
			String display_name,
			int result,
			int level, 
			String location, 
			int age);

	/**
	 * Delivers a session id on its own, separate from the one passed at login.
	 */
	void onSessionIdUpdateEvent(String session_id);

	void onGetLimitGiftRemainderCount(String giftID,int remainderCount);
	
	void onGeUnSubscribePeopleResultEvent(int result, String bareJID);

	void onSendMessageFailedEvents(String tip);

	void onGetSceneInfomationEvent(SceneInfo sceneinfo);

	void onGetAllSceneInfomationEvent(ArrayList<SceneInfo> sceneInfos);
	
	void onGetMulUserInfoResultEvent(ArrayList<mulUserInfo> userinfos);

	void onGetUserStatusChangeEvent(String from, int userState);

	void onGetPlazaAnimtionState(String from, String state,int toGender);
	
	void onGetMyAttentionSetting(AttentionSetting setting);
	void onGetMyDatingProfile(DatingProfile profile);
	void onSaveDatingProfileResult(boolean success);
	void onGetCustomGiftBackground(String url, String local_url);
	
	void onCancelVAutheticationState();
	
	void onGetMyUpdatedInfo(MyUpdatedInfo myUpdatedInfo);

	void onGetActivityVoteSuccess(MainPageActivityVote vote);
	
	void onGetCheckDatingStateEvent(
			ArrayList<DateRecords> records);
	void onGetSceneBgListEvent(ArrayList<SceneBackgroundResource> srs);

	void onGetDelUserBlackListResult(String jid);
	
	void onGetAddUserBlackListResult(String jid,String action);
	
	/**
	 * The flag here is isFailed, the inverse of the isSucess flags used elsewhere, so true means
	 * the list should not be trusted.
	 */
	void onGetUserBlackListResult(ArrayList<User> oddUidFromServerList,boolean isFailed);
	
	/**
	 * The count arrives as a String, so any arithmetic needs parsing first.
	 */
	void onGetMyFavoritesListEvent(
			ArrayList<User> oddUidFromServerList, String action, boolean isSucess, String count);
	
	/**
	 * Five booleans in a fixed order, all the same type, so argument order is the only thing that
	 * tells them apart.
	 */
	void onGetPrivacyStatusEvent(boolean getLbs, boolean getProvider, boolean getAge, boolean getSignature,
	boolean flirtMe);
	 
	void onGetSetPrivacyStatusEvent();

	void onGetGoldFreePackageListEvent(
			ArrayList<FreeGoldPackage> freeproducts);

	void onEditPersonIntroResult(int resultCode);

	void onGetSetDndResultEvent(String action);

	void onGetExitChatRoomResultEvent(DateRecords record);
	/**
	 * The result code and the room id are both ints and sit side by side, so they are easy to
	 * swap.
	 */
	void onGetEnterChatRoomResultEvent(int result,int roomUID, DateRecords record);
	
	/**
	 * isGlobal separates the two scopes a ranking can have; onGetGlobalGlmourList takes the same
	 * flag.
	 */
	void onGetRankingListEvent(int rankProfile,
			ArrayList<RankingUser> userinfos, boolean isGlobal);
	
	void onGetReceiveChatRoomUserListEvent(ArrayList<DateRecords> userInfos,String roomid);

	void onGetExchangeRateEvent(int rate, Gifts gift);
	
	void onGetRecommendDateUserEvent(DateRecords record);
	
	void onGet360RewardResult(boolean give);
	
	void onGetTwitterFriendRewardEvent(boolean give);
	
	void onGetFacebookFriendRewardEvent(boolean give);
	
	void onGetTwitterShareRewardEvent(boolean give);
	
	void onGetFacebookShareRewardEvent(boolean give);
	
	void onGetDeleteMyConsumptionRecordEvent(boolean delete);
	
	void onGetMyConsumptionRecordListEvent(
			ArrayList<ConsumptionRecords> consumptionRecordsList);

	void onGetMyPrivilegeStateEvent(ArrayList<ConsumePackage> privileges);
	
	
	void onGetBuyAdvertiseResultEvent(ConsumePackage product);
	
	/**
	 * Left days come as a String, while the two package lists split regular and discounted
	 * products.
	 */
	void onGetAdvertisePriceResultEvent(ArrayList<ConsumePackage> vipProducts, ArrayList<ConsumePackage> vipDiscountProducts, boolean canBuyVip,
			String vipProductLeftDays);
	
	void onGetGlobalGlmourList(ArrayList<RankingUser> list, boolean isGlobal);
	
	void onGetAventureFindEvent(DateRecords record);
	
	void onGetDeleteAppointmentResultEvent(ArrayList<String> listResult);
	
	/**
	 * Five parameters mix package lists and String fields, including two day counts kept as text.
	 */
	void onGetSubscribePriceResultEvent(
			ArrayList<ConsumePackage> subscribePackageList, String subscribeProductCurrencyName,
			String subscribeProductLeftDays, ArrayList<ConsumePackage> subscribePeopleList,
			String having_subscribed_days);
	
	void onGetBuySubscribePeopleResultEvent(int result, String productID,
			String requestJID);

	void onGetBuySubscribePackageResultEvent(int result, ConsumePackage product);
	
	void onGetMySubscribeListEvent(ArrayList<User> userinfos, String count);
	
	void onGetRecommendSubscribeListEvent(ArrayList<User> userinfos);
	void onGetMessageBackEvent(String from, String message_id,
			String message_type);
	void onBindCustomAccountEvent(boolean result);
	
	void onGetGiveGiftResultEvent(int result, Gifts gift);

	void onGetAdevertisePeoplesEvent(ArrayList<DateRecords> userInfos);
	
	/**
	 * Balance is a String but the exchange rate is an int, so converting between them needs
	 * parsing.
	 */
	void onGetMyAccountEvent(String balance, String myID, String currencyName, int exchangeRate,
			ArrayList<User> otherAccountInfo);
	
	void onResponseLuckHeartPriceList(ArrayList<LuckHeart> productList);
	
	void onResponseBuyLuckHeart(LuckHeart product);

	/**
	 * A dating background was bought (code 0) or not; the service tells ChatMain with
	 * Events.ACTION_RESULT_BUY_DATING_SCENE.
	 */
	void onBuyDatingSceneBackground(String bgId, String yinbi, int code);

	void onReportResult(String action);

	void onGetReportUserResultEvent(String result);

	void onGetGoldPackageListEvent(ArrayList<ConsumePackage> priceList, String currencyUnit,
			String accountBalance );

	void onGetUserPhotoList(String jid, ArrayList<Photo> photos);

	void onGetKickoutByUserEvent(DateRecords record);
	
	void onGetUserTypingStateChangeEvent(String jid, boolean state);

	void onGetUserInterestListEvent(ArrayList<Interest> interests);

	void onGetJobListEvent(ArrayList<Job> jobs);

	void onGetSearchResult(ArrayList<User> users, ArrayList<String> keywords,
			String count, boolean isSucess);

	void onGetNewPeople(ArrayList<User> users);

	void onGetLikePeopleOfLook(ArrayList<User> users);


	void onSetActionAddSpcial(String uid, String action, String remark);
	
	void onGetGiftUseResult(int result, Gifts gift);
	
	void onUploadVoiceFileResult(String action, String file_path);
	/**
	 * The favourites limit arrives with the result, so a listener can tell a full list apart from
	 * other failures.
	 */
	void onGetFavoritesAddResult(int result, String userId, User userPojo, int maxFavorite, String remark);
	void onGetFavoritesDeleteResult(int result, String userId, String remark, String action);
	
	void onPointsTransferFailed(String uid);
	/**
	 * The remaining amount is a long here, while points elsewhere (onGetSystemGiveGoldEvent,
	 * onGetMyPointsEvent) arrive as Strings.
	 */
	void onPointsTransferSuccess(String action, long left);
	
	void onGetCustomGiftLists(ArrayList<Gifts> gifts);
	
	void onGetCustomGiftsDetail(Gifts gift);
	
	void onReceiveGiftDetailInfoResult(Gifts gift);
	
	void onGetToMeFavoitelsitEvent(
			ArrayList<User> oddUidFromServerList,
			String action, boolean isSucess, String count);
	
	/**
	 * Points come as a String next to an int gold count, so the two cannot be added directly.
	 */
	void onGetSystemGiveGoldEvent(String type, String points, int goldcount);
	void ondeletePurchaseInfoListResult(boolean result);
	
	void onThirdPartLoginResult(String openid, String result);
	void onSearchMyFavoritesListEvent(ArrayList<User> userinfos);
	
	void onGetPingPackageEvent(boolean ping);

	void onUpdateMediaServerInfo(ServerInfo serverinfo);
	
	void onDeleteToMeFavoriteResult(boolean isSuccess,String uid, String action);
	
	void onVAutheticationState(int state,String realName, String idNumber, String url, String mark);
	
	void onEffectivePropResult(boolean isEffective);
	void onGetMyPropsResult(ArrayList<Prop> props, int retcode);
	
	void onGetMyGiftsListEvent(ArrayList<Gifts> gifts);

	void onGetCommitIntroductorStateEvent(boolean committed);
	void onGetEnterIntroductorStateEvent(boolean entered);

	void onGetMyPointsEvent(String points);

	void onGetMyPointsHistoryEvent(ArrayList<Gifts> gifts);

	void onGetDistributorInfoEvent(ServerInfo distributorInfo, int added);
	
	void onClearMyPointsHistoryEvent();
	
	void onGetDateRecordEvent(String from, ArrayList<DateRecords> dateRecords);
	
	/**
	 * The score and its parts (level, integrity, fluency, pitch) are ints. They only hold meaning
	 * when isFailed is false.
	 */
	void onGetVoiceFileScoreResult(String voice_path, int Score,
			int level, int integrity, int fluency, int pitch,
			boolean isFailed);
	
	void onGetLotteryEntryNotice(String lottery_id, String action);

	void onGetLotteryResultEvent(String lottery_id, String result,
			String error_message);
	
	void onGetLotteryChanceEvent(String lottery_chance);
	
	void onGetBuyKickPrivResultEvent(int result, ConsumePackage product);
	
	void onJxaGetPricelist(PlazaPriceList priceListResp);
	
	void onJxaGetLoginReward(int result, AwardInfo award);
	
	void onJxaDatingChatFaceList(ArrayList<ChatFace> faces);
	
	/**
	 * The md5 string is delivered with the download url so the fetched file can be checked against
	 * it.
	 */
	void onJxaVersionUpdate(String version, String url,
			String description,  String md5);
	
	void onJxaReqMyselfLocation(int status, RankLocation location);
	
	void onJxaRespLocationAll(int status, ArrayList<String> locationAllResp);
	
	void onGetKickPriceResultEvent(
			ArrayList<ConsumePackage> kickPackageList, String kickPeople,
			String kickPrice);
	
	void onVAuthetication(String phone,String realname, String idnumber, String state);
	
	void onSendChooiceCardJoinResult(ChooiceCardInfo cardInfo);
	
	void onSendChooiceCardResult(ChooiceCardInfo cardInfo);
	
	void onSendChooiceCardDynamicResult(
			ArrayList<ChooiceCardInfo> arrayList);
	
	void onNewLightHonorMsg();

	void onGetTaskShareText(int task_id, String para1, String para2);

	void onGetBuyVipResultEvent(int result,ConsumePackage product);
	
	void onGetVipPriceResultEvent(ArrayList<ConsumePackage> vipPackageList,
			String vipProductCurrencyName,
			String vipProductLeftDays);
	
	void onGetCurrentBuyPropsInfoResult(
			ArrayList<Prop> upgradePropList, Prop haveProp,
			 int propID, boolean isBuy);
	
	void onGetPurchaseInfoListResult(ArrayList<Prop> haveProp);
	
	void onGetPropsMallListResult(ArrayList<Prop> buyPropList);
	
	/**
	 * The methods from here down start with Http, apart from this one, and keep their own naming
	 * apart from the event callbacks above.
	 */
	void onGetUploadGooglePlayRechargeInfoEvent(RechargeInfo rechargeInfo);

	void onHttpCheckVerificationEvent(int result, String message);

	void onHttpDownloadAudioEvent(String url, String localPath, String jid);

	void onHttpDownloadVoiceFileEvent(String localPath);

	void onHttpGetCheckCodeValidEvent(int result);

	void onHttpGetCheckEmailValidEvent(int result);

	void onHttpGetDeletePicEvent(boolean success);

	/**
	 * Download reports an int result, while upload at onHttpGetUploadPicEvent reports a boolean,
	 * so the two are checked differently.
	 */
	void onHttpGetDownloadPicEvent(int result, String url, String localPath,
			String jid, String type);

	void onHttpGetUploadPicEvent(boolean success, String url, String localPath,
			String type);

	/**
	 * The image is an Android Bitmap handed over directly, with an int result to check first.
	 */
	void onHttpGetVerificationImageEvent(int result, Bitmap image);
}
