package net.calnovan;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.SystemMsgActivity;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.newpack.util.android.AndroidUtils;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;
import java.util.ArrayList;
import java.util.Iterator;
import net.dalrira.AccountManager;
import net.dalrira.AdvanceSearchCondition;
import net.dalrira.DateRecords;
import net.dalrira.DeviceInfo;
import net.dalrira.DialogParam;
import net.dalrira.HttpResultWrap;
import net.dalrira.HttpRqWrap;
import net.dalrira.LvXmppData;
import net.dalrira.Message;
import net.dalrira.MyDateRecordDataWrap;
import net.dalrira.SnsData;

/**
 * A service to process xmpp requests and events
 * 
 */
public class TalreraService extends Service implements XmppEventsListener, LocationListener {

    /**
     * Shared by the static chat-room entry points. Those check it for null and do nothing while it
     * is unset.
     */
    public static XmppAdapter adapter = null;

    /*********************** Location Service *****************************/
    private LocationManager mLocationManager;
    private TelephonyManager mTelephonyManager;
    private boolean isGetDispServerInfo = false;
    private boolean isNoNetworkConnection = false;
    private LvXmppData data = null;

    private String lat = "", lng = "", wifiBssid = "", tmpCustomName = "", tmpPwd = "";
    private int tmpThirdPartType = -1;
    private String tmpThirdPartUid = "";
    private String tmpRegisterInvitecode = "";
    private String tmpThird_part_unionid = "";


    private void startGpsLocationListener(String key, LocationListener listener) {
        Criteria cri = new Criteria();
        cri.setCostAllowed(true);
        cri.setAccuracy(Criteria.ACCURACY_FINE);
        cri.setPowerRequirement(Criteria.POWER_LOW);
        cri.setBearingRequired(false);
        cri.setAltitudeRequired(false);
        if (null != mLocationManager) {
            // Updates are requested only on API 23 and above, and only when fine or coarse
            // location is granted. Below API 23 no listener is ever registered here.
            if (Build.VERSION.SDK_INT >=23 ){
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED) {
                    try {
                        // A minTime of 0 lets updates arrive as often as the provider likes. The
                        // minDistance of 1000 metres means the device must move at least a
                        // kilometre between updates.
                        mLocationManager.requestLocationUpdates(key, 0, 1000, listener);
                    } catch (Exception e) {
                        // Provider errors are swallowed, so a missing or disabled provider just
                        // leaves lat/lng at their last values.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void stopLocationService(LocationListener listener) {
        if (null != mLocationManager) {
            // This mirrors the guard in startGpsLocationListener, so removal is attempted only
            // where registration could have happened.
            if (Build.VERSION.SDK_INT >=23 ){
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED) {
                    mLocationManager.removeUpdates(listener);
                }
            }
        }
    }


    private void setPhoneStateListener() {
        try {
            // Cell location and call state changes both go to the same phoneStateListener.
            mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CELL_LOCATION
                    | PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String curNetworkType;
    private PhoneStateListener phoneStateListener;

    /**
     * End Location Service---------------------------------
     */

    private Handler mHandler;

    /**
     * Synchronized so two login requests cannot fill the shared data object at the same time. The
     * server info must be fetched before any login is tried. When it has not been fetched yet,
     * this call only starts that fetch and does not log in.
     */
    private synchronized void handleUIConnectXmppRequest(String username, String pwd, boolean autoLogin) {
        // With no network the id-login flag is cleared, so a later request goes back to the
        // email/id check.
        if (isNoNetworkConnection) {
            isLoginWithId = false;
            return;
        }
        if (isGetDispServerInfo) {
            // An auto-login after the user logged off, unless it is an id login, cancels the
            // pending reconnect instead of logging in.
            if (autoLogin && App.isUserLogoff && !isLoginWithId) {
                cleanReconnectRequest();
            } else {
                // Both username and password must be non-empty. Otherwise the request is dropped
                // silently.
                if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(pwd)) {
                    // Drops any queued handler message 1000 so it does not fire while this login
                    // is in progress.
                    mHandler.removeMessages(1000);
                    data.setUserName(username);
                    data.setPassWord(pwd);
                    data.setLac(getLac());
                    data.setCellid(getCellid());
                    data.setLat(lat);
                    data.setLng(lng);
                    data.setClat(getCdmaLat());
                    data.setClng(getCdmaLng());
                    data.setNetType(curNetworkType);
                    data.setImei(AndroidUtils.getIMEI(this));
                    data.setBssid(wifiBssid);

                    DeviceInfo di = new DeviceInfo();
                    di.setImei(AndroidUtils.getIMEI(this));
                    di.setMac(getWifiMac());
                    di.setAndroidId(getAndroidId());
                    di.setUuid(getDeviceUuid());
                    di.setScreenHeight(App.screen_height + "");
                    di.setScreeWidth(App.screen_width + "");

                    data.setDeviceInfo(di);
                    // Sends the gift, props and forbidden-list versions held in App along with the
                    // login.
                    adapter.xmppLogin(data, autoLogin, App.giftVersion, App.propsVersion, App.forbiddentVersio);
                }
            }
        } else {
            ALLog.d("Receive  首先连接分发器");
            adapter.httpGetServerInfo(App.mVersionConfig.host1, AndroidUtils.getIMEI(this), true);
        }
    }

    private void handleUISendMessageRequest(Message msg) {
        if (msg == null) {
            return;
        }
        msg.setDisplayed(true);
        String body = msg.getBody();
        if (!TextUtils.isEmpty(body)) {
            // Strips the quick-reply marker text from the body before it is sent or stored.
            body = body.replace(getString(R.string.string_chat_from_fast), "");
            msg.setBody(body);
        }
        // Message types listed first are sent directly. Types 1, 3, 36 and 37 carry a file and go
        // through the upload-token thread instead. Any other type is not sent at all.
        switch (msg.getType()) {
            case 0:
            case 2:
            case 4:
            case 5:
            case 24:
            case 26:
            case 41:
            case 42:
                adapter.xmppSendMessage(msg);
                break;
            case 1:
            case 3:
            case 36:
            case 37:
                // these types are sent once an upload token has been fetched
                GetQiniuTokenThread _qiniuGetTokenTask = new GetQiniuTokenThread(msg);
                _qiniuGetTokenTask.start();
                break;
            default:
                break;
        }
        if (msg.getTo() != null && msg.getTo().length() > 0) {
            String jid = msg.getTo();
            if (jid.indexOf('/') != -1) {
                jid = jid.substring(0, jid.indexOf("/"));
            }
            // The record is looked up by the full recipient string, including any resource part.
            DateRecords a = ChatHistoryManager.getDatingRecordFromTaskList(msg.getTo());
            if (a != null && msg != null) {
                // Stamps the dating record with this message's time and reorders the task list, so
                // this chat moves by last-message time.
                a.setLastMsgTime(msg.getTime().getTime());
                ChatHistoryManager.reorderDatingTaskByLastMsg(a, msg);
            }
        }
    }

    private void handleUISendMessageBackRequeset(String from, String m) {

    }

    private void handleUIDownloadAttachmentRequest(String fileId, String viewId, String fileName) {
        adapter.httpMediaServerHandler(6, fileName, null,
                fileId, null, viewId, fileId);
    }

    private void handleUIUploadPhoneContactsRequest(ArrayList<String> userIdList) {

    }

    private void handleUISubscribeRequest(String to) {
        if (to == null || to.length() == 0) {
            return;
        }
    }

    private void handleUIUnsubscribeRequest(String to) {
        if (to == null || to.length() == 0) {
            return;
        }
    }

    private void handleUIGetLocalPeopleRequest(String gender, String offset, String count) {
        // A null gender means no gender filter, "all".
        gender = (gender == null) ? "all" : gender;
        adapter.xmppGetUsersNearBy(gender, offset, count);
    }

    /**
     * Static and synchronized so any screen can call it. Room type 0 enters by name and gender, 1
     * by jid, 2 with the "1" flag, and 3 by name and jid. Any other value is ignored, but the
     * request flags are still set.
     */
    public synchronized static void handleUIEnterChatRoomRequest(int enterRoomType, String name, String jid, String gender) {
        App.isUICancelEnterChatroomRequest = false;
        if (adapter != null) {
            isUIRequestEnterChatroom = true;
            isDatingActivityHided = false;
            switch (enterRoomType) {
                case 0:
                    adapter.xmppEnterChatRoom(name, null,  gender, null,false);
                    break;
                case 1:
                    adapter.xmppEnterChatRoom(null, jid, null, null,false);
                    break;
                case 2:
                    adapter.xmppEnterChatRoom(null, null, null, "1",false);
                    break;
                case 3:
                    adapter.xmppEnterChatRoom(name, jid, null,null,false);
                    break;
                default:
                    break;
            }
        }
    }

    private static boolean isUIRequestEnterChatroom = false;
    private static boolean isDatingActivityHided = false;

    public static void handlerUIEnterChatRoomRequestWithJid(String jid) {
        if (adapter != null) {
            isUIRequestEnterChatroom = true;
            adapter.enterChatRoomWithJid(jid);
        }
    }

    public static void handlerUIEnterChatRoomRequestWithJidInFastDatingMode(String jid) {
        if (adapter != null) {
            isUIRequestEnterChatroom = true;
            adapter.enterChatRoomWithJid(jid, true);
        }
    }

    private void handleUIExitChatRoomRequest(String name, String jidAndGender, String fastJid) {
        // The local dating task is removed before the server is told, so the UI no longer lists
        // the room even if the exit call fails.
        DateRecords d = new DateRecords(fastJid);
        App.removeDatingTask(d);
        adapter.xmppExitChatRoom(name, jidAndGender, fastJid);
    }

    private void handleUIFinishAllChatTaskRequest() {
        App.removeAllDatingTask();
        adapter.xmppEndAllDatingTask();
    }

    private void handleUIGetCurrentSceneUserListRequest(boolean needMaleAndSystemMsg, String mFragmentIndex, String mPageCount) {
        adapter.xmppGetChatRoomUsers(needMaleAndSystemMsg, mFragmentIndex, mPageCount);
    }

    private void handleUIGetBackgroundResourceRequest(String version) {
        adapter.xmppGetChatRoomBgList(version);
    }

    private void handleUIGetSceneInfomationRequest(String jid) {
        adapter.xmppGetChatRoomInfo(jid);
    }

    private void handleUIGetAllSceneInfomationRequest() {
        adapter.xmppGetAllSceneInfo();
    }

    private void handleUISetDndStateRequest(String toJid) {
        adapter.xmppSetDndEnable(toJid);
    }

    private void handleUIInviteUserToChatRequest(String userJid, String userName) {
        adapter.xmppInvite(userJid, userName);
    }

    private void handleUICancelInviteUserToChatRequest(String userJid) {
        adapter.xmppCancelInvite(userJid);
    }

    private void handleUIAcceptInvitationRequest(String appointId) {
        adapter.xmppAcceptInvitation(appointId);
    }

    private void handleUIRejectInvitationRequest(String appointId) {
        adapter.xmppRefuseInvitation(appointId);
    }

    private void handleUIKickoutUserRequest(String jidAndGender) {
        adapter.xmppKickoutSomeone(jidAndGender);
    }

    private void handleUIBindCustomAccountRequest(String customAccout, String customPwd) {
        tmpCustomName = customAccout;
        tmpPwd = customPwd;
        adapter.xmppBindCustomAccount(customAccout, customPwd);
    }

    private void handleUICheckEmailValidationRequest(String email) {
        adapter.httpCheckEmailValid(email);
    }

    private void handleUIGetVerificationImage() {
        adapter.httPGetVerificationImage();
    }

    private void handleUICheckVerification(String email, String varification) {
        adapter.httpCheckVerification(email, varification);
    }
    private void handleUIUnbindCustomAccountRequest() {
        // Clears the session and resets the fast-dating countdown to its start value before
        // disconnecting, so the next account starts fresh.
        setSessionId(null);
        stopFastDatingTimer();
        App.mFastDatingTick = App.FAST_DATING_START_TIME;
        adapter.xmppDisconnect();
    }

    private void handleUIChangePasswordRequest(String oldPwd, String newPwd) {
        tmpPwd = newPwd;
        adapter.xmppChangePassWord(oldPwd, newPwd);
    }
    //注册新用户
    private void handleUIRegisterNewAccount(final int _thirdPartType, final String thirdPartUid, String registerInvitecode, String phone, String code, String third_part_unionid) {
        // For third-party type 1 the uid and unionid are not remembered. Values left from an
        // earlier registration stay in place.
        if (_thirdPartType != 1) {
            tmpThirdPartType = _thirdPartType;
            tmpThirdPartUid = thirdPartUid;
            tmpThird_part_unionid = third_part_unionid;
        }

        tmpRegisterInvitecode = registerInvitecode;
        DeviceInfo di = new DeviceInfo();
        di.setImei(AndroidUtils.getIMEI(this));
        di.setMac(getWifiMac());
        di.setAndroidId(getAndroidId());
        di.setUuid(getDeviceUuid());
        di.setScreenHeight(App.screen_height + "");
        di.setScreeWidth(App.screen_width + "");
        adapter.xmppRegister(di, AndroidUtils.getIMEI(this), App.myVcard.getIntroductor(), App.myVcard, _thirdPartType, thirdPartUid, registerInvitecode, phone, code, third_part_unionid);
    }

    private void handleUILoginWithCustomAccountRequest(String customAccout, String customPwd) {
        tmpCustomName = customAccout;
        tmpPwd = customPwd;
        // A name that is not an email address is treated as an id login.
        isLoginWithId = StringUtil.checkEmail(tmpCustomName) ? false : true;
        reconnect(isLoginWithId, tmpCustomName, tmpPwd, "handleUILoginWithCustomAccountRequest",false);
    }

    private void handleUIUploadMyInfoRequest() {
        // The card is marked unsynchronized and saved locally first, so the change survives even
        // if the server update does not complete.
        App.myVcard.setSynchronized(false);
        AccountManager.saveMyVcard(App.myVcard);
        adapter.xmppModifyMyInfo(App.myVcard);
    }

    private void handleUIRequestMyAllDateRecordsRequest(boolean isOtherAppointment, boolean desc, String target_jid) {
        HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {
            @Override
            public void onSuccess(HttpResultWrap data) {
                MyDateRecordDataWrap data_ = (MyDateRecordDataWrap) data;
            }

            @Override
            public void onSuccess(Bundle data) {
            }

            @Override
            public void onError(Exception e) {
            }
        };

        HttpRqWrap req = new HttpRqWrap();
        req.setUsername(App.myVcard.getJid());
        req.setToken(App.myAccount.getToken());
        HttpDataAsynHelper.requestGetMyDateRecord(req, callback);
    }

    private void handleUIGetDateRecordsWithSpecifiedUserRequest(String jid) {
        adapter.xmppGetMyAppointments("", jid, false, "", null);
    }

    private void handleUIGetUserInfomationRequest(String jid) {
        adapter.xmppRequestUserInfo(jid);
    }

    public void handleUIGetUserBindWeiboStatusRequest(String unionId, String userName) {
        adapter.xmppRequestBindUserSinaWeiboStatus(unionId, userName);
    }

    public void handleUIGetUserUnBindWeiboStatusRequest() {
        adapter.xmppRequestUnBindUserSinaWeiboStatus();
    }

    private void handleUISendFeedbackMessageRequest(String msg, String email) {
        adapter.xmppSendFeedBack(msg, email);
        // The log upload runs on its own thread so the feedback request does not wait for it.
        new Thread() {
            public void run() {
                uploadLocALLog();
            }
        }.start();
    }

    private void handleUIUploadPictureRequest(final String path, String fileName) {
        final Message msg = new Message();
        msg.setFilePath(path);
        msg.setFileName(fileName);
        // Type 36 routes this picture through the same upload-token path as chat attachments.
        msg.setType(36);
        GetQiniuTokenThread _qiniuGetTokenTask = new GetQiniuTokenThread(msg);

        _qiniuGetTokenTask.start();
    }

    private void handleUIDeletePictureFromMediaServerRequest(String url) {
        adapter.httpMediaServerHandler(1, null, null, url, null, null, url);
    }

    private void handleUIDownloadPictureFromMediaServerRequest(String filePath, String url, String width, String height, boolean isIcon) {
        // Mode 2 fetches an icon and mode 4 a full picture. The other arguments are the same for
        // both.
        if (isIcon) {
            adapter.httpMediaServerHandler(2, filePath, null, url, width, height, url);
        } else {
            adapter.httpMediaServerHandler(4, filePath, null, url, width, height, url);
        }
    }

    private void handleUISetPrivacyStatusRequest(boolean isShowPicOnline, boolean isAcceptMobileFinder, boolean isAcceptStrangerPhoto,
            boolean isAcceptMessage, boolean isShowOnlyFriendsGifts) {
        adapter.xmppSetPrivacyStatus(isShowPicOnline, isAcceptMobileFinder, isAcceptStrangerPhoto, isAcceptMessage, isShowOnlyFriendsGifts);
    }

    private void handleUIGetPrivacyStatusRequest() {
        adapter.xmppGetPrivacyStatus();
    }

    private void handleUIGetPrivilegeStatusRequest() {
        adapter.xmppGetPrivilegeStatus();
    }

    private void handleUIReportUserRequest(String fromJid, String type, String from, boolean isMessageReport, String msgTime, String msgBody) {
        adapter.xmppReportUser(fromJid, type, from, isMessageReport, msgTime, msgBody);
    }

    private void handleUIPraiseUserRequest(String userJid, String messageTime, String giftPrice) {
        adapter.xmppPraiseUser(userJid, messageTime, giftPrice);
    }


    private void handleUIGetUserPraiseListRequest(String jid, String index, String count) {
        if (jid == null) {
            // A null jid means the current user, built as username@serverName.
            jid = App.myAccount.getUsername() + "@" + adapter.getServerName();
        }
        adapter.xmppGetUserPraiseList(jid, index, count);
    }

    private void handleUIDeletePraiseRequest(String giftId) {
        adapter.xmppDeletePraise(giftId);
    }

    private void handleUILotteryRequest() {
        adapter.xmppLotteryDraw();
    }

    private void handleWatingInvitationResponseDialogDismissEvent(DialogParam d) {

    }

    private void handleReceiveGiftDialogDismissEvent(DialogParam d) {
        ALLog.e("====================处理收到礼物对话框关闭事件");
        // Key 102 on a gift dialog discards every queued gift dialog, style 0, not just this one.
        if (d.getKeyPressed() == 102) {
            if (pendingDialogList.size() > 0) {
                Iterator<DialogParam> iter = pendingDialogList.iterator();
                while (iter.hasNext()) {
                    DialogParam u = iter.next();
                    if (u.getDialogStyle() == 0) {
                        iter.remove();
                    }
                }
            }
        }
    }

    private void handleOnlineNoticeDialogDismissEvent(DialogParam d) {
        // Key 102 clears the remembered online user. Queued online notices, style 6, for the same
        // jid are removed whichever key was pressed.
        if (d.getKeyPressed() == 102) {
            onLineUser = null;
        }
        if (pendingDialogList.size() > 0) {
            Iterator<DialogParam> iter = pendingDialogList.iterator();
            while (iter.hasNext()) {
                DialogParam u = iter.next();
                if (u.getDialogStyle() == 6) {
                    if (d.getDateRecord().getJid().equals(u.getDateRecord().getJid())) {
                        iter.remove();
                    }
                }
            }
        }
    }

    private void handleNewInvitationDialogDismissEvent(DialogParam p) {
        try {
            switch (p.getKeyPressed()) {
                // Key 101 removes queued invitations, style 1, from the same jid. Entries with a
                // null dialog or record are kept, and any exception is only logged.
                case 101:
                    Iterator<DialogParam> iterator = pendingDialogList.iterator();
                    while (iterator.hasNext()) {
                        DialogParam d = iterator.next();
                        if (null != d && d.getDialogStyle() == 1 && null != p.getDateRecord() && null != d.getDateRecord()) {
                            if (d.getDateRecord().getJid().equals(p.getDateRecord().getJid())) {
                                iterator.remove();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleDialogDismissEvent(DialogParam p) {
        if (p != null) {
            switch (p.getDialogStyle()) {
                case 1:
                    handleNewInvitationDialogDismissEvent(p);
                    break;
                case 0:
                    handleReceiveGiftDialogDismissEvent(p);
                    break;
                case 6:
                    handleOnlineNoticeDialogDismissEvent(p);
                    break;
                case 5:
                    handleWatingInvitationResponseDialogDismissEvent(p);
                    break;
                default:
                    break;
            }
        }
        // -1 marks that no dialog is showing. Only then is the head of the queue shown and
        // removed.
        dialogState = -1;
        if (pendingDialogList.size() > 0) {
            p = pendingDialogList.get(0);
            showDialog(p);
            // The queue size is read again after showDialog, before index 0 is removed.
            if (pendingDialogList.size() > 0) {
                pendingDialogList.remove(0);
            }
        }
    }

    private void handleShowUnreadDialogRequest(boolean isShowImmediately) {
        // A deferred request clears isNeedShowDialog. An immediate one leaves it as it was.
        if (!isShowImmediately) {
            isNeedShowDialog = false;
        }

        // Only acts when no dialog is showing. The head entry is removed before it is dispatched,
        // so it is never retried.
        if (dialogState == -1 && pendingDialogList.size() > 0) {
            DialogParam p = pendingDialogList.get(0);
            pendingDialogList.remove(0);
            switch (p.getDialogStyle()) {
                case 9:
                    handleShowNewMessage(p);
                    break;
                case 10:
                    handleShowNewDatingTask(p);
                    break;
                case 11:
                    // Case 11 falls through into default, which does nothing further.
                    handleShowNewGiftAndPraise(p);
                default:
                    break;
            }
        }
    }

    private void handleShowNewMessage(DialogParam p) {
        DateRecords d = p.getDateRecord();
        if (ChatHistoryManager.getDatingRecordFromTaskList(d.getJid()) != null) {
            ChatActivity.openChatOutActivity(this, p.getDateRecord());
        }
    }

    private void handleShowNewDatingTask(DialogParam p) {
        DateRecords d = p.getDateRecord();
        if (ChatHistoryManager.getDatingRecordFromTaskList(d.getJid()) != null) {
            ChatActivity.openChatOutActivity(this, p.getDateRecord());
        }
    }

    private void handleShowNewGiftAndPraise(DialogParam p) {
        DateRecords d = p.getDateRecord();
        if (ChatHistoryManager.getDatingRecordFromTaskList(d.getJid()) != null) {
            ChatActivity.openChatOutActivity(this, p.getDateRecord());
        } else {
            Intent intent = new Intent(this, SystemMsgActivity.class);
            // NEW_TASK is required to start an activity from a Service context. CLEAR_TOP reuses
            // an existing system message screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private boolean isCheckingVersionUpdate = false;

    private void handleUICheckVersionUpdateRequest() {
        // Only one server-info fetch for the update check is started while this flag stays true.
        if (!isCheckingVersionUpdate) {
            ALLog.d("Receive  怎么还连分发器");
            isCheckingVersionUpdate = true;
            adapter.httpGetServerInfo(App.mVersionConfig.host1, AndroidUtils.getIMEI(this), true);
        }
    }

    private void handleUIGetWeiboRewardRequest(boolean isRetweetMicroBlog, boolean isSharedByWeiboWeixin, SnsData data) {
        adapter.xmppGetWeiboReward(isRetweetMicroBlog, isSharedByWeiboWeixin, data);
    }

    private void handleUIGetMyFavoriteListRequest(String mFavoriteListVersion, int mFavoriteListPageIndex) {
    }

    private void handleUISearchMyFavoriteListRequest(int searchType, String keyword) {
        adapter.xmppSearchMyFavoriteList(searchType, keyword);
    }

    private void handleUIAddUserToMyFavoriteListRequest(String userFullJid) {
        adapter.xmppFavoriteOperation(true, userFullJid);
    }

    private void handleUIDeleteUserFromMyFavoriteListRequest(String userFullJid) {
        adapter.xmppFavoriteOperation(false, userFullJid);
    }

    private void handleUISearchUserRequest(AdvanceSearchCondition condition, String searchType, String keywords, String offset, String count) {
        searchType = (searchType == null) ? "uid" : searchType;
        adapter.xmppSearchUser(condition, searchType, keywords, offset, count);
    }

    private void handleUIGetUserGiftsListRequest(String userFullJid) {
        if (userFullJid != null) {
            adapter.xmppGetMyGifts(userFullJid);
        }
    }

    private void handleUIChangeTypingStateRequest(String jid, boolean onOrOff) {
        if (jid != null) {
            adapter.xmppSendMyTypingState(onOrOff, jid);
        }
    }

    private void handleUIClearSnapshotRequest() {
        adapter.xmppCleanSceneSnapshot();
    }

    private void handleUIGetUserInterestListRequest() {
        adapter.xmppGetUserInterestList();
    }

    private void handleUIChangeUserState(String newState) {
        adapter.xmppChangeUserState(newState);
    }

    private void handleApkDownloadResult(boolean isSuccess, String filePath) {
        if (isSuccess && !TextUtils.isEmpty(filePath)) {
            Intent loCallAPPintent = new Intent(Intent.ACTION_VIEW);
            loCallAPPintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loCallAPPintent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            startActivity(loCallAPPintent);
        }
    }

    private boolean isLoginWithId;

    private DateRecords onLineUser;

    /**
     * FIFO queue of dialogs waiting to be shown. Index 0 is the next one.
     */
    private ArrayList<DialogParam> pendingDialogList = new ArrayList<DialogParam>();

    /**
     * -1 means no dialog is currently shown.
     */
    public static int dialogState = -1;

    public static boolean isNeedShowDialog = false;
}
