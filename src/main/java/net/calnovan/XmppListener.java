/*
 * Declares one listener contract for incoming results and events. Each event has its own method,
 * and its values arrive already parsed: plain strings and numbers, or lists of model objects such
 * as User, Gifts, DateRecords, ConsumePackage and Prop. The interface has no fields and no method
 * bodies. It keeps no shared state and sets no order for its callbacks. Any meaning given to the
 * values, and any timing of the calls, depends on the caller and on the implementing class.
 */
package net.calnovan;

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
import net.dalrira.User;
import net.dalrira.mulUserInfo;

/**
 * No method here has a default body, so a concrete implementing class must define every callback,
 * or else be declared abstract. Interface methods are implicitly public and abstract, so each
 * override must be declared public, or the class will not compile.
 */
public interface XmppListener {

	/**
	 * This method has no public modifier, but it is still public because it is an interface
	 * member. The final on actionItem is not part of the signature, so an override may declare
	 * that parameter with or without final.
	 */
	void onSetActionAddSpcial(String actionId, String xmlns, final String actionItem);

	/**
	 * All four parameters are Strings, so the compiler will not catch a call that swaps messageId,
	 * userId, downUrl or version. Only the position separates them.
	 */
	public void onJxaVersionUpdate(String messageId, String userId, String downUrl, String version);

	/**
	 * The port is passed twice, as the String mPortStr and as the int mPort. An implementation can
	 * use either one, and the interface does not require them to match.
	 */
	public void onJxaConnFailed(String mHost, String mPortStr , int mPort);

	public void onJxaConnStateChange(int state);

	/**
	 * Parameters are positional only; implementations have to follow the order the caller passes
	 * them in.
	 */
	public void onJxaRegisterEvent(String jid, String password, String name,
			int errorCode, ArrayList<User> accounts);

	public void onJxaDatingChatFaceList(ArrayList<ChatFace> chatFaces);

	/**
	 * This callback has seven positional parameters, and four of them are Strings. The boolean
	 * isAuth and the trailing messageId come after the DateRecords list, so implementations must
	 * read them by position, not by type.
	 */
	public void onJxaAuth(String selfId, String username, String nickName, String url,
			ArrayList<DateRecords> selfInfo, boolean isAuth, String messageId);

	public void onJxaStatusEvent(String statusId, String selfId, DateRecords presenceMessage);

	public void onJxaMessageEvent(Message message);

	public void onJxaLogoutEvent(boolean isSuccess);

	public void onJxadeletePurchaseInfoListResult(boolean isSuccess);

	public void onJxaDeleteToMeFavoriteResult(boolean isSuccess, String date, String messageId);

	public void onJxaClearMyPointsHistoryResult();

	void onNewLightHonorMsg();

	/**
	 * The list, serviceTime2, isDeleteAll and errorMessage all arrive together in one call.
	 * Reference parameters may be null under the language, and this signature does not rule that
	 * out.
	 */
	public void onJxaGetMyFavoritesListEvent(ArrayList<User> favoriteList2,
			String serviceTime2, boolean isDeleteAll, String errorMessage);

	public void onJxaReceiveGiftDetailInfoResult(Gifts gifts);

	public void onJxaSearchMyFavoritesListEvent(ArrayList<User> favoriteList);

	public void onJxaGetMyPointsResult(String messageId);

	public void onJxaSendOfflineMessageSuccessEvent();

	public void OnJxaGetMulUserInfoEevent(
			ArrayList<mulUserInfo> MulUserInfoList);

	public void onJxaSessionIdUpdateEvent(String sessionId);

	public void onJxaGetPurchaseInfoListResult(ArrayList<Prop> ticketList);

	public void onJxaPointsTransferFailed(String errorMessage);

	public void onJxaPointsTransferSuccess(String messageId, long points);

	public void onJxaGeUnSubscribePeopleResultEvent(int result, String errorMessage);

	public void onJxaGetAddUserBlackListResult(String jid,
			String code);

	public void onJxaGetDelUserBlackListResult(String jid);

	public void onJxaGetMyPointsHistoryResult(ArrayList<Gifts> pointsHistory);

	public void onJxaGetUserBlackListResult(
			ArrayList<User> userList, boolean isDeleteAll);

	public void onJxaGetFavoritesAddResult(int result, String isFriend,
			User user, int loveCount, String messageId);

	public void onJxaGetFavoritesDeleteResult(int result, String userId, String deleteUserId,
			String errorMessage);

	public void onJxaGetGlobalGlmourList(
			ArrayList<RankingUser> rankingUserList, boolean loadMore);

	public void onJxaGetGoldPackageListEvent(
			ArrayList<ConsumePackage> packageDatas,
			String currency, String productId);

	public void onJxaGetGoldFreePackageListEvent(
			ArrayList<FreeGoldPackage> packageList2);

	public void onJxaGetInviteResult(String messageId, int userId, User userInfoData);

	public void onJxaGetJobListEvent(ArrayList<Job> jobList);

	public void onJxaGetLikePeopleOfLookList(
			ArrayList<User> favoriteList);

	public void onJxaGetMyGiftsListEvent(ArrayList<Gifts> giftList);

	public void onJxaGetMySubscribeListEvent(
			ArrayList<User> favoriteList, String statusChangeId);

	public void onJxaGetNewPeopleList(ArrayList<User> favoriteList);

	/**
	 * The int count is separate from the list, so it need not equal rankingUserList.size(). The
	 * loadMore flag is passed as its own boolean.
	 */
	public void onJxaGetRankingListEvent(int count,
			ArrayList<RankingUser> rankingUserList, boolean loadMore);

	public void onJxaGetReportUserResult(String date);

	public void onJxaGetSearchResult(ArrayList<User> userList,
			ArrayList<String> keywords, String statusChangeId, boolean loadMore);

	/**
	 * Two package lists come with two product ids: packageDatas pairs with productId, and
	 * vipPackageDatas pairs with vipProductId. Since the lists share a type and the ids share a
	 * type, the pairing depends only on position.
	 */
	public void onJxaGetSubscribePriceResultEvent(
			ArrayList<ConsumePackage> packageDatas,
			String currency, String productId,
			ArrayList<ConsumePackage> vipPackageDatas, String vipProductId);

	public void onJxaGetToMeFavoiteList(
			ArrayList<User> favoriteList, String statusChangeId, boolean loadMore, String errorMessage);

	public void onJxaGetUserAcceptIniteRequestEvent(DateRecords userInfoData);

	public void onJxaGetUserInterestList(ArrayList<Interest> rawData);

	public void onJxaGetVipPriceResultEvent(
			ArrayList<ConsumePackage> packageList, String currency,
			String productId);

	public void onJxaActivityVoteSuccess(MainPageActivityVote vote);

	public void onJxaAuthFailed(String mUsername);

	public void onJxaBindCustomAccountEvent(boolean isSuccess);

	public void onJxaThirdPartLoginResult(String userId, String token);

	public void onJxaGetDeleteMyConsumptionRecordResultEvent(boolean isDeleteAll);

	public void onJxaGetMyConsumptionRecordListEvent(
			ArrayList<ConsumptionRecords> consumeRecords);

	public void onJxaGetCommitIntroductorStateEvent(boolean isAnswerSuccess);

	/**
	 * Like OnJxaGetMulUserInfoEevent, this name starts with an upper-case O. Overrides must copy
	 * the spelling exactly.
	 */
	public void OnJxaGetUserRefuseInvitatiobEevent(String user,
			String reason);

	public void onJxaGetSetDndResultEvent(String messageId);

	public void onJxaGetUserStatusChangeEvent(String userId,
			int statusMode);

	public void onJxaGetUserListOnlineEvent(
			ArrayList<DateRecords> statusChangeRequestDatas, boolean isBroadcast);

	public void onJxaGetAdevertisePeoplesEvent(
			ArrayList<DateRecords> statusChangeRequestDatas);

	public void onJxaGetCurrentBuyPropsInfoResult(
			ArrayList<Prop> ticketList2, Prop mChooiceProp, int mPrice, boolean isSuccess);

	public void onJxaGetNewInvitationEvent(
			DateRecords statusChangeRequestData);

	public void onJxaGetSceneBgListEvent(
			ArrayList<SceneBackgroundResource> sceneBgResourceList);

	public void onJxaGetSceneInfomationEvent(SceneInfo sceneInfoData);

	public void onJxaGetMyAttentionSetting(AttentionSetting attentionSetting);

	/**
	 * Five booleans are passed in a row, so a call that puts them out of order still compiles.
	 * Implementations must follow the declared order: visible, recvMessage, severMail, severSMS,
	 * severFlyGift.
	 */
	public void onJxaGetPrivacyStatusEvent(boolean visible, boolean recvMessage,
			boolean severMail, boolean severSMS, boolean severFlyGift);

	public void onJxaEditPersonIntroResult(int i);

	public void onJxaGetEnterIntroductorStateEvent(boolean isAnswerSuccess);

	public void onJxaSaveDatingProfileResult(boolean isSuccess);

	public void onJxaCancelVAutheticationState();

	public void onJxaGetUploadGooglePlayRechargeInfoEvent(
			RechargeInfo datingRPC);

	public void onJxaGetAventureFindEvent(
			DateRecords statusChangeRequestData);

	public void onJxaGetKickPriceResultEvent(
			ArrayList<ConsumePackage> packageList, String currency,
			String productId);

	public void onJxaGetKickoutByUserEvent(
			DateRecords statusChangeRequestData);

	public void onJxaGetBuyKickPrivResultEvent(int result,
			ConsumePackage packageDataRPC);

	public void onJxaGetCheckDatingStateEvent(
			ArrayList<DateRecords> lisUserInfoData);

	public void onJxaGetKickUsersResultEvent(int result,
			DateRecords lisUserInfoData);

	public void onJxaGetAcceptInvitationResult(
			boolean isBroadcast,
			DateRecords statusChangeRequestData, int number);

	public void onJxaGetMessageBackEvent(String host,
			String port, String messageId);

	public void onJxaGetCancelInviteResult(boolean isSuccess);

	public void onJxaGetEndAllDatingTaskSuccessEvent();

	/**
	 * startPage and result are both ints and sit next to each other, so their order matters as
	 * much as their type.
	 */
	public void onJxaGetEnterChatRoomResultEvent(int startPage,
			int result, DateRecords statusChangeRequestData);

	public void onJxaGetDateRecordEvent(String url,
			ArrayList<DateRecords> statusChangeRequestDatas);

	public void onJxaGetCustomGiftLists(ArrayList<Gifts> giftList);

	public void onJxaGetCustomGiftsDetail(Gifts mItem);

	public void onJxaGetCustomGiftBackground(String url,
			String backgroundId);

	public void onJxaGetExchangeRateEvent(int rate, Gifts giftData);

	public void onJxaGetGiftVersionEvent(ArrayList<GiftCategory> categoryList,
			ArrayList<Gifts> giftList, String giftVersion);

	public void onJxaGetExitChatRoomResultEvent(
			DateRecords statusChangeRequestData);

	public void onJxaGetLimitGiftRemainderCount(String tag,
			int result);

	/**
	 * Three lists of the same type, ArrayList<DateRecords>, are passed in one call. Only their
	 * order separates notificationRecordDatas, statusChangeRequestDatas and
	 * sendInvitationRequest1.
	 */
	public void onJxaGetMyDateRecordListEvent(
			ArrayList<DateRecords> notificationRecordDatas,
			ArrayList<DateRecords> statusChangeRequestDatas, ArrayList<DateRecords> sendInvitationRequest1);

	public void onJxaGetUserTypingStateChangeEvent(String statusChangeId,
			boolean isTyping);

	public void onJxaGetSetPrivacyStatusEvent();

	public void onJxaGetAllSceneInfomationEvent(
			ArrayList<SceneInfo> sceneInfoDataList);

	public void onJxaGetBuyAdvertiseResultEvent(
			ConsumePackage packageDataRPC);

	public void onJxaGetAdvertisePriceResultEvent(
			ArrayList<ConsumePackage> packageList,
			ArrayList<ConsumePackage> vipPackageList,
			boolean addDefaultActivity, String clickStartedTime);

	public void onJxaGetMyDatingProfile(DatingProfile personIntroductionData);

	public void onJxaGetGiveGiftResultEvent(int result, Gifts mItem);

	public void onJxaGetDeleteAppointmentResultEvent(ArrayList<String> listUserInfoData);

	public void onJxaGetMyUpdatedInfo(MyUpdatedInfo myUpdatedInfo);

	public void onJxaGetTipsEvent(ArrayList<String> allTips, boolean confirmProductId);

	public void onJxaGetReceiveChatRoomUserListEvent(
			ArrayList<DateRecords> notificationRecordDatas,
			String addressEqual);

	public void onJxaGetMyPrivilegeStateEvent(ArrayList<ConsumePackage> mBuySubscribes);

	public void onJxaGetUserCancelInvitationEvent(String name);

	public void onJxaGetRecommendSubscribeListEvent(
			ArrayList<User> favoriteList);

	public void onJxaGetUserGiveGiftsEvent(Gifts giftData);

	public void onJxaGetSystemGiveGoldEvent(String receivedGetGoldFrom,
			String number, int goldNum);

	public void onJxaGetRecommendDateUserEvent(
			DateRecords statusChangeRequestData);

	/**
	 * This method overloads the later onJxaReqMyselfLocation(int, RankLocation). Java picks the
	 * overload from the second argument's type at compile time, so an ArrayList<String> argument
	 * reaches this one. A bare null would be ambiguous unless it is cast.
	 */
	public void onJxaReqMyselfLocation(int rank, ArrayList<String> proList);

	public void onJxaGetLotteryResultEvent(String userName, String userId,
			String prize);

	public void onJxaGetBuyVipResultEvent(int result,
			ConsumePackage packageDataRPC);

	/**
	 * The String score comes with five separate int scores and a success flag. The five ints share
	 * a type, so swapping them is not caught.
	 */
	public void onJxaGetVoiceFileScoreResult(String score, int score1,
			int score2, int score3, int score4, int score5, boolean success);

	public void onJxaGetBuySubscribePeopleResultEvent(int result,
			String payType, String attentRole);

	public void onJxaReportResult(String messageId);

	public void onJxaGetBuySubscribePackageResultEvent(int result,
			ConsumePackage packageDataRPC);

	public void onJxaGetTaskShareText(int shareType, String target, String title);

	public void onJxaGetUserInfoEvent(int result,
			User userInfoData);

	public void onJxaGetTwitterShareRewardEvent(boolean result);

	public void onJxaGetUserGiftsListEvent(
			ArrayList<Gifts> giftList);

	public void onJxaGetGiftUseResult(int result, Gifts mItem);

	public void onJxaGetLotteryChanceEvent(String chance);

	public void onJxaGetLottery(String title, String desc) ;


	/**
	 * Here both parameters are final. In an interface declaration that has no effect on
	 * implementations, which may drop the modifier in their own signatures.
	 */
	public void onJxaGetLoginReward(final int result, final AwardInfo awardInfo);

	/**
	 * This callback has nine parameters: five Strings, three ints and one list, spread across the
	 * signature. Values like userId and userName, or result, size and number, can be mixed up
	 * without a compile error.
	 */
	public void onJxaGetLoginprocessDoneEvent(String nickName, String score, ArrayList<DateRecords> data, String userId,
                                              String topicid, int result, int size, String userName, int number);

	/**
	 * The int mInterval comes first, followed by three Strings: icon, messageContent and
	 * messageId, in that order.
	 */
	public void onJxaGetPingEvent(int mInterval, String icon, String messageContent, String messageId) ;

	public void onJxaGetFacebookShareRewardEvent(boolean result);

	public void onJxaGetFacebookFriendRewardEvent(boolean result);

	public void onJxaGetTwitterFriendRewardEvent(boolean result);

	public void onJxaGet360RewardResult(boolean result);

	public void onJxaEffectivePropResult(boolean result);

	public void onJxaGetChangeUserStateResult(int result);

	public void onJxaGetPropsMallListResult(ArrayList<Prop> ticketList);

	public void onJxaGetMyPropsResult(ArrayList<Prop> propList, int result);

	public void onJxaGetChooiceCardResult(ChooiceCardInfo cardInfo);

	public void onJxaGetChooiceCardJoinResult(ChooiceCardInfo cardInfo);

	public void onJxaGetChooiceCardDynamicResult(ArrayList<ChooiceCardInfo> cardInfoList);

	/**
	 * This overload of onJxaReqMyselfLocation is chosen when the second argument is a
	 * RankLocation. Here the int is named result, not rank as in the other overload.
	 */
	public void onJxaReqMyselfLocation(int result, RankLocation data);

	public void onJxaGetPricelist(PlazaPriceList oldlprice);

	public void onJxaChangePasswordEvent(int result, String version);

	/**
	 * Two Strings come first, then an int groupId. Because the types differ, swapping groupId with
	 * either String fails to compile, but swapping animationContent with userId does not.
	 */
	public void onJxaGetPlazaAnimtionState(String animationContent,
			String userId, int groupId);

	public void onJxaRequestBuyLuckHeartResult(LuckHeart messageId);

	/**
	 * Result of buying a dating background (BuyDatingSceneBackgroudParse): the background id, the
	 * silver (yinbi) left and the error code (0 = bought).
	 */
	public void onBuyDatingSceneBackground(String bgId, String yinbi, int code);

	public void onJxaRequestLuckHeartListResult(ArrayList<LuckHeart> luckHearts);

	public void onJxaVAutheticationState(int state, String userId,
			String forgotPassword, String email, String forgotQuestion);

	/**
	 * All four parameters are final Strings. As with the other final parameters, implementations
	 * need not repeat the modifier, and the compiler will not catch a reordered call.
	 */
	public void onJxaVAuthetication(final String host, final String mNick,
                                    final String administrator,
                                    final String reason);

	/**
	 * This is the only callback here whose name does not start with onJxa or OnJxa. An
	 * implementation gets the userId along with that user's photo list.
	 */
	public void onGetUserPhotoList(String userId, ArrayList<Photo> userPhotoList);


}
